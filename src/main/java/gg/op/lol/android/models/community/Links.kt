package gg.op.lol.android.models.community

import e.d.d.x.c_2

/**
 * Four navigation links; none is declared nullable, unlike imageUri in Meta.
 */
data class Links(
        @c_2(value = "first")
        val first: String,
        @c_2(value = "last")
        val last: String,
        @c_2(value = "next")
        val next: String,
        @c_2(value = "prev")
        val prev: String
)
