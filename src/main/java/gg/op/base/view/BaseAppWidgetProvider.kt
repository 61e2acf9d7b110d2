/*
 * Base for home-screen widget providers: subclasses supply a referral string and the drawing of
 * their widgets. This class logs widget add and remove events tagged with that referral. It
 * forwards updates to updateAppWidget only when the system passes a non-empty id list.
 */
package gg.op.base.view

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

import gg.op.lol.android.utils.LolEventTracker

abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    abstract val referral: String

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        // onEnabled runs only for the first instance of this provider, so the add event is logged
        // once per provider rather than once per widget; a null context skips logging.
        context?.let { LolEventTracker.logEventAddWidget(context, referral) }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        context?.let { LolEventTracker.logEventRemoveWidget(context, referral) }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        if (appWidgetIds.isNotEmpty()) {
            updateAppWidget(context, appWidgetManager, appWidgetIds)
        }
    }

    abstract fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray)

}
