/*
 * Data class pairing a shots-for-kill record with a gear item, compared by value.
 */
package gg.op.pubg.android.models.weapon

import gg.op.pubg.android.model.weapons.MetaGear

import java.io.Serializable

data class WeaponGearItem(
    val weaponShotsForKill: MetaWeaponShotsForKill?, val gear: MetaGear?) : Serializable
