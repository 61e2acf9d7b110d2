/*
 * Holds a list of UserMatch items; the list itself is non-null.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable

data class UserMatchList(
        val items: List<UserMatch>
) : Serializable
