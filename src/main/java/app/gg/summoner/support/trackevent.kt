package trackevent

/** One tracking event of the summoner screens. */
data class TrackEvent(
    val adType: String? = null,
    val category: String? = null,
    val screenName: String? = null,
    val vc: String? = null,
    val actionId: String? = null,
    val event: String? = null,
    val action: String? = null,
)
