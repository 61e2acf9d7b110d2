/*
 * Names a skill with its image URL and hotkey, all nullable strings.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class InGameSkill(val name: String?, val imageUrl: String?, val hotKey: String?) : Serializable
