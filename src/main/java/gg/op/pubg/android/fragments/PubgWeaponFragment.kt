/*
 * Lists weapon stats with pull-to-refresh and two sortable headers, KD and preference. The
 * fragment owns weaponList, and the adapter is built around that same list, so both the
 * presenter's results delivered through addWeapons and the in-place sorts appear once
 * notifyDataSetChanged runs. callMetas empties the list before asking the presenter to load, and a
 * refresh also resets both headers to their unsorted state.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.WeaponRecyclerAdapter
import gg.op.pubg.android.fragments.presenters.PubgWeaponViewContract
import gg.op.pubg.android.fragments.presenters.PubgWeaponViewPresenter
import gg.op.pubg.android.models.weapon.WeaponItem
import kotlinx.android.synthetic.main.fragment_pubg_weapon.view.*

class PubgWeaponFragment : BaseFragment(), PubgWeaponViewContract.View {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_pubg_weapon, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired before the first load, so rows reaching addWeapons go to an adapter
        // already attached to recyclerView.
        initViews()
        callMetas()
    }

    private fun initViews() {
        // Both headers send clicks to onClick, which picks the sort by view id.
        view!!.layoutKdSorting.setOnClickListener(this)
        view!!.layoutPrefSorting.setOnClickListener(this)

        view!!.swipeRefreshLayout.setOnRefreshListener {
            initSorting()
            callMetas()
        }

        view!!.recyclerView.layoutManager = LinearLayoutManager(ctx)
        view!!.recyclerView.adapter = adapter
    }

    private fun initSorting() {
        // Rotation 0 with selected and activated cleared is the unsorted state, so the next click
        // on either header sorts descending.
        view!!.imgKD.rotation = 0f
        view!!.layoutKdSorting.isSelected = false
        view!!.layoutKdSorting.isActivated = false

        view!!.imgPref.rotation = 0f
        view!!.layoutPrefSorting.isSelected = false
        view!!.layoutPrefSorting.isActivated = false
    }

    // presenter
    private val presenter by lazy { PubgWeaponViewPresenter(this as PubgWeaponViewContract.View) }

    /**
     * Weapon Methods
     */
    override fun getWeapons(): List<WeaponItem> = weaponList
    // Appends instead of replacing, and only callMetas clears the list.
    override fun addWeapons(list: List<WeaponItem>) {
        weaponList.addAll(list)
        notifyDataSetChanged()
    }
    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    // RecyclerView data
    private val weaponList = arrayListOf<WeaponItem>()
    private val adapter by lazy { WeaponRecyclerAdapter(ctx, weaponList) }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutKdSorting -> {
                sortByKD(v)
            }
            R.id.layoutPrefSorting -> {
                sortByPref(v)
            }
        }
    }

    override fun showRefreshView(show: Boolean) {
        view!!.swipeRefreshLayout?.isRefreshing = show
    }

    /**
     * Data load
     */
    private fun callMetas() {
        // Clearing and notifying before the request removes stale rows while the new load runs.
        weaponList.clear()
        notifyDataSetChanged()

        presenter.callMetas(ctx)
    }

    // isActivated on the header records whether the list is currently descending. For example, the
    // first click sorts descending with the arrow at 360 and sets the flag, the second click sorts
    // ascending at 180 and clears it, and the third click sorts descending again.
    private fun sortByKD(view: View) {
        if (!view.isActivated) {
            // set descending
            if (weaponList.size > 1) {
                weaponList.sortByDescending { it.kd }
            }

            this.view!!.imgKD.rotation = 360f
        } else {
            // set ascend
            if (weaponList.size > 1) {
                weaponList.sortBy { it.kd }
            }

            this.view!!.imgKD.rotation = 180f
        }

        this.view!!.imgPref.rotation = 0f

        view.isActivated = !view.isActivated

        view.isSelected = true
        // Resetting the other header means switching headers always starts that header at
        // descending.
        this.view!!.layoutPrefSorting.isSelected = false
        this.view!!.layoutPrefSorting.isActivated = false

        // The sort reordered the list the adapter renders, so a full refresh is needed to redraw
        // it.
        adapter.notifyDataSetChanged()
    }

    // Mirrors sortByKD for preference, using the same flag and arrow rules and resetting the KD
    // header.
    private fun sortByPref(view: View) {
        if (!view.isActivated) {
            if (weaponList.size > 1) {
                weaponList.sortByDescending { it.preference }
            }

            this.view!!.imgPref.rotation = 360f
        } else {
            if (weaponList.size > 1) {
                weaponList.sortBy { it.preference }
            }

            this.view!!.imgPref.rotation = 180f
        }

        this.view!!.imgKD.rotation = 0f

        view.isActivated = !view.isActivated

        view.isSelected = true
        this.view!!.layoutKdSorting.isSelected = false
        this.view!!.layoutKdSorting.isActivated = false

        adapter.notifyDataSetChanged()
    }
}
