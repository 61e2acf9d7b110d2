/*
 * Declares an individual view contract whose View and Presenter have no members.
 */
package gg.op.pubg.android.fragments.presenters

interface PubgIndividualViewContract {
    interface View {
    }

    interface Presenter {
    }
}
