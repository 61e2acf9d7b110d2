/*
 * Hosts a child WebViewFragment in layoutContainer and relays the toolbar buttons (back, forward,
 * home, refresh, top) to it. The isLoad flag lets loadUrl attach a page only once, until
 * loadActionUrl clears the flag to force a new one. setCallback reaches the child only after a
 * load has created it, so it must follow loadUrl.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import gg.op.base.callback.ICallback
import gg.op.base.view.BaseFragment
import gg.op.common.fragments.WebViewFragment
import gg.op.lol.android.R

class PubgCommunityFragment: BaseFragment() {
    /**
     * This stays null until loadUrl first runs; the button handlers and setCallback do nothing
     * while it is null.
     */
    private var webViewFragment: WebViewFragment? = null
    private var isLoad: Boolean = false

    fun loadActionUrl(url: String) {
        // Clearing the flag makes the next loadUrl replace the page even when one is already
        // shown.
        isLoad = false
        loadUrl(url)
    }

    fun loadUrl(url: String) {
        // Calls made while a page is loaded are ignored, so the first URL stays until
        // loadActionUrl.
        if (!isLoad) {
            val fragment = WebViewFragment.newInstance(url) as WebViewFragment

            webViewFragment = fragment
            childFragmentManager.beginTransaction().apply {
                // replace drops any earlier child in the container, so only one web view fragment
                // lives there at a time.
                replace(R.id.layoutContainer, fragment)
            }.commit()

            isLoad = true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutWebBack -> webViewFragment?.onClickBack()
            R.id.layoutWebForward -> webViewFragment?.onClickForward()
            R.id.layoutWebHome -> {
                val url = String.format("%s/s/pubg/all?sort=popular", "https://talk.community.example")
                webViewFragment?.onClickHome(url)
            }
            R.id.layoutWebRefresh -> webViewFragment?.onClickReload()
            R.id.layoutWebTop -> webViewFragment?.onClickTop()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lol_webview_menu, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Skips when the fragment is detached or a child already exists, so coming back keeps the
        // current page.
        if (!isAdded || webViewFragment != null) {
            return
        }
        // Reloads the popular list only when a load was flagged but no child reference exists.
        if (isLoad) {
            val url = String.format("%s/s/pubg/all?sort=popular", "https://talk.community.example")
            loadUrl(url)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared layout reserves toolbar space, which this screen hides.
        val v = requireView().findViewById<View>(R.id.viewToolbarSpace)
        v.visibility = View.GONE

        requireView().findViewById<FrameLayout>(R.id.layoutWebBack).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebForward).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebHome).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebRefresh).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebTop).setOnClickListener(this)
    }

    fun setCallback(callback: ICallback) {
        webViewFragment?.setCallback(callback)
    }
}
