/*
 * Pairs a presenter that loads the champion list, taking a Context on each call, with a view that
 * receives the possibly null list.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context
import gg.op.lol.android.models.Champion

interface ChampionSearchViewContract {

    interface Presenter {
        fun callChampionList(context: Context)
    }

    interface View {
        fun setupChampions(champions: List<Champion>?)
    }
}
