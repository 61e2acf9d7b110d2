/*
 * Hosts a WebViewFragment for the community pages and wires five toolbar buttons to its back,
 * forward, home, reload and scroll-to-top actions. loadUrl creates the web view fragment and is
 * guarded by isLoad, so repeated calls keep the current page. loadActionUrl clears that guard,
 * which forces a new fragment with the given URL.
 */
package gg.op.overwatch.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import gg.op.base.callback.ICallback
import gg.op.base.view.BaseFragment
import gg.op.common.fragments.WebViewFragment
import gg.op.lol.android.R

class OverwatchCommunityFragment : BaseFragment() {
    // region Variables
    private var webViewFragment: WebViewFragment? = null
    /**
     * Becomes true once a WebViewFragment has been placed; while it is set, loadUrl does nothing.
     */
    private var isLoad = false
    // endregion

    // region Override Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lol_webview_menu, container, false)
    }

    override fun onResume() {
        super.onResume()

        if (webViewFragment == null && isAdded) {
            if (isLoad) {
                loadUrl(String.format("%s/s/ow/all?sort=popular", "https://talk.example"))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.viewToolbarSpace).visibility = View.GONE

        // Each navigation button routes its clicks to onClick in this fragment.
        requireView().findViewById<FrameLayout>(R.id.layoutWebBack).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebForward).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebHome).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebRefresh).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebTop).setOnClickListener(this)
    }
    // endregion

    // region Helper Methods
    fun loadActionUrl(url: String) {
        isLoad = false
        loadUrl(url)
    }

    fun loadUrl(url: String) {
        if (!isLoad) {
            webViewFragment = WebViewFragment.newInstance(url) as WebViewFragment

            // replace removes any earlier web view fragment in R.id.layout, so after loadActionUrl
            // only one remains.
            childFragmentManager.beginTransaction().replace(R.id.layout, webViewFragment!!).commit()
            isLoad = true
        }
    }
    // endregion

    // region Listener Methods
    fun setCallback(callback: ICallback) {
        // Does nothing before a page is loaded, so it must be called after loadUrl or
        // loadActionUrl.
        webViewFragment?.setCallback(callback)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Every button is a no-op until a web view fragment exists.
            R.id.layoutWebBack -> webViewFragment?.onClickBack()
            R.id.layoutWebForward -> webViewFragment?.onClickForward()
            R.id.layoutWebHome -> webViewFragment?.onClickHome(String.format("%s/s/ow/all?sort=popular", "https://talk.example"))
            R.id.layoutWebRefresh -> webViewFragment?.onClickReload()
            R.id.layoutWebTop -> webViewFragment?.onClickTop()
        }
    }
    // endregion
}
