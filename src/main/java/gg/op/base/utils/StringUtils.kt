/*
 * Builds display text for stats: update timestamps, KDA ratios, grouped counts, percentages, win
 * and loss records, LP and image URLs. Null inputs produce placeholder text marked with a question
 * mark, or Unranked for a missing league.
 */
package gg.op.base.utils

import android.os.Build
import gg.op.lol.android.R
import gg.op.lol.android.models.League
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

object StringUtils {

    /**
     * hh is the 12-hour clock and a is the AM/PM marker; both branches below format the current
     * local time with this pattern.
     */
    private const val timeFormat = "yyyy.MM.dd hh:mm a"

    fun getCurrentTimeString(): String {
        return String.format(
            ResourceUtils.getString(R.string.last_updated),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDateTime.now().format(DateTimeFormatter.ofPattern(timeFormat))
            } else {
                SimpleDateFormat(timeFormat, Locale.getDefault()).format(Date())
            }
        )
    }

    fun getKDAText(kda: Double?): String {
        if (kda == Double.POSITIVE_INFINITY) {
            return "Perfect"
        }

        return getKDAText(kda?.toFloat())
    }

    fun getKDAText(kda: Float?): String {
        return if (kda == Float.POSITIVE_INFINITY) {
            "Perfect"
        } else if (kda == null) {
            "?:1"
        } else {
            // For example 3.456 becomes 3.46:1; the decimal separator follows the default locale.
            String.format("%.2f:1", kda)
        }
    }

    fun insertComma(int: Int?): String {
        if (int == null)
            return "?"
        // 1234567 becomes 1,234,567, with the grouping separator taken from the default locale.
        return DecimalFormat("###,###").format(int)
    }

    fun getPercentText(percent: Float?): String {
        if (percent == null)
            return "?%"
        // Rounds to a whole number, so 52.6 becomes 53%.
        return String.format("%.0f%%", percent)
    }

    fun getPercentText(percent: Double?): String {
        return getPercentText(percent?.toFloat())
    }

    fun getWinLoseText(league: League?): String {
        return if (league == null)
            return "Unranked"
        else
            String.format(
                ResourceUtils.getString(R.string.history),
                insertComma(league.wins),
                insertComma(league.losses),
                insertComma(league.tierRank?.lp)
            )
    }

    fun getLP(int: Int?): String {
        if (int == null)
            return "?LP"
        return String.format("%dLP", int)
    }

    fun setImageUrlPrefix(url: String): String {
        return if (url.startsWith("http")) {
            url
        } else {
            if (url.startsWith("//")) "https:$url" else "https://$url"
        }
    }
}
