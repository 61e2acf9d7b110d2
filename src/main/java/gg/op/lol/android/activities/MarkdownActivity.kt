/*
 * Fetches one post from a fixed forum endpoint and shows it twice: its markdown source in a
 * markdown view styled with the Github sheet, and its server-rendered HTML in a WebView. onCreate
 * configures both views before issuing the request, so the settings are already in place when the
 * asynchronous response loads content. The response body is parsed for its "data" element and
 * turned into an article. A null article or a failed call leaves both views blank.
 */
package gg.op.lol.android.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import br.tiagohm.markdownview.css.styles.Github
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.lol.android.http.ApiConst
import gg.op.lol.android.http.DataParser
import kotlinx.android.synthetic.main.activity_markdown.*
import retrofit2.Call
import retrofit2.Response

class MarkdownActivity : BaseActivity() {

    private fun callPost() {
        val call = Retrofit2Client.getInstance().createApiForLOL(this).callByUrl(Retrofit2Client.getInstance().apiUrl("https://forum.example/api/posts/866772"))
        Retrofit2Client.getInstance().execute(this, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                // The body is converted to a string and parsed, and hasElement narrows the result
                // to "data" before getArticle reads it.
                val json = DataParser.hasElement(DataParser.getJsonResult(response.body().toString()), "data")
                DataParser.getArticle(json)?.run {
                    markDown.loadMarkdown(this.content)
                    // A null rendered_content loads an empty page; with a null base URL, relative
                    // links in the HTML have no site to resolve against.
                    webView.loadDataWithBaseURL(null, this.rendered_content ?: "", "text/html", "UTF-8", null)
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>, t: Throwable) {}
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews() {
        markDown.addStyleSheet(Github())
        // HTML embedded in the markdown is rendered as markup instead of being escaped.
        markDown.setEscapeHtml(false)

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = false
        webView.settings.loadsImagesAutomatically = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        // Keeps the platform user agent and appends the app's identifier after a semicolon
        // separator.
        webView.settings.userAgentString = webView.settings.userAgentString + "; " + ApiConst.USER_AGENT
        webView.settings.databaseEnabled = false
        // Together with the disabled app cache and database storage, this keeps loads from reading
        // cached copies.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.setAppCacheEnabled(false)
        webView.settings.setGeolocationEnabled(false)
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        webView.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        // Zero leaves the initial scale to the WebView default, which together with overview mode
        // fits the content to the view width.
        webView.setInitialScale(0)

        // Transition grouping and mixed-content mode are only available from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setTransitionGroup(true)
            webView.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_markdown)
        initViews()
        callPost()
    }

    companion object {
        /**
         * A plain launch with no extras, since the post to show is fixed in callPost.
         */
        fun openActivity(context: Context) {
            val intent = Intent(context, MarkdownActivity::class.java)
            ActivityUtils.startActivity(context, intent)
        }
    }
}
