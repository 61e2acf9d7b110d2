/*
 * Holds a community user's level record, read by Gson from JSON whose snake_case keys map to these
 * camelCase properties.
 */
package gg.op.lol.android.models.community

import com.google.gson.annotations.SerializedName

data class UserLevel(
    @SerializedName("created_at") val createdAt:String,
    @SerializedName("icon") val icon:String,
    @SerializedName("level") val level:Int,
    @SerializedName("total_point") val totalPoint:Int,
    @SerializedName("updated_at") val updatedAt:String,
    @SerializedName("user_id") val userId:String,
)
