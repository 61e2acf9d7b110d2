package mz

object k_2 {
    /** A count as the value of a badge. */
    @JvmStatic
    fun p0(value: Int): Float = value.toFloat()
}
