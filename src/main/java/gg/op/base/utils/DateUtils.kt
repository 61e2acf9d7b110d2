package gg.op.base.utils

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /**
     * Community dates are ISO 8601 with an offset, e.g. "2019-05-01T12:34:56+09:00".
     */
    private const val ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"

    /**
     * Today as a number, e.g. 20190501 for 1 May 2019.
     */
    fun getTodayDateTime(): Int = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toInt()

    /**
     * Formats a length of time given in milliseconds, e.g. "mm:ss" for 754,000 gives "12:34". The
     * pattern is applied in UTC, so hours and minutes wrap as on a clock.
     */
    fun getBaseDateTimeString(pattern: String, millis: Long): String {
        return SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(millis))
    }

    /**
     * Same as getBaseDateTimeString with the length given in seconds.
     */
    fun getDateTimeString(pattern: String, seconds: Long): String = getBaseDateTimeString(pattern, seconds * 1000)

    /**
     * A length in seconds as "mm:ss"; null counts as 0.
     */
    fun getDateTime(seconds: Long?): String = getDateTimeString("mm:ss", seconds ?: 0)

    /**
     * A game length in seconds, e.g. 1834 gives "30m 34s".
     */
    fun getPlayedTime(seconds: Long): String = String.format("%dm %ds", seconds / 60, seconds % 60)

    /**
     * How long ago the given epoch milliseconds were, in the device language, e.g. "5 minutes
     * ago". A null time gives an empty text.
     */
    fun getPastPlayedTime(context: Context, millis: Long?): String {
        if (millis == null) return ""
        return android.text.format.DateUtils.getRelativeTimeSpanString(
                millis,
                System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }

    /**
     * The same for an ISO 8601 date text. A text that does not parse is returned as it is.
     */
    fun getPastPlayedTime(context: Context, date: String): String {
        return try {
            getPastPlayedTime(context, SimpleDateFormat(ISO_DATE_FORMAT, Locale.US).parse(date)?.time)
        } catch (e: ParseException) {
            date
        }
    }
}
