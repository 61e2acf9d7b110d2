/*
 * Fragment base that holds an optional IBundleCallback through which subclasses pass bundle
 * results onward.
 */
package gg.op.service.member.fragments

import gg.op.base.callback.IBundleCallback
import gg.op.base.view.BaseFragment

open class WrapperFragment : BaseFragment() {
    var callback: IBundleCallback? = null

    fun setIAdapterCallback(callback: IBundleCallback) {
        this.callback = callback
    }
}
