/*
 * Declares View and Presenter interfaces, neither of which has members.
 */
package gg.op.lol.android.activities.presenters

interface SeasonChampionViewContract {
    interface View {
    }

    interface Presenter {

    }
}
