/*
 * Builds the small search widget: for each id passed to updateAppWidget it inflates the small
 * layout, makes the whole layout a tap target that opens MainActivity in a cleared new task
 * carrying the search action and the "search" referral extra, and pushes those views to that
 * widget.
 */
package gg.op.lol.android.widget.search

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import gg.op.base.view.BaseAppWidgetProvider
import gg.op.common.activities.MainActivity
import gg.op.lol.android.R

class LolSearchSmallWidget : BaseAppWidgetProvider() {
    override val referral: String = "search"

    override fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            initWidgetView(context, appWidgetManager, appWidgetId)
        }
    }

    private fun initWidgetView(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        RemoteViews(context.packageName, R.layout.layout_lol_search_widget_small).apply {
            val mainActivityIntent = Intent(context, MainActivity::class.java).apply {
                action = Intent.ACTION_MAIN
                // NEW_TASK together with CLEAR_TASK removes the app's existing task before
                // MainActivity starts, so a tap from the home screen always lands on a fresh
                // stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                action = "WIDGET_SEARCH_WIDGET_ACTION"
                putExtra("KEY_REFERRAL", referral)
            }
            setOnClickPendingIntent(
                R.id.layout_widget,
                PendingIntent.getActivity(context, 0, mainActivityIntent, 0)
            )
            appWidgetManager.updateAppWidget(appWidgetId, this)
        }
    }
}
