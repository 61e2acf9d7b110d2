package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** One analytics event of the gen-3 screens; the fields left null are not sent. */
data class AnalyticsEvent(
    val category: String? = null,
    val screen: String? = null,
    val label: String? = null,
    val tab: String? = null,
    val area: String? = null,
    val item: String? = null,
    val id: String? = null,
    val value: String? = null,
    val name: String? = null,
    val type: String? = null,
    val eventType: String? = null,
    val extra: String? = null,
) {
    /** The form with the mask of the arguments left at their defaults, as the screens call it. */
    constructor(
        category: String?, screen: String?, label: String?, tab: String?, area: String?, item: String?, id: String?,
        value: String?, name: String?, type: String?, eventType: String?, extra: String?, @Suppress("UNUSED_PARAMETER") mask: Int,
    ) : this(category, screen, label, tab, area, item, id, value, name, type, eventType, extra)
}

/** Sends the gen-3 screens' events. */
interface Tracker {
    fun logEvent(event: AnalyticsEvent, parameters: Map<String, String>?)
}

interface ScreenTracker : Tracker {
    fun sendEvent(event: AnalyticsEvent, parameters: Map<String, String>?) = logEvent(event, parameters)
}

/** Sends events to Firebase Analytics, named by their category and screen. */
open class FirebaseTracker(private val context: Context) : ScreenTracker {
    override fun logEvent(event: AnalyticsEvent, parameters: Map<String, String>?) {
        val bundle = Bundle()
        listOf(
            "label" to event.label, "tab" to event.tab, "area" to event.area, "item" to event.item, "id" to event.id,
            "value" to event.value, "name" to event.name, "type" to event.type, "event_type" to event.eventType,
            "extra" to event.extra,
        ).forEach { (key, value) -> value?.let { bundle.putString(key, it) } }
        parameters?.forEach { (key, value) -> bundle.putString(key, value) }
        FirebaseAnalytics.getInstance(context).logEvent(listOfNotNull(event.category, event.screen).joinToString("_"), bundle)
    }
}
