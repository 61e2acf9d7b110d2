/*
 * Pairs an item_id with a shots count; either may be null.
 */
package gg.op.pubg.android.models.weapon

import java.io.Serializable

class MetaWeaponShotsForKill(
    val item_id: String?,
    val shots: Int?
) : Serializable
