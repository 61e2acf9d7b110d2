package tracker

import analytics.AnalyticsEvent
import tracking.ChampionSearchTracker

/** Sends the event [action] of the screen [screen]. */
fun ChampionSearchTracker.sendEvent(screen: String, action: String) = logEvent(AnalyticsEvent(category = screen, eventType = action), null)
