/*
 * App widget provider for the large champion tier list. On an update broadcast not tagged
 * WIDGET_SUMMONER, it refreshes the list collection through WidgetManager and then rebuilds the
 * views of every placed instance. Each instance shows the stored lane's short name and binds its
 * list to ChampionTierLargeRemoteViewsService with a click template that opens MainActivity with
 * GO_CHAMPION_ACTION. When offline it shows a retry layout instead. Removing the last instance
 * resets the stored lane to 0.
 */
package gg.op.lol.android.widget.champion

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import gg.op.base.BaseApplication
import gg.op.base.http.NetworkStatusUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ResourceUtils
import gg.op.base.utils.StringUtils
import gg.op.base.view.BaseAppWidgetProvider
import gg.op.common.activities.MainActivity
import gg.op.lol.android.R
import gg.op.lol.android.utils.LolEventTracker
import gg.op.lol.android.utils.WidgetManager
import gg.op.lol.android.widget.WidgetConst.GO_CHAMPION_ACTION
import gg.op.lol.android.widget.WidgetConst.KEY_SELECTED_POSITION
import gg.op.lol.android.widget.WidgetConst.KEY_WIDGET_ID
import gg.op.lol.android.widget.WidgetConst.KEY_WIDGET_TYPE
import gg.op.lol.android.widget.WidgetConst.WIDGET_SUMMONER

class ChampionTierLargeWidget : BaseAppWidgetProvider() {

    /**
     * Indexed by the stored lane index; an index of 5 or more throws when the title is set.
     */
    private val positionNameIds = arrayOf(
        R.string.lol_position_top_short, R.string.lol_position_jungle_short,
        R.string.lol_position_mid_short, R.string.lol_position_bottom_short,
        R.string.lol_position_support_short
    )

    override val referral: String = "championDetail"

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.action != null) {
            when (intent.action) {
                AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                    val type = intent.getStringExtra(KEY_WIDGET_TYPE)
                    // Only broadcasts tagged WIDGET_SUMMONER stop here; untagged broadcasts, such
                    // as the retry taps below, go on to refresh.
                    if (type in listOf(WIDGET_SUMMONER)) {
                        return
                    }

                    // The list collection is refreshed before the instances' views are rebuilt.
                    WidgetManager.updateWidgetView(
                        ChampionTierLargeWidget::class.java.name,
                        R.id.list_champions
                    )

                    context?.let {
                        val appWidgetManager = AppWidgetManager.getInstance(it)
                        val componentName = ComponentName(context, ChampionTierLargeWidget::class.java)
                        // Every placed instance of this provider is looked up so that all of them
                        // are rebuilt, not just the one that was tapped.
                        val appWidgetIds: IntArray = appWidgetManager.getAppWidgetIds(componentName)
                        onUpdate(context, appWidgetManager, appWidgetIds)
                    }
                }
            }
        }
    }

    override fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            initWidgetView(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * With the last instance gone, the lane resets to index 0 so a newly placed widget starts from
     * the first entry, and the removal is logged.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        context?.let {
            PrefUtils.putPref(context, KEY_SELECTED_POSITION, 0)
            LolEventTracker.logEventRemoveWidget(context, ChampionTierLargeWidget::class.java.name)
        }
    }

    private fun initWidgetView(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(BaseApplication.context.packageName, R.layout.layout_champion_tier_widget_large)
        // The same index drives the title here and the factory's lane key, so both show the same
        // lane.
        val prefPosition = PrefUtils.getPrefInt(context, KEY_SELECTED_POSITION)

        val serviceIntent = Intent(context, ChampionTierLargeRemoteViewsService::class.java).apply {
            putExtra(KEY_WIDGET_ID, appWidgetId)
        }

        // Template for list item clicks: each row's fill-in intent adds the lane and champion key,
        // and the flags start MainActivity in a fresh task.
        val clickIntent = Intent(context, MainActivity::class.java).apply {
            putExtra(KEY_WIDGET_ID, appWidgetId)
            action = GO_CHAMPION_ACTION
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Offline, the failure layout is shown, and its refresh button broadcasts
        // ACTION_APPWIDGET_UPDATE back to this provider, which reruns the refresh path in
        // onReceive.
        if (!NetworkStatusUtils.isNetworkAvailable(context)) {
            views.setViewVisibility(R.id.layout_failed_loading, View.VISIBLE)
            val intent = Intent(context, ChampionTierLargeWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, 0)
            views.setOnClickPendingIntent(R.id.ib_refresh, pendingIntent)
        } else {
            // The leading space separates the lane name from the text before it in the layout.
            views.setTextViewText(R.id.tv_position, " ${ResourceUtils.getString(positionNameIds[prefPosition])}")
            views.setRemoteAdapter(R.id.list_champions, serviceIntent)
            views.setViewVisibility(R.id.layout_failed_loading, View.GONE)
            views.setPendingIntentTemplate(
                R.id.list_champions,
                PendingIntent.getActivity(context, appWidgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

        // The whole failure layout is also made a retry target; this is set in both branches,
        // though it is hidden when online.
        val failedIntent = Intent(context, ChampionTierLargeWidget::class.java)
        failedIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        views.setOnClickPendingIntent(
            R.id.layout_failed_loading,
            PendingIntent.getBroadcast(context, 0, failedIntent, 0)
        )

        // Stamps the rebuild time, then pushes the finished views to this instance.
        views.setTextViewText(R.id.text_last_updated, StringUtils.getCurrentTimeString())
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
