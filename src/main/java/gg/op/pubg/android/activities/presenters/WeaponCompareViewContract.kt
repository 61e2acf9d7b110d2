package gg.op.pubg.android.activities.presenters

/**
 * Declares nested View and Presenter interfaces, both without members.
 */
interface WeaponCompareViewContract {


    interface View {


    }

    interface Presenter {

    }
}
