package datetime

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/** A time of the API (ISO 8601 with offset) as the screens show it; other text as it is. */
class DateText(private val text: String) {
    fun format(): String = runCatching {
        OffsetDateTime.parse(text).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
    }.getOrDefault(text)
}
