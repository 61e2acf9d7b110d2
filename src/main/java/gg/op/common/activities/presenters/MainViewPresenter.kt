/*
 * Drives the main screen by placing game fragments in the main container, shifting content as the
 * drawer slides and choosing the default menu for each game. It holds only the view and hands
 * every visible change back to it.
 */
package gg.op.common.activities.presenters

import androidx.fragment.app.FragmentManager

import gg.op.base.view.BaseFragment
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import gg.op.overwatch.android.enums.MenuType

class MainViewPresenter(val view: MainViewContract.View) : MainViewContract.Presenter {

    override fun addGameFragment(supportFragmentManager: FragmentManager, fragment: BaseFragment) {
        supportFragmentManager.run {
            // begin a transaction, add the fragment and commit
            beginTransaction().apply {
                // Unlike changeGameFragment, this adds without removing fragments already in the
                // container and leaves the drawer as it is.
                this.add(R.id.mainContainer, fragment)
                this.commit()
            }
        }
    }

    override fun changeGameFragment(supportFragmentManager: FragmentManager, fragment: BaseFragment) {
        supportFragmentManager.run {
            // begin a transaction, replace the fragment and commit
            beginTransaction().apply {
                this.replace(R.id.mainContainer, fragment)
                this.commit()
            }

            view.closeDrawer()
        }
    }

    override fun calcDrawerTransitionX(index: Int, slideOffset: Float) {
        // The shift is the product of the two values; for example, index 300 and slideOffset 0.5
        // move the content by 150.
        view.moveTransitionX(index * slideOffset)
    }

    /**
     * The Overwatch and PUBG codes get their own menus, and any other code falls back to the LoL
     * menu; the chosen list is pushed to the view before being returned.
     */
    override fun getDefaultMenuList(gameType: Int): List<Int> =
        if (gameType == GameType.OVERWATCH.code)
            MenuType.getDefaultMenuList().run {
                view.addMenuList(this)
                this
            }
        else if (gameType == GameType.PUBG.code)
            gg.op.pubg.android.enums.MenuType.getDefaultMenuList().run {
                view.addMenuList(this)
                this
            }
        else
            gg.op.lol.android.enums.MenuType.getDefaultMenuList().run {
                view.addMenuList(this)
                this
            }
}
