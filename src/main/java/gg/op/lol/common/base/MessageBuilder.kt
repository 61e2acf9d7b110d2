package gg.op.lol.common.base

/** The text of the data-binding mappers' errors: [prefix] followed by [value]. */
object MessageBuilder {

    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun append(prefix: String, value: Any?): String = concat(prefix, value)
}
