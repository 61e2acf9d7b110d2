/*
 * Folds each pager position onto an index of the wrapped adapter before that adapter destroys the
 * page, and prints which home fragment type was removed. When realCount is below 4, the same index
 * is instantiated again straight after the destroy.
 */
package gg.op.common.adapters.viewpager

import android.view.ViewGroup

import e.b.a.a

import gg.op.lol.android.fragments.LolHomeFragment
import gg.op.overwatch.android.fragments.OverwatchHomeFragment
import gg.op.pubg.android.fragments.PubgHomeFragment

class InfinitePagerAdapter(private val adapter: androidx.viewpager.widget.a) : a(adapter) {


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Example: with realCount 3, position 7 maps to 7 % 3 = 1, so index 1 of the wrapped
        // adapter is destroyed.
        val virtualPosition = position % realCount
        adapter.destroyItem(container, virtualPosition, obj)

        if (obj is LolHomeFragment)
            println("destroy lolmain")
        else if (obj is OverwatchHomeFragment)
            println("destroy overwatch")
        else if(obj is PubgHomeFragment)
            println("destory pubg")

        // The object returned by this instantiateItem call is discarded.
        if(realCount < 4) {
            adapter.instantiateItem(container, virtualPosition)
        }


    }
}
