/*
 * Feeds the favorite-champions grid. onDataSetChanged reloads favorites from
 * ChampionFavoriteManager, getCount reports the list size, and getViewAt turns each entry into a
 * cell. Each cell's fill-in intent carries the champion's keys for the widget's click template.
 * Null entries stand for blank cells.
 */
package gg.op.lol.android.widget.favorite

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ResourceUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Champion
import gg.op.lol.android.utils.ChampionFavoriteManager

class FavoriteChampionsRemoteViewsFactory(
    private val context: Context,
    private val intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {

    private val items = ArrayList<Champion?>()

    override fun onCreate() {

    }

    override fun onDataSetChanged() {
        items.clear()
        items.addAll(ChampionFavoriteManager.getItems(context))

        // Pad with empty cells so the grid always shows a full row
        for (index in items.size until COLUMN_COUNT) {
            items.add(null)
        }
    }

    override fun onDestroy() {
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        val rowLayout = R.layout.layout_favorite_champions_widget_item
        val rv = RemoteViews(context.packageName, rowLayout)
        val item = items[position]

        // The extras are put on the intent before it is attached as the fill-in below. For a null
        // cell, both champion keys are null.
        intent?.putExtra("KEY_CHAMPION_POSITION", item?.positionKey)
        intent?.putExtra("KEY_CHAMPION_KEY", item?.key)
        intent?.putExtra("KEY_REFERRAL", "championSearch")
        rv.setTextViewText(
            R.id.tv_name,
            item?.name ?: ResourceUtils.getString(R.string.lol_tab_menu_champion)
        )
        rv.setImageViewBitmap(
            R.id.iv_champion,
            PicassoUtils.getCircleBitmapFromUrl(item?.imageUrl, 32f)
        )
        rv.setOnClickFillInIntent(R.id.layout_item, intent)

        return rv
    }

    override fun getLoadingView(): RemoteViews? {
        // The item layout itself, with no data bound, serves as the placeholder while a cell
        // loads.
        return RemoteViews(context.packageName, R.layout.layout_favorite_champions_widget_item)
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    companion object {
        private const val COLUMN_COUNT = 8
    }
}
