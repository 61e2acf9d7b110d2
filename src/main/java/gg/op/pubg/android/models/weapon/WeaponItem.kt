/*
 * Flat data class for one weapon row; every field defaults to null, so WeaponItem() builds an
 * empty entry.
 */
package gg.op.pubg.android.models.weapon

import java.io.Serializable

data class WeaponItem(
    var key: String? = null,
    var name: String? = null,
    var class_name: String? = null,
    var ammo_sort_name: String? = null,
    var kd: String? = null,
    var preference: Float? = null,
    var weaponImageUrl: String? = null,
    var ammoImageUrl: String? = null
):Serializable
