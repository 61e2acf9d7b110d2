/*
 * Pairs a weapon with a second MetaWeaponStats value named weaponMaxStats.
 */
package gg.op.pubg.android.models.weapon

import gg.op.pubg.android.model.weapons.MetaWeaponStats

import java.io.Serializable

data class WeaponMaxStatsItem(
    val weapon: MetaWeapon?, val weaponMaxStats: MetaWeaponStats?
) : Serializable
