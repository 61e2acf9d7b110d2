/*
 * Holds a weapon's firing modes and ammo data; only ammo_sort_name is reassignable.
 */
package gg.op.pubg.android.models.weapon

import java.io.Serializable

class MetaWeaponProperties(
    val firing_modes: List<String>?,
    val ammo_class_id: String?,
    val is_only_from_crate: Boolean?,
    var ammo_sort_name: String?
): Serializable
