/*
 * Gson-mapped pagination links for the first, last, next and previous pages.
 */
package gg.op.lol.android.models.community

import com.google.gson.annotations.SerializedName

/**
 * Each serialized name equals its property name.
 */
data class Links(
        @SerializedName(value = "first")
        val first: String,
        @SerializedName(value = "last")
        val last: String,
        @SerializedName(value = "next")
        val next: String,
        @SerializedName(value = "prev")
        val prev: String
)
