/*
 * Drives the larger home-screen widget for one saved summoner: level, name, profile image, first
 * league tier with LP, and up to three most-played champions with KDA and win rate.
 * updateAppWidget builds one RemoteViews per refresh, chooses the offline, no-favorite or fetch
 * state, wires the tap targets and pushes the views to the given ids. The LolWidgetDataSource
 * callbacks lead to onSuccessLoading, which fills the profile and champions through initView, or
 * to onFailedLoading. onReceive turns update broadcasts into a refresh of every instance of this
 * provider, except broadcasts tagged for the champion widgets.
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
import gg.op.base.utils.ResourceUtils
import gg.op.base.utils.StringUtils
import gg.op.base.view.BaseAppWidgetProvider
import gg.op.common.activities.MainActivity
import gg.op.lol.android.R
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.utils.LolUtils
import gg.op.lol.android.utils.PlayerHistoryManager
import gg.op.lol.android.widget.LolWidgetDataSource

class MyFavoriteWidget : BaseAppWidgetProvider() {

    companion object {
        /**
         * Number of champion slots. The four id arrays below each hold this many entries and are
         * indexed together by slot, so changing the count means changing every array to match.
         */
        private const val MOST_CHAMPION_COUNT = 3
    }

    override val referral: String = "summoner"

    private val mostLayoutIds = arrayOf(
        R.id.layout_most_champion_first,
        R.id.layout_most_champion_second,
        R.id.layout_most_champion_third
    )

    private val kdaTextIds = arrayOf(
        R.id.text_kda_first,
        R.id.text_kda_second,
        R.id.text_kda_third
    )

    private val percentTextIds = arrayOf(
        R.id.text_percent_first,
        R.id.text_percent_second,
        R.id.text_percent_third
    )

    private val championImageIds = arrayOf(
        R.id.img_champion_first,
        R.id.img_champion_second,
        R.id.img_champion_third
    )

    /**
     * The hidden layouts here use INVISIBLE, so they keep their space. The champion list comes
     * from statsSummary and may be null, which updateMostChampions shows as the empty state.
     */
    private fun initView(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner?) {
        views.setViewVisibility(R.id.layout_failed_loading, View.GONE)
        views.setViewVisibility(R.id.layout_input_your_summoner_id, if (summoner == null) View.VISIBLE else View.INVISIBLE)
        views.setViewVisibility(R.id.layout_summoner_id_exist, if (summoner != null) View.VISIBLE else View.INVISIBLE)
        views.setTextViewText(R.id.text_last_updated, StringUtils.getCurrentTimeString())

        updateProfile(views, appWidgetIds, summoner)
        updateMostChampions(views, appWidgetIds, summoner?.statsSummary?.championsList)
    }

    /**
     * The profile layout stays INVISIBLE, so it keeps its space behind the failure layout.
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
     * A null summoner and an error callback both end in onFailedLoading.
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

    /**
     * A tap on the whole widget opens MainActivity in a cleared task; a tap on the failure layout
     * instead sends an update broadcast that onReceive turns into a refresh.
     */
    private fun setClickEvent(context: Context, views: RemoteViews) {
        val openIntent = Intent(context, MainActivity::class.java).apply {
            action = "WIDGET_SHOW_SUMMONER_ACTION"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("KEY_REFERRAL", referral)
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        val updateIntent = Intent(context, MyFavoriteWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }

        views.setOnClickPendingIntent(R.id.layout_widget, PendingIntent.getActivity(context, 0, openIntent, 0))
        views.setOnClickPendingIntent(
            R.id.layout_failed_loading,
            PendingIntent.getBroadcast(
                context, 0,
                updateIntent, 0
            )
        )
    }

    /**
     * Null and empty lists both show the no-champions layout and stop here. Otherwise the list is
     * sorted by LolUtils and its first MOST_CHAMPION_COUNT entries fill the slots.
     */
    private fun updateMostChampions(views: RemoteViews, appWidgetIds: IntArray, list: List<Champion>?) {
        val isEmpty = list == null || list.isEmpty()
        views.setViewVisibility(R.id.layout_no_champions, if (isEmpty) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.layout_most_champions, if (isEmpty) View.GONE else View.VISIBLE)

        if (isEmpty) {
            return
        }
        // The !! cannot fail here, because isEmpty was false, which requires a non-null list.
        val sorted = LolUtils.sortMostChampions(list!!)
        // Slots past the end of the sorted list are hidden with GONE. For example, with 2
        // champions, slots 0 and 1 are filled and slot 2 is hidden; a list longer than 3 shows
        // only its first 3 sorted entries.
        for (idx in 0 until MOST_CHAMPION_COUNT) {
            val visibility = if (idx < sorted.size) View.VISIBLE else View.GONE
            views.setViewVisibility(mostLayoutIds[idx], visibility)

            if (idx < sorted.size) {
                val championStats = sorted[idx]
                // KDA and win rate each set both a text and a text color, and LolUtils picks each
                // color from the same value that is shown.
                val kda = LolUtils.getKDA(championStats)
                val wp = LolUtils.getWinRate(championStats)
                views.setTextViewText(kdaTextIds[idx], StringUtils.getKDAText(kda))
                views.setTextViewText(percentTextIds[idx], StringUtils.getPercentText(wp))
                views.setTextColor(kdaTextIds[idx], ResourceUtils.getColor(LolUtils.getKDAColor(kda)))
                views.setTextColor(percentTextIds[idx], ResourceUtils.getColor(LolUtils.getWinRateColor(wp)))
                PicassoUtils.displayToRemoteViews(championStats.imageUrl, appWidgetIds, championImageIds[idx], views, isCircle = true)
            }
        }
    }

    private fun updateProfile(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner?) {
        // Does nothing for a null summoner.
        summoner ?: return
        views.setTextViewText(R.id.text_level, summoner.level)
        views.setTextViewText(R.id.text_name, summoner.name)
        PicassoUtils.displayToRemoteViews(summoner.profileImageUrl, appWidgetIds, R.id.img_profile, views, isCircle = true)
        updateTierInfo(views, appWidgetIds, summoner)
    }

    private fun updateTierInfo(views: RemoteViews, appWidgetIds: IntArray, summoner: Summoner) {
        // Without a tier, the divider and LP text turn INVISIBLE and keep their space. The tier
        // text, LP text and image are still set, with null values when there is no first league.
        val hasTier = LolUtils.hasTier(summoner)
        val league = summoner.leagues?.getOrNull(0)
        val tierRank = league?.tierRank
        views.setViewVisibility(R.id.divider, if (hasTier) View.VISIBLE else View.INVISIBLE)
        views.setViewVisibility(R.id.text_lp, if (hasTier) View.VISIBLE else View.INVISIBLE)
        views.setTextViewText(R.id.text_tier, tierRank?.tierDivision)
        views.setTextViewText(R.id.text_lp, StringUtils.getLP(tierRank?.lp))
        PicassoUtils.displayToRemoteViews(tierRank?.imageUrl, appWidgetIds, R.id.img_tier, views, isCircle = true)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A KEY_WIDGET_TYPE of WIDGET_FAVORITE_CHAMPION or WIDGET_CHAMPION_TIER ends handling
        // here. Any other value, or none, calls onUpdate with every id of this provider.
        when (intent?.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                val widgetTypeValue: String? = intent?.getStringExtra("KEY_WIDGET_TYPE")
                if (listOf("WIDGET_FAVORITE_CHAMPION", "WIDGET_CHAMPION_TIER").contains(widgetTypeValue)) {
                    return
                }
                context?.let {
                    val appWidgetManager = AppWidgetManager.getInstance(it)
                    val componentName = ComponentName(it, MyFavoriteWidget::class.java)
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
        val views = RemoteViews(context.packageName, R.layout.layout_lol_my_favorite_widget)

        // The network check comes first, so an offline device shows the failure layout; the fetch
        // runs only when online with a saved favorite.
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

        // Tap targets are set in every state before the views go to all ids.
        setClickEvent(context, views)
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}
