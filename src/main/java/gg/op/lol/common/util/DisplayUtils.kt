package gg.op.lol.common.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import java.util.Locale

/** Gen-3 display helpers. */
object DisplayUtils {

    /** Height of the status bar in pixels. */
    @JvmStatic
    fun statusBarHeight(activity: Activity?): Int {
        val res = activity?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** [dp] in pixels. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    /** Screen width in dp. */
    @JvmStatic
    fun screenWidthDp(context: Context): Float = context.resources.displayMetrics.let { it.widthPixels / it.density }

    /** Whether the night theme is on. */
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Whether the app shows Korean. */
    @JvmStatic
    fun isKorean(activity: Activity): Boolean =
        activity.resources.configuration.locales[0].language == Locale.KOREAN.language

    /** Opens the detail of [championId] over [host]'s screens. */
    @JvmStatic
    fun openChampionDetail(host: navigation.ChampionDetailHost, championId: Int, region: String? = null, tier: String? = null, patch: String? = null) =
        host.openChampionDetail(championId, region, tier, patch)
}
