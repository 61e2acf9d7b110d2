package timeutil

import java.time.LocalDateTime
import java.time.ZoneId

/** Now, in the server's time (Seoul): a summoner whose renewable time lies before it can be renewed. */
fun renewThreshold(): LocalDateTime = LocalDateTime.now(ZoneId.of("Asia/Seoul"))
