/*
 * Shows a web page inside a fragment. newInstance stores the address in the arguments under
 * ARGS_URL, and initView reads it back and loads it into a WebView that has JavaScript on and a
 * plain WebViewClient, so followed links stay inside the view.
 */
package gg.op.lol.common.ui

import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseViewModel
import yr.WebViewLayoutBinding

/** Shows the page at the address of its argument [ARGS_URL] inside the app. */
@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment<WebViewLayoutBinding, BaseViewModel>(R.layout.web_view_layout) {

    override val viewModel = BaseViewModel()

    override fun initView() {
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        // orEmpty keeps a missing argument from reaching loadUrl as null.
        binding.webView.loadUrl(requireArguments().getString(ARGS_URL).orEmpty())
    }

    companion object {
        const val ARGS_URL = "url"

        fun newInstance(url: String) = WebViewFragment().apply { arguments = bundleOf(ARGS_URL to url) }
    }
}
