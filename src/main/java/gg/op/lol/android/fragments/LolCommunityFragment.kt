/*
 * Hosts a web page inside a child WebViewFragment placed in layoutTalk. A toolbar of back,
 * forward, home, reload and top buttons forwards each click to that child. The isLoad flag lets
 * only the first loadUrl call create and attach a child. loadActionUrl clears the flag first, so
 * its URL replaces the current child. Every toolbar action and setCallback does nothing until a
 * child exists, because each goes through the nullable webViewFragment.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import gg.op.base.callback.ICallback
import gg.op.base.view.BaseFragment
import gg.op.common.fragments.WebViewFragment
import gg.op.lol.android.R

class LolCommunityFragment : BaseFragment() {
    private var webViewFragment: WebViewFragment? = null
    private var isLoad = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lol_webview_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.viewToolbarSpace).run {
            visibility = View.GONE
        }
        // The fragment itself is the click listener for all five buttons, and onClick routes the
        // clicks by view id.
        requireView().findViewById<FrameLayout>(R.id.layoutWebBack).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebForward).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebHome).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebRefresh).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.layoutWebTop).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (webViewFragment == null && isAdded) {
            if (isLoad) {
                loadUrl(String.format("%s/s/lol/all?sort=popular", "https://talk.forum.example"))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutWebBack -> webViewFragment?.onClickBack()
            R.id.layoutWebForward -> webViewFragment?.onClickForward()
            // Home sends the child back to the fixed community list address, the same one onResume
            // builds.
            R.id.layoutWebHome -> {
                val url = String.format("%s/s/lol/all?sort=popular", "https://talk.forum.example")
                webViewFragment?.onClickHome(url)
            }
            R.id.layoutWebRefresh -> webViewFragment?.onClickReload()
            R.id.layoutWebTop -> webViewFragment?.onClickTop()
        }
    }

    fun loadActionUrl(url: String) {
        isLoad = false
        loadUrl(url)
    }

    fun loadUrl(url: String) {
        if (!isLoad) {
            // replace removes any earlier child in layoutTalk. commit is asynchronous, so the new
            // child is not yet attached when this method returns.
            webViewFragment = WebViewFragment.newInstance(url) as WebViewFragment

            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.layoutTalk, webViewFragment!!)
            fragmentTransaction.commit()
            isLoad = true
        }
    }

    /**
     * Reaches only a child that already exists, so this must be called after loadUrl. A child
     * created later does not get a callback that was set earlier.
     */
    fun setCallback(callback: ICallback) {
        webViewFragment?.setCallback(callback)
    }
}
