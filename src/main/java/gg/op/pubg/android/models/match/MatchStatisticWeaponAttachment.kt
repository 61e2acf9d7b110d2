/*
 * Pairs an attachment item id with a nullable preference value.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable

class MatchStatisticWeaponAttachment(
    val item_id: String?,
    val preference: Float?
) : Serializable
