/*
 * Groups MetaWeapon entries under a groupName; both fields are reassignable.
 */
package gg.op.pubg.android.models.weapon

import java.io.Serializable

class WeaponGroupItem(
    var groupName: String?,
    var weapons: List<MetaWeapon>?
) : Serializable
