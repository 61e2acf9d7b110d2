/*
 * Declares Presenter and View interfaces that have no members.
 */
package gg.op.lol.android.fragments.presenters

interface LolInGameTeamViewContract {
    interface Presenter {
    }

    interface View {
    }
}
