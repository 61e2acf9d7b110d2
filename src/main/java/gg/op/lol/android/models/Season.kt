/*
 * Pairs a nullable season string with a nullable name, Java-serializable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Season(val season: String?, val name: String?) : Serializable
