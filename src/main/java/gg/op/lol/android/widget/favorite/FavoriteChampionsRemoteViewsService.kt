/*
 * Gives each favorite-champions grid connection a FavoriteChampionsRemoteViewsFactory bound to the
 * application context and the binding intent.
 */
package gg.op.lol.android.widget.favorite

import android.content.Intent
import android.widget.RemoteViewsService

class FavoriteChampionsRemoteViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return FavoriteChampionsRemoteViewsFactory(applicationContext, intent)
    }
}
