package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponGearHolder
import gg.op.pubg.android.model.weapons.MetaGear
import gg.op.pubg.android.models.weapon.MetaWeaponShotsForKill
import gg.op.pubg.android.models.weapon.WeaponGearItem

/**
 * One cell per zone entry of the weapon. Each cell pairs the shots to kill with the gear whose key
 * is the entry's item_id, or with no gear when none matches.
 */
class WeaponGearRecyclerAdapter(private val context: Context, private val shots: List<MetaWeaponShotsForKill>?,
                                private val gears: List<MetaGear>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = shots?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val shot = shots?.get(position)
            (holder as WeaponGearHolder).viewBind(WeaponGearItem(shot, gears?.find { it.key == shot?.item_id }))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.recycler_pubg_weapon_gear_item, parent, false)
        return WeaponGearHolder(view)
    }
}
