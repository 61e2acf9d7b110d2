/*
 * Describes one weapon with its class, maps, properties, stats and zones; only is_selected can be
 * reassigned, and serializing it serializes every nested value.
 */
package gg.op.pubg.android.models.weapon

import gg.op.pubg.android.model.weapons.MetaWeaponStats
import gg.op.pubg.android.model.weapons.MetaWeaponZones
import java.io.Serializable

/**
 * Plain class, so equality is by identity.
 */
class MetaWeapon(
    override val key: String?,
    override val name: String?,
    override val image_url: String?,
    val class_name: String?,
    val available_maps: List<String>?,
    val properties: MetaWeaponProperties?,
    val stats: MetaWeaponStats?,
    val zones: MetaWeaponZones?,
    var is_selected: Boolean?) : MetaWeaponItem(), Serializable
