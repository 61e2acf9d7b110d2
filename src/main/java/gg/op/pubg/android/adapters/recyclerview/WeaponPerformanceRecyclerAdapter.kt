/*
 * Shows the performance rows of one weapon. The row count comes from the string array of titles,
 * not from weapon data. Every row binds the same WeaponMaxStatsItem, which pairs the weapon with
 * the maxima that PubgUtils.getWeaponMaxStats builds from the weapon list in metas.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponPerformanceHolder
import gg.op.pubg.android.models.weapon.WeaponMaxStatsItem
import gg.op.pubg.android.models.weapon.WeaponStatsItem
import gg.op.pubg.android.utils.PubgUtils

/**
 * One row per performance title. Every row binds the same weapon with the maxima over all weapons,
 * and the holder picks the stat by its position.
 */
class WeaponPerformanceRecyclerAdapter(private val context: Context, weaponStatsItem: WeaponStatsItem) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val titles = context.resources.getStringArray(R.array.pubg_weapon_performance)

    /**
     * Computed once at construction and shared by every row. If metas or its weapons is null, null
     * is passed on to getWeaponMaxStats.
     */
    private val weaponMaxStatsItem = WeaponMaxStatsItem(weaponStatsItem.weapon, PubgUtils.getWeaponMaxStats(weaponStatsItem.metas?.weapons))

    override fun getItemCount() = titles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as WeaponPerformanceHolder).viewBind(weaponMaxStatsItem)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.recycler_pubg_weapon_performance_item, parent, false)
        return WeaponPerformanceHolder(view)
    }
}
