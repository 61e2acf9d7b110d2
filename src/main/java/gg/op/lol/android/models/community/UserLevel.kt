package gg.op.lol.android.models.community

import e.d.d.x.c_2

/**
 * Fields are non-null; timestamps and ids stay raw strings, never parsed here.
 */
data class UserLevel(
    @c_2("created_at") val createdAt:String,
    @c_2("icon") val icon:String,
    @c_2("level") val level:Int,
    @c_2("total_point") val totalPoint:Int,
    @c_2("updated_at") val updatedAt:String,
    @c_2("user_id") val userId:String,
)
