/*
 * Server code with a sequence number; data-class equality and hashing ignore the inherited key and
 * name.
 */
package gg.op.pubg.android.models.common

data class ConstantServer(
    val sequence: Int?
) : CommonConstCode()
