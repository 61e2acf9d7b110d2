/*
 * Shows a WebViewFragment inside this fragment's frame and hides the shared layout's tab menu once
 * the view is created. Callers pass URLs to loadUrl, which swaps the child web view only on the
 * first call or when the URL's host changes.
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

class LolRankingWebViewFragment : BaseFragment() {
    private var host: String? = null
    private var isLoad: Boolean = false

    fun loadUrl(url: String) {
        // A URL on the host already loaded is ignored, so the current page stays in place.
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
