/*
 * Shows a WebViewFragment in this fragment's frame, with the tab menu of the shared layout hidden
 * after view creation. loadUrl replaces the child web view only when nothing has been loaded yet
 * or the new URL's host differs from the stored host.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import gg.op.base.utils.BaseUtils
import gg.op.base.view.BaseFragment
import gg.op.common.fragments.WebViewFragment
import gg.op.lol.android.R

class LolSpectateWebViewFragment : BaseFragment() {
    private var host: String? = null
    private var isLoad: Boolean = false

    fun loadUrl(url: String) {
        // A second URL on the same host keeps the existing page; host and isLoad change only after
        // a replace.
        if (!isLoad || host != BaseUtils.getHostFromUrl(url)) {
            val fragment = WebViewFragment.newInstance(url)
            childFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit()
            host = BaseUtils.getHostFromUrl(url)
            isLoad = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lol_webview_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.layoutWebViewTabMenu).visibility = View.GONE
    }
}
