/*
 * Hands the large champion tier list a row factory bound to the application context and the
 * binding intent.
 */
package gg.op.lol.android.widget.champion

import android.content.Intent
import android.widget.RemoteViewsService

class ChampionTierLargeRemoteViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory = ChampionTierLargeRemoteViewsFactory(this.applicationContext, intent)
}
