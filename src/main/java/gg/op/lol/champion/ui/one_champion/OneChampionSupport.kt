package ww

/** A value kept between calls (an inset or a colour). */
class InsetHolder {
    @JvmField
    var c: Int = 0
}
