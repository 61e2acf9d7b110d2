/*
 * Describes an item by id, name, icon URL and count.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class InGameItem(val id: Int?, val name: String?, val iconUrl: String?, val count: Int?) : Serializable
