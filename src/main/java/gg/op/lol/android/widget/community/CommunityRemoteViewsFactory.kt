package gg.op.lol.android.widget.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import gg.op.base.http.NetworkStatusUtils
import gg.op.base.utils.DateUtils
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.community.Post
import gg.op.lol.android.widget.LolWidgetDataSource

/**
 * Supplies the rows of the community widget list. It holds up to MAX_COUNT posts, loaded only in
 * onDataSetChanged().
 */
class CommunityRemoteViewsFactory(private val context: Context, private val intent: Intent?) :
    RemoteViewsService.RemoteViewsFactory {

    private var widgetIds = 0
    private val items = ArrayList<Post>()

    override fun onCreate() {
        // In onCreate() you setup any connections / cursors to your data source. Heavy lifting,
        // for example downloading or creating content etc, should be deferred to onDataSetChanged()
        // or getViewAt(). Take note of the fact that onCreate() may not be called again if the
        // service already exists
        // and is connected to the factory.
        val extras: Bundle? = intent?.extras

        extras?.let {
            // Keeps the current value (0 at start) when the intent has no widget id extra.
            widgetIds = it.getInt("KEY_WIDGET_ID", widgetIds)
        }
    }

    override fun onDataSetChanged() {
        // When offline, returns before clearing, so the rows already loaded stay on screen.
        if (!NetworkStatusUtils.isNetworkAvailable(context)) {
            return
        }
        items.clear()

        val res = LolWidgetDataSource.callPopularPosts()
        // Keeps at most MAX_COUNT (10) posts. A shorter result, e.g. 4 posts, gives 4 rows.
        items.addAll(res.take(MAX_COUNT))
    }

    override fun onDestroy() {
        // In onDestroy() you should tear down anything that was setup for your data source,
        // eg. cursors, connections, etc.

    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        // position will always range from 0 to getCount() - 1.
        val rowLayout = R.layout.layout_community_widget_item
        val rv = RemoteViews(context.packageName, rowLayout)

        // Guards against indexing an empty list by returning a blank row.
        if (items.isEmpty()) {
            return rv
        }

        val item = items.get(position)
        rv.setTextViewText(R.id.text_title, item.title)
        rv.setTextViewText(R.id.text_owner, item.userName)
        rv.setTextViewText(R.id.text_category, item.page.title)
        rv.setTextViewText(R.id.text_comment_count, "[${item.commentCnt}]")
        rv.setTextViewText(
            R.id.text_time,
            DateUtils.getPastPlayedTime(
                context,
                item.createdAt
            )
        )
        rv.setImageViewBitmap(
            R.id.img_level_icon,
            PicassoUtils.getBitmapFromUrl(item.userLevel.icon)
        )

        // The permalink and action are merged into the list's pending intent template when this
        // row is tapped.
        intent?.putExtra("WIDGET_COMMUNITY_WIDGET_URL", item.permalink)
        intent?.action = "WIDGET_COMMUNITY_WIDGET_ACTION"
        rv.setOnClickFillInIntent(R.id.layout_community_row, intent)

        if (item.meta.imageUri.isNullOrBlank()) {
            // INVISIBLE rather than GONE keeps the image's space, so rows with and without an
            // image line up.
            rv.setViewVisibility(R.id.iv_post, View.INVISIBLE)
        } else {
            val bitmap = PicassoUtils.getRoundBitmapFromUrl(item.meta.imageUri, 52f, 10f)
            rv.setImageViewBitmap(R.id.iv_post, bitmap)
            rv.setViewVisibility(R.id.iv_post, View.VISIBLE)
        }

        return rv
    }

    override fun getLoadingView(): RemoteViews? {
        return RemoteViews(context.packageName, R.layout.layout_loading_item_view)
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, matching hasStableIds() returning false.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    companion object {
        private const val MAX_COUNT = 10
    }
}
