/*
 * Fills in key, name and image_url for MetaWeaponItem and adds no further members.
 */
package gg.op.pubg.android.model.weapons

import gg.op.pubg.android.models.weapon.MetaWeaponItem

class MetaAmmos(
    override val key: String?,
    override val name: String?,
    override val image_url: String?
) : MetaWeaponItem()
