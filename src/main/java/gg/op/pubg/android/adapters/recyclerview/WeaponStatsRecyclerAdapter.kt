/*
 * Shows one weapon's stats as rows titled from the pubg_weapon_stats_title string array. The row
 * count is the array's length, and every row binds the same WeaponStatsItem after setting its
 * title.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponStatsHolder
import gg.op.pubg.android.models.weapon.WeaponStatsItem

class WeaponStatsRecyclerAdapter(private val context: Context, private val weaponStatsItem: WeaponStatsItem)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = titles.size

    /**
     * Read once at construction. Its length alone fixes the number of rows.
     */
    private val titles = context.resources.getStringArray(R.array.pubg_weapon_stats_title)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // The shared item is changed before each bind, so the holder has to use the title
            // during viewBind. For example, binding row 2 sets the title to titles[2] and replaces
            // the title left by an earlier row.
            weaponStatsItem.title = titles[position]
            (holder as WeaponStatsHolder).viewBind(weaponStatsItem)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.recycler_pubg_weapon_stats_item, parent, false)
        return WeaponStatsHolder(view)
    }
}
