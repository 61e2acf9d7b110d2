/*
 * Extends MetaWeaponItem with slot_id and preference.
 */
package gg.op.pubg.android.model.weapons

import gg.op.pubg.android.models.weapon.MetaWeaponItem

/**
 * Only preference is a var, so it can change after construction; slot_id and the overridden
 * members cannot.
 */
class MetaAttachment(
    override val key: String?,
    override val name: String?,
    override val image_url: String?,
    val slot_id: String?,
    var preference: Float?
) : MetaWeaponItem()
