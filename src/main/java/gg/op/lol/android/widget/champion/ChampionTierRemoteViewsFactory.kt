/*
 * Supplies the cells of the small champion tier widget's grid: it loads one top-tier champion per
 * position key, and cell i shows position name i beside champion i. Each cell's fill-in intent
 * carries the position key and champion key for the click template set by ChampionTierWidget. When
 * offline, the previous cells are kept.
 */
package gg.op.lol.android.widget.champion

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import gg.op.base.http.NetworkStatusUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ResourceUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Champion
import gg.op.lol.android.widget.LolWidgetDataSource
import gg.op.lol.android.widget.WidgetConst.KEY_CHAMPION_KEY
import gg.op.lol.android.widget.WidgetConst.KEY_CHAMPION_POSITION
import gg.op.lol.android.widget.WidgetConst.KEY_WIDGET_ID

class ChampionTierRemoteViewsFactory(
    private val context: Context,
    private val intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Items are indexed in step with the position key array and positionNameIds, so getViewAt can
     * index all three by the same row number.
     */
    private val items: ArrayList<Champion> = ArrayList()

    private var positionNameIds = arrayOf(
        R.string.lol_position_top_short, R.string.lol_position_jungle_short,
        R.string.lol_position_mid_short, R.string.lol_position_bottom_short,
        R.string.lol_position_support_short
    )

    /**
     * Read from the binding intent's KEY_WIDGET_ID in onCreate; it stays 0 when the extra or the
     * intent is missing.
     */
    private var widgetIds: Int = 0

    override fun onCreate() {
        widgetIds = intent?.getIntExtra(KEY_WIDGET_ID, widgetIds) ?: widgetIds
    }

    override fun onDataSetChanged() {
        // Returning before clear() keeps the previous cells while offline.
        if (!NetworkStatusUtils.isNetworkAvailable(context)) {
            return
        }
        items.clear()
        items.addAll(LolWidgetDataSource.callTopTierChampions(ResourceUtils.getStringArray(R.array.lol_champion_positions_key)))
    }

    override fun onDestroy() { }

    override fun getCount(): Int { return items.size }

    override fun getViewAt(position: Int): RemoteViews {
        val rowView = RemoteViews(context.packageName, R.layout.layout_champion_tier_widget_item)

        // An empty list yields a blank row rather than an index error.
        if (items.isEmpty()) {
            return rowView
        }

        val item: Champion = items[position]

        // The row index picks the position key, e.g. row 0 gets the first key and the first short
        // position name.
        intent?.putExtra(KEY_CHAMPION_POSITION, ResourceUtils.getStringArray(R.array.lol_champion_positions_key)[position])
        intent?.putExtra(KEY_CHAMPION_KEY, item.key)

        // There are five names, so a row index of 5 or more throws here.
        rowView.setTextViewText(R.id.tv_position, ResourceUtils.getString(positionNameIds[position]))
        rowView.setTextViewText(R.id.tv_name, item.name)
        rowView.setImageViewBitmap(
            R.id.iv_champion,
            PicassoUtils.getCircleBitmapFromUrl(item.imageUrl, 32f)
        )

        rowView.setOnClickFillInIntent(R.id.layout_item, this@ChampionTierRemoteViewsFactory.intent)
        return rowView
    }

    /**
     * The loading placeholder is the same item layout with no data filled in.
     */
    override fun getLoadingView(): RemoteViews? {
        return RemoteViews(context.packageName, R.layout.layout_champion_tier_widget_item)
    }

    override fun getViewTypeCount(): Int { return 1 }

    override fun getItemId(position: Int): Long { return position.toLong() }

    override fun hasStableIds(): Boolean { return false }
}
