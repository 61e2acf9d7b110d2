/*
 * Groups MetaAttachment entries under one nullable, reassignable groupName.
 */
package gg.op.pubg.android.models.weapon

import gg.op.pubg.android.model.weapons.MetaAttachment

import java.io.Serializable

class WeaponAttachmentPreferenceItem(
    var groupName: String?,
    var attatments: List<MetaAttachment>?
) : Serializable
