/*
 * Lists MyChamp entries as MyChampHolder rows. It keeps a selected row index and an unlock flag,
 * and passes the adapter itself to each holder along with the callback. The flag starts true only
 * when a stored preference int equals DateUtils.getTodayDateTime(), and setUnlockValue can
 * overwrite it later. Changing the selection rebinds every row.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.DateUtils
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.MyChampHolder
import gg.op.lol.android.models.playstyle.MyChamp

class MyChampionRecyclerAdapter(
    private val context: Context,
    private val list: List<MyChamp>?,
    private val callback: IAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at the first row; setSelectedPosition replaces it.
     */
    var selectedIndex = 0
    var isUnlocked: Boolean = false

    init {
        // The stored value is compared directly with the result of getTodayDateTime(), so the flag
        // holds only when the two match exactly.
        val unlockValue = PrefUtils.getPrefInt(context, "key_pref_lol_champ_score_unlock_date")
        this.isUnlocked = DateUtils.getTodayDateTime() == unlockValue
    }

    override fun getItemCount() = list?.size ?: 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as MyChampHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.recycler_lol_my_champ_item, parent, false)
        return MyChampHolder(inflate, callback, this)
    }

    fun setSelectedPosition(position: Int) {
        selectedIndex = position
        // Uses a full refresh so that both the previously selected row and the new one are
        // redrawn.
        notifyDataSetChanged()
    }

    fun setUnlockValue(isUnlocked: Boolean) {
        // Only the field changes and no notify call follows, so visible rows reflect the new value
        // only when they are next bound.
        this.isUnlocked = isUnlocked
    }
}
