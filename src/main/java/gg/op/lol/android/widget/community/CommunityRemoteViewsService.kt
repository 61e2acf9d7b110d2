/*
 * Gives each community list adapter connection a CommunityRemoteViewsFactory bound to the
 * application context and the binding intent.
 */
package gg.op.lol.android.widget.community

import android.content.Intent
import android.widget.RemoteViewsService

class CommunityRemoteViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return CommunityRemoteViewsFactory(applicationContext, intent)
    }
}
