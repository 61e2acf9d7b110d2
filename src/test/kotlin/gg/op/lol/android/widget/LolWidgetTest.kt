package gg.op.lol.android.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.widget.TextView
import gg.op.common.activities.MainActivity
import gg.op.stubs.ImageHostStandIn
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.xmlpull.v1.XmlPullParser
import kotlin.concurrent.thread

/** Places the LoL widgets on a home screen whose host is AppWidgetManager, and reads what they show. */
abstract class LolWidgetTest : StandInServerTest() {

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    private val host get() = shadowOf(AppWidgetManager.getInstance(app))

    /** Each update is applied afresh in an AppWidgetHostView, as a launcher's host does (collections need it). */
    @Before
    fun setUpHost() {
        ImageHostStandIn.install(app)
        host.setAlwaysRecreateViewsDuringUpdate(true)
    }

    /**
     * Places the widget as a launcher does: the layout named by the provider's appwidget-provider file (the
     * manifest's meta-data), a new widget id, and APPWIDGET_UPDATE for it to the provider.
     */
    protected fun place(provider: Class<out AppWidgetProvider>): Int =
            host.createWidget(provider, providerInfo(provider).getAttributeResourceValue(ANDROID, "initialLayout", 0))

    /** The provider's appwidget-provider element, found as a launcher finds it (the receiver's meta-data). */
    protected fun providerInfo(provider: Class<out AppWidgetProvider>): XmlResourceParser {
        val receiver = app.packageManager.getReceiverInfo(ComponentName(app, provider), PackageManager.GET_META_DATA)
        val info = app.resources.getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        while (info.eventType != XmlPullParser.START_TAG) info.next()
        return info
    }

    /** The widget's view, as the provider's RemoteViews last set it. */
    protected fun widget(id: Int): View = host.getViewFor(id)

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    protected fun View.shown(id: Int): Boolean = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Fills the collection view with its RemoteViewsFactory's rows as the system does: the service is bound with
     * the collection's intent, the factory loads off the main thread, and each row is a collection child.
     */
    protected fun loadRows(collection: AbsListView): List<View> {
        val intent = ReflectionHelpers.callInstanceMethod<Intent>(collection.adapter, "getRemoteViewsServiceIntent")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(intent.component!!.className) as Class<RemoteViewsService>, intent).create().get()
        val factory = service.onGetViewFactory(intent)
        factory.onCreate()
        val rows = mutableListOf<RemoteViews>()
        thread {
            factory.onDataSetChanged()
            (0 until factory.count).mapTo(rows) { overBinder(factory.getViewAt(it)) }
        }.join()
        rows.forEach { ReflectionHelpers.callInstanceMethod<Any>(it, "addFlags", ClassParameter.from(Int::class.javaPrimitiveType, FLAG_COLLECTION_CHILD)) }
        collection.adapter = object : BaseAdapter() {
            override fun getCount() = rows.size
            override fun getItem(position: Int) = rows[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = rows[position].apply(parent.context, parent)
        }
        collection.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        collection.layout(0, 0, 1000, 8000)
        return (0 until collection.childCount).map { collection.getChildAt(it) }
    }

    /** The row as the host gets it: written to a parcel when the factory gives it, as a binder call does. */
    private fun overBinder(row: RemoteViews): RemoteViews {
        val parcel = Parcel.obtain()
        row.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return RemoteViews(parcel).also { parcel.recycle() }
    }

    /** Taps the row at [position] and returns the screen it starts. */
    protected fun tapRow(collection: AbsListView, position: Int): Intent {
        collection.performItemClick(collection.getChildAt(position), position, position.toLong())
        return startedMainActivity()
    }

    /** Taps the view and returns the screen it starts. */
    protected fun tap(view: View): Intent {
        view.performClick()
        return startedMainActivity()
    }

    private fun startedMainActivity(): Intent {
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started?.component?.className)
        return started
    }

    companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
        // RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD, which RemoteViewsService sets on every row it hands on
        private const val FLAG_COLLECTION_CHILD = 2
    }
}
