/*
 * Declares nested View and Presenter interfaces, both without members.
 */
package gg.op.pubg.android.activities.presenters

interface WeaponDetailViewContract {


    interface View {


    }

    interface Presenter {

    }
}
