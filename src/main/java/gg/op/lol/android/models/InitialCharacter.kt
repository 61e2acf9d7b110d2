/*
 * Holds one initial character with a mutable selection flag that equals and hashCode include.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class InitialCharacter(
  val initialCharacter: String?,
  var isSelected: Boolean?,
) : Serializable
