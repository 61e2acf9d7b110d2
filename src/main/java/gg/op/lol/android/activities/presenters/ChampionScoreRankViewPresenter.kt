/*
 * Implements the empty score rank presenter, which only keeps the context and view it was built
 * with.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context

class ChampionScoreRankViewPresenter(private val context: Context, val view: ChampionScoreRankViewContract.View): ChampionScoreRankViewContract.Presenter {
}
