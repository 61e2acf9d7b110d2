/*
 * Drives the full search widget. onReceive turns update broadcasts into a refresh of every
 * LolSearchWidget instance, and updateAppWidget builds one RemoteViews that all ids share, with
 * click targets that open MainActivity under different action strings. When the network is
 * reachable it asks LolWidgetDataSource for the user's summoner. The success path writes the
 * profile, tier and last-update time into that same RemoteViews, and the failure path switches it
 * to the no-summoner layout. When offline, only the failed-loading layout is shown, and tapping it
 * sends an update broadcast back to this provider.
 */
package gg.op.lol.android.widget.search

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import gg.op.base.BaseApplication
import gg.op.base.http.NetworkStatusUtils
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ResourceUtils
import gg.op.base.utils.StringUtils
import gg.op.base.view.BaseAppWidgetProvider
import gg.op.common.activities.MainActivity
import gg.op.lol.android.R
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.widget.LolWidgetDataSource

class LolSearchWidget : BaseAppWidgetProvider() {
    override val referral: String = "search"

    /**
     * Every launch carries the same referral extra. Only the action string differs, and
     * MainActivity uses it to decide which screen to open.
     */
    private fun getStartAppIntent(context: Context, action: String): Intent {
        return Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.action = action
            putExtra("KEY_REFERRAL", referral)
        }
    }
    
    /**
     * Base handling runs first. A null context, or any action other than ACTION_APPWIDGET_UPDATE,
     * does nothing more here.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        when (intent?.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                val type = intent.getStringExtra("KEY_WIDGET_TYPE")
                // Updates tagged for the champion widgets are ignored here
                when (type) {
                    "WIDGET_FAVORITE_CHAMPION" -> {

                    }
                    "WIDGET_CHAMPION_TIER" -> {

                    }
                    else -> {
                        // The refresh broadcast built in updateAppWidget carries no
                        // KEY_WIDGET_TYPE extra, so its type is null and it lands in this branch.
                        // The branch reloads all ids of this provider, not just the one that was
                        // tapped.
                        context?.let {
                            val appWidgetManager = AppWidgetManager.getInstance(it)
                            val thisWidget = ComponentName(it, LolSearchWidget::class.java)
                            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
                            onUpdate(it, appWidgetManager, appWidgetIds)
                        }
                    }
                }
            }
        }
    }

    override fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // A single RemoteViews is applied to every id in appWidgetIds, so all instances show
        // identical content.
        val remoteView = RemoteViews(BaseApplication.context.packageName, R.layout.layout_lol_search_widget)

        remoteView.apply {
            // In the Korean locale, the ranking slot becomes a community icon and label, and the
            // button below opens community instead of the leaderboard.
            setImageViewResource(
                R.id.iv_ranking,
                if (BaseUtils.isKorean) R.drawable.icon_community
                else R.drawable.icon_ranking
            )
            setTextViewText(R.id.tv_ranking, ResourceUtils.getString(if (BaseUtils.isKorean) R.string.community else R.string.lol_tab_menu_leaderboard))
            // Every PendingIntent uses request code 0 and targets MainActivity. They stay distinct
            // only because their actions differ, since PendingIntent identity ignores extras. The
            // two show-summoner targets therefore share one PendingIntent.
            setOnClickPendingIntent(R.id.layout_search, PendingIntent.getActivity(context, 0, getStartAppIntent(context, "WIDGET_SEARCH_WIDGET_ACTION"), 0))
            setOnClickPendingIntent(R.id.layout_no_summoner, PendingIntent.getActivity(context, 0, getStartAppIntent(context, "WIDGET_SHOW_SUMMONER_ACTION"), 0))
            setOnClickPendingIntent(R.id.layout_summoner_info, PendingIntent.getActivity(context, 0, getStartAppIntent(context, "WIDGET_SHOW_SUMMONER_ACTION"), 0))
            setOnClickPendingIntent(R.id.btn_champion_analysis, PendingIntent.getActivity(context, 0, getStartAppIntent(context, "WIDGET_GO_CHAMPION_ACTION"), 0))
            setOnClickPendingIntent(R.id.btn_ranking, PendingIntent.getActivity(context, 0, getStartAppIntent(context, if (BaseUtils.isKorean) "WIDGET_GO_COMMUNITY_ACTION" else "WIDGET_GO_RANKING_ACTION"), 0))
            setOnClickPendingIntent(R.id.layout_failed_loading, PendingIntent.getActivity(context, 0, getStartAppIntent(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE), 0))

            // This broadcast replaces the click set just above for layout_failed_loading. Tapping
            // that layout sends ACTION_APPWIDGET_UPDATE to this provider, which onReceive handles
            // as a full refresh.
            val intent = Intent(context, LolSearchWidget::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            }
            setOnClickPendingIntent(R.id.layout_failed_loading, PendingIntent.getBroadcast(context, 0, intent, 0))

            // When offline, the summoner request is skipped entirely. Only the failed-loading
            // layout becomes visible.
            if (!NetworkStatusUtils.isNetworkAvailable(context)) {
                setViewVisibility(R.id.layout_failed_loading, View.VISIBLE)
            } else {
                setViewVisibility(R.id.layout_failed_loading, View.GONE)
                requestMyFavorite(this, appWidgetIds)
            }
        }

        // This call runs right after requestMyFavorite returns, so any callback changes that are
        // not already applied by then are not part of this push.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteView)
    }

    /**
     * A successful callback with a null summoner leaves the views untouched. Only the error
     * callback switches to the no-summoner layout.
     */
    private fun requestMyFavorite(views: RemoteViews, appWidgetIds: IntArray) {
        LolWidgetDataSource.callMySummoner({ summoner ->
            if (summoner != null) {
                onSuccessLoading(views, appWidgetIds, summoner)
            }
        }, {
            onFailedLoading(views)
        })
    }

    /**
     * The profile is written first, then the last-updated text is stamped with the current time
     * string.
     */
    private fun onSuccessLoading(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner) {
        updateProfile(views, appWidgetIds, summoner)
        views.setTextViewText(R.id.text_last_updated, StringUtils.getCurrentTimeString())
    }

    /**
     * Shows the no-summoner prompt, whose tap opens the show-summoner action, and hides the
     * profile block.
     */
    private fun onFailedLoading(views: RemoteViews) {
        views.apply {
            setViewVisibility(R.id.layout_no_summoner, View.VISIBLE)
            setViewVisibility(R.id.layout_summoner_info, View.GONE)
        }
    }

    /**
     * The summoner parameter accepts null and then shows the no-summoner layout. The only caller,
     * onSuccessLoading, always passes a non-null summoner.
     */
    private fun updateProfile(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner?) {
        if (summoner == null) {
            views.apply {
                setViewVisibility(R.id.layout_no_summoner, View.VISIBLE)
                setViewVisibility(R.id.layout_summoner_info, View.GONE)
            }

            return
        } else {
            views.apply {
                setViewVisibility(R.id.layout_no_summoner, View.GONE)
                setViewVisibility(R.id.layout_summoner_info, View.VISIBLE)
            }
        }

        views.apply {
            setTextViewText(R.id.text_name, summoner.name)
            setTextViewText(R.id.text_level, summoner.level)

            // The profile image is loaded through PicassoUtils into img_profile for the given ids,
            // using the same RemoteViews.
            PicassoUtils.displayToRemoteViews(summoner.profileImageUrl, appWidgetIds, R.id.img_profile, this, true)
        }

        updateTierInfo(views, appWidgetIds, summoner)
    }

    /**
     * Only the first league is shown. With null or empty leagues, tierRank is null, so text_tier
     * receives null text and getWinLoseText receives a null league.
     */
    private fun updateTierInfo(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner?) {
        val league = summoner?.leagues?.firstOrNull()
        val tierRank = league?.tierRank

        views.apply {
            setTextViewText(R.id.text_tier, tierRank?.tierDivision)
            setTextViewText(R.id.tv_win_lose, StringUtils.getWinLoseText(league))

            PicassoUtils.displayToRemoteViews(tierRank?.imageUrl, appWidgetIds, R.id.img_tier, this)
        }
    }
}
