/*
 * Defines how the main screen's presenter swaps game fragments, shifts content with the drawer and
 * picks menus, and the toolbar, drawer and menu calls the view must offer.
 */
package gg.op.common.activities.presenters

import androidx.fragment.app.FragmentManager

import gg.op.base.view.BaseFragment

interface MainViewContract {

    interface View {
        /**
         * Two overloads: one takes a title text and the other a resource id; the optional colour
         * and logo default to null.
         */
        fun setupToolBar(title: String, containerColor: Int? = null, logo: Int? = null)

        fun setupToolBar(res: Int, color: Int? = null)

        fun closeDrawer()

        fun openDrawer()

        fun moveTransitionX(translationX: Float)

        fun addMenuList(menuList: List<Int>)
    }

    interface Presenter {
        fun addGameFragment(supportFragmentManager: FragmentManager, fragment: BaseFragment)

        fun changeGameFragment(supportFragmentManager: FragmentManager, fragment: BaseFragment)

        fun calcDrawerTransitionX(index: Int, slideOffset: Float)

        fun getDefaultMenuList(gameType: Int): List<Int>
    }
}
