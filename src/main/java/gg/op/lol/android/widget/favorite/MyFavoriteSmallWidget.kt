/*
 * Drives a compact home-screen widget that shows one saved summoner's name, profile image, first
 * league tier and win/loss text. Each refresh builds a fresh RemoteViews and picks an offline,
 * no-favorite or fetch state in updateAppWidget. It then wires the tap targets and pushes the
 * views to the given widget ids. The fetch path hands that same RemoteViews to the
 * LolWidgetDataSource callbacks, which route to onSuccessLoading or onFailedLoading. Update
 * broadcasts reaching onReceive re-run all of this for every instance of this provider, unless
 * they are tagged for the champion widgets.
 */
package gg.op.lol.android.widget.favorite

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import gg.op.base.http.NetworkStatusUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.StringUtils
import gg.op.base.view.BaseAppWidgetProvider
import gg.op.common.activities.MainActivity
import gg.op.lol.android.R
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.utils.PlayerHistoryManager
import gg.op.lol.android.widget.LolWidgetDataSource

class MyFavoriteSmallWidget : BaseAppWidgetProvider() {

    /**
     * Sent as the KEY_REFERRAL extra when a tap opens MainActivity.
     */
    override val referral: String = "summoner"

    /**
     * Shows either the prompt layout or the profile layout depending on whether summoner is null,
     * hides the failure layout, stamps the current time and fills the profile. In this class it is
     * reached only through onSuccessLoading, so summoner is non-null here.
     */
    private fun initView(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner?) {
        views.setViewVisibility(R.id.layout_failed_loading, View.GONE)
        views.setViewVisibility(R.id.layout_input_your_summoner_id, if (summoner == null) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.layout_summoner_id_exist, if (summoner != null) View.VISIBLE else View.GONE)
        views.setTextViewText(R.id.text_last_updated, StringUtils.getCurrentTimeString())

        updateProfile(views, appWidgetIds, summoner)
    }

    /**
     * The profile layout becomes INVISIBLE rather than GONE, so it still keeps its space behind
     * the failure layout.
     */
    private fun onFailedLoading(views: RemoteViews) {
        views.setViewVisibility(R.id.layout_failed_loading, View.VISIBLE)
        views.setViewVisibility(R.id.layout_input_your_summoner_id, View.GONE)
        views.setViewVisibility(R.id.layout_summoner_id_exist, View.INVISIBLE)
    }

    private fun onSuccessLoading(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner) {
        initView(views, appWidgetIds, summoner)
        views.setTextViewText(R.id.text_last_updated, StringUtils.getCurrentTimeString())
    }

    /**
     * A null summoner from the success callback ends the same way as the error callback, in
     * onFailedLoading.
     */
    private fun requestMyFavorite(views: RemoteViews, appWidgetIds: IntArray) {
        LolWidgetDataSource.callMySummoner(
            { summoner ->
                summoner?.let {
                    onSuccessLoading(views, appWidgetIds, it)
                } ?: kotlin.run {
                    onFailedLoading(views)
                }
            },
            {
                onFailedLoading(views)
            })
    }

    private fun setClickEvent(context: Context, views: RemoteViews) {
        val openIntent = Intent(context, MainActivity::class.java).apply {
            action = "WIDGET_SHOW_SUMMONER_ACTION"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("KEY_REFERRAL", referral)
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        val updateIntent = Intent(context, MyFavoriteSmallWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        val openPendingIntent = PendingIntent.getActivity(context, 0, openIntent, 0)
        views.setOnClickPendingIntent(R.id.layout_widget, openPendingIntent)
        views.setOnClickPendingIntent(R.id.layout_failed_loading, openPendingIntent)
        // This broadcast binding on layout_failed_loading is set after the activity one, so a tap
        // on the failure layout sends an update broadcast that onReceive turns into a refresh.
        views.setOnClickPendingIntent(
            R.id.layout_failed_loading,
            PendingIntent.getBroadcast(context, 0, updateIntent, 0)
        )
    }

    /**
     * Does nothing for a null summoner; otherwise it fills the name and circular profile image,
     * then the tier row.
     */
    private fun updateProfile(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner?) {
        summoner ?: return
        views.setTextViewText(R.id.tv_name, summoner.name)
        PicassoUtils.displayToRemoteViews(summoner.profileImageUrl, appWidgetIds, R.id.iv_profile, views, isCircle = true)
        updateTierInfo(views, appWidgetIds, summoner)
    }

    private fun updateTierInfo(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner) {
        // Only the first league is shown. getOrNull returns null for an empty list, so a summoner
        // without leagues gets null tier text and a null image url instead of an exception.
        val league = summoner.leagues?.getOrNull(0)
        val tierRank = league?.tierRank
        views.setTextViewText(R.id.tv_tier,  tierRank?.tierDivision)
        views.setTextViewText(R.id.tv_win_lose, StringUtils.getWinLoseText(league))
        PicassoUtils.displayToRemoteViews(tierRank?.imageUrl, appWidgetIds, R.id.iv_tier, views)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // For ACTION_APPWIDGET_UPDATE, a KEY_WIDGET_TYPE of WIDGET_FAVORITE_CHAMPION or
        // WIDGET_CHAMPION_TIER stops here. Any other value, or none, calls onUpdate with every id
        // of this provider.
        when (intent?.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                val widgetTypeValue: String? = intent?.getStringExtra("KEY_WIDGET_TYPE")
                if (listOf("WIDGET_FAVORITE_CHAMPION", "WIDGET_CHAMPION_TIER").contains(widgetTypeValue)) {
                    return
                }
                context?.let {
                    val appWidgetManager = AppWidgetManager.getInstance(it)
                    val componentName = ComponentName(it, MyFavoriteSmallWidget::class.java)
                    val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                    onUpdate(it, appWidgetManager, appWidgetIds)
                }
            }
        }
    }

    override fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        val views = RemoteViews(context.packageName, R.layout.layout_lol_my_favorite_widget_small)

        // The network check comes first, so an offline device shows the failure layout even when
        // no favorite is saved; the fetch runs only when online with a saved favorite.
        when {
            !NetworkStatusUtils.isNetworkAvailable(context) -> {
                views.setViewVisibility(R.id.layout_failed_loading, View.VISIBLE)
                views.setViewVisibility(R.id.layout_input_your_summoner_id, View.GONE)
            }
            PlayerHistoryManager.getMyFavorite(context) == null -> {
                views.setViewVisibility(R.id.layout_failed_loading, View.GONE)
                views.setViewVisibility(R.id.layout_input_your_summoner_id, View.VISIBLE)
            }
            else -> {
                requestMyFavorite(views, appWidgetIds)
            }
        }

        // Tap targets are set in every state before the views are pushed to all ids at once.
        setClickEvent(context, views)
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}
