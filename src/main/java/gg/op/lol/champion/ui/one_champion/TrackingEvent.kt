package cs

/** An analytics event of the champion screens: its name, screen and JSON parameters. */
data class TrackingEvent(
    val eventName: String,
    val screenName: String,
    val parameters: String? = null,
)
