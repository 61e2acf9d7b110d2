/*
 * Holds stats against one opposing weapon, plus the same stats split by distance range; only
 * vs_weapon_class_name can be reassigned.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable

class MatchStatisticWeaponVsWeapon(
    val vs_weapon_id: String?,
    var vs_weapon_class_name: String?,
    val stats: MatchStatisticWeaponStats?,
    val group_distances: List<MatchStatisticWeaponGroupDistanceRange>?
) : Serializable
