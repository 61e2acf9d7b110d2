/*
 * Supplies a fixed four-page onboarding pager and lets the screen start a page's animation by
 * position. getItem hands out one lazily built fragment per index. instantiateItem records
 * whatever instance the superclass actually returns, and startAnimation uses only that record, so
 * it reaches the fragment that is on screen.
 */
package gg.op.common.adapters.viewpager

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.common.fragments.OnBoardStartFragment
import gg.op.common.fragments.OnBoardStep1Fragment
import gg.op.common.fragments.OnBoardStep2Fragment
import gg.op.common.fragments.OnBoardStep3Fragment

class OnBoardViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Each page is created once on first use and then reused; startAnimation acts on the instance
     * the pager actually holds, which may be a restored one.
     */
    private val onBoardStartFragment by lazy { OnBoardStartFragment() }
    /**
     * Maps position to the last instance returned by instantiateItem; entries are overwritten on
     * re-instantiation and never removed.
     */
    private val pages = mutableMapOf<Int, Any>()
    private val onBoardStep1Fragment by lazy { OnBoardStep1Fragment() }
    private val onBoardStep2Fragment by lazy { OnBoardStep2Fragment() }
    private val onBoardStep3Fragment by lazy { OnBoardStep3Fragment() }

    /**
     * Position 0 and any other unlisted index do nothing. A page that was never instantiated, or
     * that holds another type, is skipped by the safe cast.
     */
    fun startAnimation(position: Int) {
        when (position) {
            1 -> (pages[1] as? OnBoardStep1Fragment)?.startAnimation()
            2 -> (pages[2] as? OnBoardStep2Fragment)?.startAnimation()
            3 -> (pages[3] as? OnBoardStep3Fragment)?.startAnimation()
        }
    }

    /**
     * The superclass may return a fragment it already holds instead of calling getItem, so the
     * lazy fields can differ from the live page; only this return value is recorded.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position)
        pages[position] = page
        return page
    }

    override fun getCount(): Int {
        return 4
    }

    /**
     * Index 0, and any index outside 1..3, yields the start fragment.
     */
    override fun getItem(position: Int): BaseFragment {
        return when (position) {
            1 -> onBoardStep1Fragment
            2 -> onBoardStep2Fragment
            3 -> onBoardStep3Fragment
            else -> onBoardStartFragment
        }
    }
}
