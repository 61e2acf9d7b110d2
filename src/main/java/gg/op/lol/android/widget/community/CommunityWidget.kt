/*
 * Draws the popular-posts home-screen widget and redraws it on update broadcasts. For each widget
 * id, initWidgetView builds one RemoteViews. On a Korean locale with a network connection, it
 * attaches the list served by CommunityRemoteViewsService and a click template that opens
 * MainActivity. In every other case it shows an alert panel. onReceive turns an update broadcast
 * into a WidgetManager call plus onUpdate for every instance, and the refresh button sends that
 * same broadcast back to this class.
 */
package gg.op.lol.android.widget.community

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import gg.op.base.http.NetworkStatusUtils
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.ResourceUtils
import gg.op.base.utils.StringUtils
import gg.op.base.view.BaseAppWidgetProvider
import gg.op.common.activities.MainActivity
import gg.op.lol.android.R
import gg.op.lol.android.utils.WidgetManager

class CommunityWidget : BaseAppWidgetProvider() {
    override fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            initWidgetView(context, appWidgetManager, appWidgetId)
        }
    }

    private fun initWidgetView(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val views = RemoteViews(context.packageName, R.layout.layout_community_widget)

        // CommunityRemoteViewsFactory.onCreate reads the widget id extra under this same key.
        val intent = Intent(context, CommunityRemoteViewsService::class.java).apply {
            putExtra("KEY_WIDGET_ID", appWidgetId)
        }

        // This is an explicit broadcast to this provider with the update action and no
        // KEY_WIDGET_TYPE extra, so onReceive does not filter it out.
        val communityClickIntent = Intent(context, CommunityWidget::class.java)
        communityClickIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE

        val refreshClickPendingIntent: PendingIntent =
            PendingIntent.getBroadcast(context, 0, communityClickIntent, 0)

        // This is the template for row taps. Each row's fill-in intent adds the post URL and an
        // action, and the action takes effect because this template sets none.
        val intentForCommunity = Intent(context, MainActivity::class.java).also {
            it.putExtra("KEY_WIDGET_ID", appWidgetId)
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        if (BaseUtils.isKorean()) {
            if (NetworkStatusUtils.isNetworkAvailable(context)) {
                views.setRemoteAdapter(R.id.list_community, intent)
                // Using appWidgetId as the request code keeps one PendingIntent per instance.
                // Extras do not tell PendingIntents apart, so with a shared request code
                // FLAG_UPDATE_CURRENT would overwrite another widget's id.
                views.setPendingIntentTemplate(
                    R.id.list_community,
                    PendingIntent.getActivity(
                        context, appWidgetId, intentForCommunity,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                views.setViewVisibility(R.id.list_community, View.VISIBLE)
                views.setViewVisibility(R.id.layout_failed_loading, View.GONE)
                views.setViewVisibility(R.id.text_last_updated, View.VISIBLE)
            } else {
                // When offline, the failure message replaces the list and the refresh button stays
                // visible.
                views.setTextViewText(R.id.tv_alert, ResourceUtils.getString(R.string.widget_failed_loading))
                views.setViewVisibility(R.id.layout_failed_loading, View.VISIBLE)
                views.setViewVisibility(R.id.ib_refresh, View.VISIBLE)
                views.setViewVisibility(R.id.list_community, View.GONE)
                views.setViewVisibility(R.id.text_last_updated, View.VISIBLE)
            }
        } else {
            // Other locales get a not-supported notice with no refresh button, and
            // text_last_updated keeps the visibility its layout defines.
            views.setTextViewText(R.id.tv_alert, ResourceUtils.getString(R.string.widget_not_supported))
            views.setViewVisibility(R.id.ib_refresh, View.GONE)
            views.setViewVisibility(R.id.layout_failed_loading, View.VISIBLE)
            views.setViewVisibility(R.id.list_community, View.GONE)
        }

        // This is set on every path, so the label shows when this RemoteViews was built.
        views.setTextViewText(
            R.id.text_last_updated,
            StringUtils.getCurrentTimeString()
        )
        views.setOnClickPendingIntent(R.id.ib_refresh, refreshClickPendingIntent)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        when (intent?.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                // Update broadcasts tagged WIDGET_SUMMONER are ignored. A missing extra yields
                // null, which is not in the list, so the refresh broadcast passes.
                val referral = intent.getStringExtra("KEY_WIDGET_TYPE")
                val referrals = listOf<String>("WIDGET_SUMMONER")
                if (referrals.contains(referral)) {
                    return
                }

                WidgetManager.updateWidgetView(CommunityWidget::class.java.name, R.id.list_community)

                context?.let {
                    val widgetManager = AppWidgetManager.getInstance(context)
                    val thisWidget = ComponentName(context, CommunityWidget::class.java)
                    // Every placed instance of this provider is redrawn, not only the one whose
                    // button was tapped.
                    val appWidgetIds = widgetManager.getAppWidgetIds(thisWidget)
                    onUpdate(context, widgetManager, appWidgetIds)
                }
            }
        }
    }

    override val referral: String = "community"
}
