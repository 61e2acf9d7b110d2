/*
 * Pairs a weapon with a Metas catalogue under a reassignable title.
 */
package gg.op.pubg.android.models.weapon

import java.io.Serializable

data class WeaponStatsItem(
    var title: String?, val weapon: MetaWeapon?, val metas: Metas?) : Serializable
