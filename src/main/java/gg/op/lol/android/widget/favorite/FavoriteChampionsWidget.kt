/*
 * Draws the favorite-champions widget and redraws every instance on update broadcasts.
 * initWidgetView builds one RemoteViews per widget id. With no saved favorites it shows a
 * no-favorite panel; otherwise it binds the grid to FavoriteChampionsRemoteViewsService and
 * installs a click template that opens MainActivity. The search and register buttons always get
 * their own MainActivity launches, told apart by the action each carries.
 */
package gg.op.lol.android.widget.favorite

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import gg.op.base.BaseApplication
import gg.op.base.view.BaseAppWidgetProvider
import gg.op.common.activities.MainActivity
import gg.op.lol.android.R
import gg.op.lol.android.utils.ChampionFavoriteManager
import gg.op.lol.android.utils.WidgetManager

class FavoriteChampionsWidget : BaseAppWidgetProvider() {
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
        val views = RemoteViews(
            BaseApplication.context.packageName,
            R.layout.layout_favorite_champions_widget
        )

        val flavoriteChampionsServiceIntent =
            Intent(context, FavoriteChampionsRemoteViewsService::class.java).apply {
                putExtra("KEY_WIDGET_ID", appWidgetId)
            }

        // This is the template for grid taps. The factory's per-cell fill-in adds champion keys
        // and KEY_REFERRAL to these extras. The request code appWidgetId keeps one PendingIntent
        // per widget instance.
        val mainIntent = Intent(context, MainActivity::class.java)
        mainIntent.putExtra("KEY_WIDGET_ID", appWidgetId)
        mainIntent.putExtra("KEY_REFERRAL", referral)
        mainIntent.action = "WIDGET_GO_CHAMPION_ACTION"
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // This reads the same source as the factory's onDataSetChanged, so the grid is attached
        // only when it would hold at least one real champion.
        if (ChampionFavoriteManager.getItems( context).isEmpty()) {
            views.setViewVisibility(R.id.layout_no_favorite_champion, View.VISIBLE)
            views.setViewVisibility(R.id.grid_champions, View.GONE)
        } else {
            views.setViewVisibility(R.id.layout_no_favorite_champion, View.GONE)
            views.setViewVisibility(R.id.grid_champions, View.VISIBLE)
            views.setRemoteAdapter(R.id.grid_champions, flavoriteChampionsServiceIntent)
            views.setPendingIntentTemplate(
                R.id.grid_champions, PendingIntent.getActivity(
                    context, appWidgetId, mainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }

        // Both buttons use request code 0, and their different actions keep the two PendingIntents
        // distinct.
        val intentFromSearch = Intent(context, MainActivity::class.java)
        intentFromSearch.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intentFromSearch.action = "WIDGET_SEARCH_CHAMPION_ACTION"
        views.setOnClickPendingIntent(
            R.id.layout_search,
            PendingIntent.getActivity(context, 0, intentFromSearch, 0)
        )

        // Register opens the same action as a grid tap, but without a widget id or champion
        // extras.
        val intentForRegister = Intent(context, MainActivity::class.java)
        intentForRegister.action = "WIDGET_GO_CHAMPION_ACTION"
        intentForRegister.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        views.setOnClickPendingIntent(
            R.id.btn_register,
            PendingIntent.getActivity(context, 0, intentForRegister, PendingIntent.FLAG_UPDATE_CURRENT)
        )

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Unlike CommunityWidget, this handles every update broadcast, with no KEY_WIDGET_TYPE
        // filter.
        super.onReceive(context, intent)
        when (intent?.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                context?.let {
                    val widgetManager = AppWidgetManager.getInstance(context)
                    // This is called with this provider's class name and grid id before onUpdate
                    // rebuilds every instance.
                    WidgetManager.updateWidgetView(
                        FavoriteChampionsWidget::class.java.name,
                        R.id.grid_champions
                    )
                    val thisWidget = ComponentName(context, FavoriteChampionsWidget::class.java)
                    val appWidgetIds = widgetManager.getAppWidgetIds(thisWidget)
                    onUpdate(context, widgetManager, appWidgetIds)
                }
            }
        }
    }

    /**
     * This value is sent as KEY_REFERRAL in the grid click template.
     */
    override val referral: String = "champion"
}
