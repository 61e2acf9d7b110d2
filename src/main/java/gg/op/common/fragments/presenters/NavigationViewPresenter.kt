/*
 * Presenter for the navigation screen that holds its view and adds no behaviour.
 */
package gg.op.common.fragments.presenters

class NavigationViewPresenter(val view: NavigationViewContract.View) : NavigationViewContract.Presenter {
}
