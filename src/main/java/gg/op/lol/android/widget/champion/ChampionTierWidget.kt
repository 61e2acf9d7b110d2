/*
 * App widget provider for the small champion tier grid. Every ACTION_APPWIDGET_UPDATE rebuilds the
 * views of all placed instances and then refreshes the grid collection through WidgetManager, with
 * no widget type filter and no stored lane. Each instance binds its grid to
 * ChampionTierRemoteViewsService with a click template that opens MainActivity with
 * GO_CHAMPION_ACTION, and the factory's fill-in intents supply each cell's position and champion
 * key. When offline, a retry layout is shown instead.
 */
package gg.op.lol.android.widget.champion

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import gg.op.base.http.NetworkStatusUtils
import gg.op.base.utils.StringUtils
import gg.op.base.view.BaseAppWidgetProvider
import gg.op.common.activities.MainActivity
import gg.op.lol.android.R
import gg.op.lol.android.utils.WidgetManager
import gg.op.lol.android.widget.WidgetConst.GO_CHAMPION_ACTION
import gg.op.lol.android.widget.WidgetConst.KEY_WIDGET_ID

class ChampionTierWidget : BaseAppWidgetProvider() {

    override val referral: String = "championDetail"

    /**
     * No KEY_WIDGET_TYPE check is made, so every update broadcast, whatever its tag, refreshes
     * this widget.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.action != null) {
            when (intent.action) {
                AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                    context?.let {
                        val appWidgetManager = AppWidgetManager.getInstance(it)
                        val componentName =
                            ComponentName(context, ChampionTierWidget::class.java)
                        val appWidgetIds: IntArray =
                            appWidgetManager.getAppWidgetIds(componentName)
                        // Views are rebuilt before the grid collection is refreshed.
                        onUpdate(context, appWidgetManager, appWidgetIds)

                        WidgetManager.updateWidgetView(
                            ChampionTierWidget::class.java.name,
                            R.id.grid_champions
                        )
                    }
                }
            }
        }
    }

    override fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each placed instance is built on its own.
        appWidgetIds.forEach { appWidgetId ->
            initWidgetView(context, appWidgetManager, appWidgetId)
        }
    }

    private fun initWidgetView(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.layout_champion_tier_widget)
        val serviceIntent = Intent(context, ChampionTierRemoteViewsService::class.java).apply {
            putExtra(KEY_WIDGET_ID, appWidgetId)
        }
        val clickIntent = Intent(context, MainActivity::class.java).apply {
            putExtra(KEY_WIDGET_ID, referral)
            action = GO_CHAMPION_ACTION
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val failedIntent = Intent(context, ChampionTierWidget::class.java)
        failedIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE

        // Offline, the refresh button broadcasts ACTION_APPWIDGET_UPDATE back to this provider,
        // which runs onReceive again.
        if (!NetworkStatusUtils.isNetworkAvailable(context)) {
            views.setViewVisibility(R.id.layout_failed_loading, View.VISIBLE)
            val failedPendingIntent = PendingIntent.getBroadcast(context, 0, failedIntent, 0)
            views.setOnClickPendingIntent(R.id.ib_refresh, failedPendingIntent)
        } else {
            views.setViewVisibility(R.id.layout_failed_loading, View.GONE)
            views.setRemoteAdapter(R.id.grid_champions, serviceIntent)
            views.setPendingIntentTemplate(
                R.id.grid_champions,
                PendingIntent.getActivity(context, 0, clickIntent, 0)
            )
        }

        // Stamps the rebuild time, then pushes the views to this instance.
        views.setTextViewText(R.id.text_last_updated, StringUtils.getCurrentTimeString())
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
