/*
 * Supplies the rows of the large champion tier widget's list. On a data change it maps the stored
 * lane index to a position key and loads that lane's top-tier champions as pairs of Champion and
 * optional ChampionPosition stats. Each row then shows name, rank, win rate and a circular image,
 * and carries a fill-in intent with the lane key and champion key. When offline, the previous rows
 * are kept.
 */
package gg.op.lol.android.widget.champion

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import gg.op.base.http.NetworkStatusUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ResourceUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionPosition
import gg.op.lol.android.widget.LolWidgetDataSource
import gg.op.lol.android.widget.WidgetConst.KEY_CHAMPION_KEY
import gg.op.lol.android.widget.WidgetConst.KEY_CHAMPION_POSITION
import gg.op.lol.android.widget.WidgetConst.KEY_SELECTED_POSITION

class ChampionTierLargeRemoteViewsFactory(
    private val context: Context,
    private val intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Position keys indexed by the stored KEY_SELECTED_POSITION value.
     */
    private val positionKeys: Array<String> = ResourceUtils.getStringArray(R.array.lol_champion_positions_key)

    private val items: ArrayList<Pair<Champion, ChampionPosition?>> = ArrayList()

    /**
     * Key of the lane loaded by the last onDataSetChanged; it is written into every row's fill-in
     * intent.
     */
    private var randomPosition: String = ""

    override fun onCreate() {}

    override fun onDataSetChanged() {
        // Returning before clear() leaves the last loaded rows in place while offline.
        if (!NetworkStatusUtils.isNetworkAvailable(context)) {
            return
        }
        items.clear()
        val prefPosition = PrefUtils.getPrefInt(context, KEY_SELECTED_POSITION)
        // An index outside positionKeys throws here, so the stored preference must be a valid
        // index.
        randomPosition = positionKeys[prefPosition]
        items.addAll(LolWidgetDataSource.callTopTierChampionsByPosition(randomPosition))
    }

    override fun onDestroy() {}

    override fun getCount(): Int { return items.size }

    override fun getViewAt(position: Int): RemoteViews {
        val rowView = RemoteViews(context.packageName, R.layout.layout_champion_tier_widget_large_item)
        val champion: Champion = items[position].first
        val championPosition: ChampionPosition? = items[position].second

        // The factory's single intent receives this row's lane and champion key and is then passed
        // as the row's fill-in intent.
        intent?.putExtra(KEY_CHAMPION_POSITION, randomPosition)
        intent?.putExtra(KEY_CHAMPION_KEY, champion.key)

        rowView.setTextViewText(R.id.tv_name, champion.name)
        // The rank is left blank when the pair has no position stats.
        rowView.setTextViewText(R.id.tv_ranking, championPosition?.stats?.tierData?.rank?.toString() ?: "")
        // The rate is multiplied by 100 and formatted to one decimal, e.g. 0.523 becomes 52.3 and
        // is shown as "52.3%"; with no stats the text is empty.
        val winRate = championPosition?.stats?.winRate?.times(100)
        rowView.setTextViewText(R.id.tv_win_rate, winRate?.let { String.format("%.1f%%", it) } ?: "")
        rowView.setImageViewBitmap(R.id.iv_champion, PicassoUtils.getCircleBitmapFromUrl(champion.imageUrl, 38f))
        rowView.setOnClickFillInIntent(R.id.layout_item, this@ChampionTierLargeRemoteViewsFactory.intent)
        return rowView
    }

    /**
     * Returning null lets the host show its default loading view.
     */
    override fun getLoadingView(): RemoteViews? { return null }

    override fun getViewTypeCount(): Int { return 1 }

    /**
     * Row ids are just positions; hasStableIds is false, so they are not kept across reloads.
     */
    override fun getItemId(position: Int): Long { return position.toLong() }

    override fun hasStableIds(): Boolean { return false }
}
