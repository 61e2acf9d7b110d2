/*
 * Pairs a nullable slot number with a nullable mastered flag.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class SkillBuild(val slot: Int?, val isMastered: Boolean?) : Serializable
