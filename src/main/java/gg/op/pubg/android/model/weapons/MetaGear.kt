/*
 * Adds read-only detailed_name and level_name to the three members overridden from MetaWeaponItem.
 */
package gg.op.pubg.android.model.weapons

import gg.op.pubg.android.models.weapon.MetaWeaponItem

class MetaGear(
    override val key: String?,
    override val name: String?,
    override val image_url: String?,
    val detailed_name: String?,
    val level_name: String?
) : MetaWeaponItem()
