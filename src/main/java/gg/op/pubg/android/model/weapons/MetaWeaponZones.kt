/*
 * Serializable holder for two nullable MetaWeaponShotsForKill lists, one for head and one for
 * torso.
 */
package gg.op.pubg.android.model.weapons

import gg.op.pubg.android.models.weapon.MetaWeaponShotsForKill
import java.io.Serializable

class MetaWeaponZones(
        val head: List<MetaWeaponShotsForKill>?,
        val torso: List<MetaWeaponShotsForKill>?
) : Serializable
