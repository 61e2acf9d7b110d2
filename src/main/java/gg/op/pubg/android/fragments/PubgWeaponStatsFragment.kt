/*
 * Shows the metadata of the weapon named by the "weaponKey" argument in a single recycler list.
 * Once the view exists, onViewCreated reads the key and initViews builds the adapter, parsing the
 * cached metadata JSON from preferences afresh on every call.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.WeaponStatsRecyclerAdapter
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.weapon.WeaponStatsItem

import kotlinx.android.synthetic.main.layout_recycler_view.view.*

class PubgWeaponStatsFragment : BaseFragment() {

    private fun getWeaponStatsItem(key: String): WeaponStatsItem {
        val metas = DataParser.getMetas(PrefUtils.getPrefString(ctx, "pubg_key_pref_weapon_metas"))
        val meta = metas?.weapons?.find { it.key == key }

        // Passes null as the first value; meta is null when metas failed to parse or no weapon has
        // this key, while the whole metas object is still passed along.
        return WeaponStatsItem(null, meta, metas)
    }

    private fun initViews(key: String) {
        // Relies on the view from onCreateView, so it may only run from onViewCreated or later.
        view!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = WeaponStatsRecyclerAdapter(ctx, getWeaponStatsItem(key))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives an empty key, which matches only a weapon whose key is empty.
        val key = arguments?.getString("weaponKey") ?: ""
        initViews(key)
    }
}
