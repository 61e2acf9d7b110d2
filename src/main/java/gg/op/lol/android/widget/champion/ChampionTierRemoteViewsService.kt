/*
 * Hands the small champion tier grid a cell factory bound to the application context and the
 * binding intent.
 */
package gg.op.lol.android.widget.champion

import android.content.Intent
import android.widget.RemoteViewsService

class ChampionTierRemoteViewsService :
    RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory = ChampionTierRemoteViewsFactory(this.applicationContext, intent)
}
