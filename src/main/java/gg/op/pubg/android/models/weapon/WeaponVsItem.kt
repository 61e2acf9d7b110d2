/*
 * Pairs a weapon with its MatchStatisticWeaponVsWeapon record; equality and copy() cover both
 * fields.
 */
package gg.op.pubg.android.models.weapon

import gg.op.pubg.android.models.match.MatchStatisticWeaponVsWeapon

import java.io.Serializable

data class WeaponVsItem(
    val weapon: MetaWeapon?, val statisticWeapon: MatchStatisticWeaponVsWeapon?) : Serializable
