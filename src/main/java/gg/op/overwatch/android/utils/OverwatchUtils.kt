/*
 * Turns Overwatch role codes, hero grade letters and raw stat numbers into drawable, color and
 * style resource IDs and into display strings. Role lookups use the private integer codes at the
 * end of the object, and grade lookups upper-case the letter first so "s" and "S" match. Every
 * mapping has a fallback branch, so unknown roles or grades still return a usable value.
 */
package gg.op.overwatch.android.utils

import android.content.Context
import androidx.core.content.ContextCompat
import gg.op.base.utils.BaseUtils
import gg.op.lol.android.R
import kotlin.math.floor

object OverwatchUtils {

    /**
     * An unknown role returns 0, which is never a valid Android resource ID, so callers must check
     * for it before setting an image.
     */
    fun getHeroRoleImage(role: Int): Int {
        return when (role) {
            ROLE_OFFENSE -> R.drawable.svg_icon_ow_offense
            ROLE_TANK -> R.drawable.svg_icon_ow_tank
            ROLE_SUPPORT -> R.drawable.svg_icon_ow_support
            else -> 0
        }
    }

    /**
     * Roles other than 1, 3 and 4 get Gray500.
     */
    fun getHeroRoleColor(context: Context, role: Int): Int {
        return when (role) {
            ROLE_OFFENSE -> ContextCompat.getColor(context, R.color.Red500)
            ROLE_TANK -> ContextCompat.getColor(context, R.color.Blue500)
            ROLE_SUPPORT -> ContextCompat.getColor(context, R.color.Green500)
            else -> ContextCompat.getColor(context, R.color.Gray500)
        }
    }

    /**
     * Get Color according to heroGrade
     */
    fun getHeroGradeColor(context: Context, grade: String): Int {
        // Any grade other than S, A, B or C, including an empty string, falls to Bronze500.
        return when (grade.toUpperCase()) {
            "S" -> ContextCompat.getColor(context, R.color.Yellow500)
            "A" -> ContextCompat.getColor(context, R.color.Blue500)
            "B" -> ContextCompat.getColor(context, R.color.Green500)
            "C" -> ContextCompat.getColor(context, R.color.Gray400)
            else -> ContextCompat.getColor(context, R.color.Bronze500)
        }
    }

    /**
     * Get drawable resId for grade background (oval shape)
     */
    fun getHeroGradeOvalDrawable(grade: String): Int {
        return when (grade.toUpperCase()) {
            "S" -> R.drawable.oval_yellow_500
            "A" -> R.drawable.oval_blue_500_stroke_2dp
            "B" -> R.drawable.oval_green_500_stroke
            "C" -> R.drawable.oval_gray_400
            else -> R.drawable.oval_bronze_500
        }
    }

    /**
     * heroGrade color theme according to grade
     * Returns StyleRes
     */
    fun getHeroGradeTheme(grade: String?): Int {
        // A null grade gives a null when subject and takes the BronzeTheme branch.
        return when (grade?.toUpperCase()) {
            "S" -> R.style.YellowTheme
            "A" -> R.style.BlueTheme
            "B" -> R.style.GreenTheme
            "C" -> R.style.RemakeTheme
            else -> R.style.BronzeTheme
        }
    }

    /**
     * Nulls count as zero, and zero deaths returns 0.0 rather than infinity; for example 12.0
     * kills and 4 deaths give 3.0.
     */
    fun getKD(kill: Double?, death: Int?): Double {
        val k = kill ?: 0.0
        val d = death ?: 0
        return if (d == 0) 0.0 else k.div(d)
    }

    fun getKD(kill: Double?, death: Double?): Double {
        val k = kill ?: 0.0
        val d = death ?: 0.0
        // The same rule as the Int overload, with an exact comparison against 0.0.
        return if (d == 0.0) 0.0 else k / d
    }

    /**
     * String.format("%,.2f%%", percent * 100)
     */
    fun getPercent(percent: Double?): String {
        val p= percent ?: 0.0
        // 0.1234 becomes "12.34%"; the grouping separator and decimal mark follow the default
        // locale, and null prints "0.00%".
        return String.format("%,.2f%%", p * 100)
    }

    /**
     * The caller's format must take exactly one floating-point argument, which receives the value
     * already multiplied by 100.
     */
    fun getPercent(format: String, percent: Double?): String {
        val p= percent ?: 0.0
        return String.format(format, p * 100)
    }

    /**
     * Get time format (min, sec)
     */
    fun getStringTimeFormat(totalSec: Long): String {
        val min: String
        val sec: String

        if (BaseUtils.isKorean()) {
            min = "분"
            sec = "초"
        } else {
            min = "m"
            sec = "s"
        }

        // For example 45 gives "45s" and 125 gives "2m 5s"; an hour or more stays in minutes, so
        // 3700 gives "61m 40s".
        return if (totalSec < 60) {
            String.format("%d%s", totalSec, sec)
        } else {
            // Integer division already drops the remainder, so h holds whole minutes before floor
            // runs.
            val h = floor((totalSec / 60).toDouble()).toInt()
            val s = (totalSec % 60).toInt()
            String.format("%d%s %d%s", h, min, s, sec)
        }
    }

    fun getBig3StatsColor(context: Context, colorIndex: Int?): Int {
        // A null index defaults to 100, which lands in the gray branch; below 20 is red, 20 to 39
        // orange.
        val index = colorIndex ?: 100
        return when {
            index < 20 -> ContextCompat.getColor(context, R.color.Red500)
            index < 40 -> ContextCompat.getColor(context, R.color.Orange500)
            else -> ContextCompat.getColor(context, R.color.Gray500)
        }
    }

    private const val ROLE_OFFENSE = 1
    private const val ROLE_TANK = 3
    private const val ROLE_SUPPORT = 4
}
