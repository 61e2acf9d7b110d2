package tracking

import analytics.FirebaseTracker
import android.content.Context

/** The app-wide tracker the gen-3 screens are given (one class under the names tracking., tracker., trackers., wt.). */
open class ChampionSearchTracker(context: Context) : FirebaseTracker(context) {

    /** Logs a search for the summoner [name]. */
    fun searchSummonerName(name: String) = logEvent(analytics.AnalyticsEvent("search", "summoner", value = name), null)
}
