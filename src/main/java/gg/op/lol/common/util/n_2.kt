package com.facebook.appevents

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import java.util.Locale

/** Gen-3 display helpers under the name the screens call them by. */
object n_2 {

    /** Height of the status bar in pixels. */
    @JvmStatic
    fun q(activity: Activity?): Int {
        val res = activity?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** [dp] in pixels. */
    @JvmStatic
    fun K(dp: Int, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    /** Screen width in dp. */
    @JvmStatic
    fun e(context: Context): Float = context.resources.displayMetrics.let { it.widthPixels / it.density }

    /** Whether the night theme is on. */
    @JvmStatic
    fun y(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Whether the app shows Korean. */
    @JvmStatic
    fun w(activity: Activity): Boolean =
        activity.resources.configuration.locales[0].language == Locale.KOREAN.language

    @JvmStatic
    fun <T> A(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** Opens the detail of [championId] over [host]'s screens. */
    @JvmStatic
    fun r(host: navigation.ChampionDetailHost, championId: Int, region: String? = null, tier: String? = null, patch: String? = null) =
        host.openChampionDetail(championId, region, tier, patch)
}
