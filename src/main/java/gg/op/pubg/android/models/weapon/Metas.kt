/*
 * Bundles the weapon, attachment, ammo and gear lists; each defaults to an empty ArrayList but
 * stays nullable and reassignable.
 */
package gg.op.pubg.android.models.weapon

import gg.op.pubg.android.model.weapons.MetaAmmos
import gg.op.pubg.android.model.weapons.MetaAttachment
import gg.op.pubg.android.model.weapons.MetaGear

import java.io.Serializable

/**
 * Only weapons is a MutableList, so only it can be edited in place.
 */
class Metas(
    var weapons: MutableList<MetaWeapon>? = arrayListOf(),
    var attachments: List<MetaAttachment>? = arrayListOf(),
    var ammos: List<MetaAmmos>? = arrayListOf(),
    var head_gears: List<MetaGear>? = arrayListOf(),
    var armors: List<MetaGear>? = arrayListOf()
) : Serializable
