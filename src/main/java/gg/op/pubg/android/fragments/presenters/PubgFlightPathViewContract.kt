/*
 * Declares the flight-path contract: the presenter loads maps and resets the panel, and the view
 * shows both.
 */
package gg.op.pubg.android.fragments.presenters

import android.content.Context

import gg.op.pubg.android.model.map.Map

interface PubgFlightPathViewContract {
    interface View {
        fun setupMap(mapList: List<Map>?)
        fun resetViewPanel()
    }

    interface Presenter {
        fun callMaps(context: Context)
        fun resetViewPanel()
    }
}
