/*
 * One item step tied to a minute, with icons, KDA and nested item lists.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MyBuildItem (
    val minute: Int?,
    val icons: List<String>?,
    val kda: KDA?,
    val items: List<ItemBuildWrapper>?
) : Serializable
