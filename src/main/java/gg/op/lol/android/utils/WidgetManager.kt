/*
 * Sends widget update broadcasts to this app and tells widget collection views to reload their
 * data.
 */
package gg.op.lol.android.utils

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent

import gg.op.base.BaseApplication

object WidgetManager {

    /**
     * True for any action starting with "WIDGET", such as the "WIDGET_SUMMONER" type sent by
     * PlayerHistoryManager.
     */
    fun isWidgetActionEvent(action: String?) =
        action != null && action.startsWith("WIDGET")


    fun sendUpdateWidgetBroadcast(widgetType: String) {
        val intent = Intent()
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // Naming the package limits delivery to this app's own receivers, and the widget type in
        // the extra tells the receiver which widget to refresh.
        intent.setPackage(BaseApplication.context.packageName)
        intent.putExtra("KEY_WIDGET_TYPE", widgetType)
        BaseApplication.context.sendBroadcast(intent)
    }

    /**
     * Finds every placed instance of the provider class and marks the collection view viewId as
     * changed, so its adapter fetches new data.
     */
    fun updateWidgetView(className: String, viewId: Int) {
        val packageName = BaseApplication.context.packageName ?: ""

        val ids = AppWidgetManager.getInstance(BaseApplication.context).getAppWidgetIds(
            ComponentName(packageName, className))
        AppWidgetManager.getInstance(BaseApplication.context)
            .notifyAppWidgetViewDataChanged(ids, viewId)
    }
}
