/*
 * Declares the kill-map contract: the presenter fetches one match's deaths for a participant, and
 * the view receives list data, a map, or a no-data message.
 */
package gg.op.pubg.android.fragments.presenters

import gg.op.pubg.android.model.map.Map
import gg.op.pubg.android.models.match.MatchDeath

interface PubgKillMapViewContract {
    interface View {
        fun setRecyclerView()
        fun setRecyclerViewData(deathList : List<MatchDeath>?)
        fun setupMapView(map : Map?)
        fun showNoneLayout(isNone: Boolean, message: String)
    }

    interface Presenter {
        fun callMatchesDeath(participantId : String, matchId : String)
    }
}
