package gg.op.base.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import java.util.Locale

object BaseUtils {

    private const val HELP_EMAIL = "help@stats-portal.example"

    /**
     * Initial consonants of Hangul syllables, in Unicode order.
     */
    private val KOR_INITIALS = arrayOf("ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ",
            "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ")
    private const val HANGUL_FIRST = 0xAC00
    private const val HANGUL_LAST = 0xD7A3
    private const val HANGUL_INITIAL_BLOCK = 21 * 28

    fun isKorean(): Boolean = Locale.getDefault().language == Locale.KOREAN.language

    /**
     * The same check read as a property; the getter is renamed on the JVM so it does not clash
     * with isKorean().
     */
    val isKorean: Boolean
        @JvmName("isKoreanValue") get() = isKorean()

    fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    fun getDeviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getDeviceWidthDpi(context: Context): Int =
            (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).toInt()

    fun getHostFromUrl(url: String): String? = Uri.parse(url).host

    fun isValidEmail(text: CharSequence?): Boolean = !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()

    fun closeKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Opens the app's store page, in the web browser when no store app is installed.
     */
    fun sendToStore(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")))
        }
    }

    /**
     * Goes through a chooser, so a device without a mail app shows the system's empty chooser.
     */
    fun sendHelpEmail(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$HELP_EMAIL"))
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Initial consonant of the first character, e.g. "가나" gives "ㄱ". A first character that is
     * not a Hangul syllable comes back as it is; an empty text gives null.
     */
    fun getKorInitialCharacter(text: String): String? {
        if (text.isEmpty()) return null
        return getKorInitial(text[0])
    }

    /**
     * Initial consonants of every Hangul syllable, e.g. "가렌" gives "ㄱㄹ". Other characters are
     * kept.
     */
    fun getKorInitialString(text: String): String = text.map { getKorInitial(it) }.joinToString("")

    private fun getKorInitial(char: Char): String {
        return if (char.code in HANGUL_FIRST..HANGUL_LAST) {
            KOR_INITIALS[(char.code - HANGUL_FIRST) / HANGUL_INITIAL_BLOCK]
        } else {
            char.toString()
        }
    }

    /**
     * English ordinal suffix, e.g. 1 "st", 2 "nd", 3 "rd", 11 "th", 22 "nd".
     */
    fun rankSuffix(rank: Long): String {
        if (rank % 100 in 11..13) return "th"
        return when (rank % 10) {
            1L -> "st"
            2L -> "nd"
            3L -> "rd"
            else -> "th"
        }
    }

    fun rankingSuffix(rank: Int): String = rankSuffix(rank.toLong())
}
