/*
 * Declares the key, name and image_url that MetaWeapon overrides.
 */
package gg.op.pubg.android.models.weapon

abstract class MetaWeaponItem {
    abstract val key: String?
    abstract val name: String?
    abstract val image_url: String?
}
