/*
 * Declares presenter and view interfaces for a champion score ranking screen; neither declares any
 * methods.
 */
package gg.op.lol.android.activities.presenters

interface ChampionScoreRankViewContract {

    interface Presenter

    interface View
}
