/*
 * Declares empty View and Presenter marker roles for the navigation screen.
 */
package gg.op.common.fragments.presenters

interface NavigationViewContract {

	interface View

	interface Presenter
}
