/*
 * Supplies a fixed list of fragments to the pager in list order and hands each one the shared
 * bundle callback when it is requested.
 */
package gg.op.service.member.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.callback.IBundleCallback
import gg.op.service.member.fragments.WrapperFragment

/**
 * SignUpViewPagerAdapter
 * Description : SignUpViewActivity에 표시되는 ViewPage에 대한 Adapter
 */
class SignUpViewPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val callback: IBundleCallback
) :
        FragmentStatePagerAdapter(fm) {

    /**
     * Every element must be a WrapperFragment, or the cast throws. The callback is set again on
     * each request.
     */
    override fun getItem(i: Int): Fragment {
        (fragments[i] as WrapperFragment).setIAdapterCallback(callback)
        return fragments[i]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
