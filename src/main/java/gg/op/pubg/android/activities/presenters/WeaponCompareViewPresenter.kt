/*
 * Implements WeaponDetailViewContract.Presenter, keeping the passed view privately and declaring
 * nothing else.
 */
package gg.op.pubg.android.activities.presenters

class WeaponCompareViewPresenter(private val view: WeaponDetailViewContract.View):
        WeaponDetailViewContract.Presenter {
}
