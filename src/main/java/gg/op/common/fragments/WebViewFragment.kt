/*
 * Hosts a web page inside a fragment: the URL from newInstance is loaded into a lazily built
 * NestedWebView, which is placed in the layout's container. initViews wires everything in order:
 * setupWebView installs settings, JavaScript bridges and clients, setUpCookie pushes the login
 * token into the cookie store, and then the page loads. Every navigation passes through handleUri,
 * which either starts an activity and returns true to stop the WebView, or returns false so the
 * page loads normally. File uploads go from the chrome client through a permission check to
 * onActivityResult, which hands the chosen URIs back to the stored ValueCallback fields. onResume
 * reloads the page after a login referral, on forceUpdate, or when the login state has changed
 * since it was last recorded.
 */
package gg.op.common.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import gg.op.base.callback.ICallback
import gg.op.base.http.CookieSyncManager
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.BaseFragment
import gg.op.base.view.component.NestedWebView
import gg.op.common.activities.WebViewerActivity
import gg.op.common.utils.AccountStatManager
import gg.op.lol.android.R
import gg.op.lol.android.activities.MatchesActivity
import gg.op.lol.android.http.ApiConst
import gg.op.service.member.activities.LoginActivity

import java.io.File
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.util.Locale
import java.util.regex.Pattern

open class WebViewFragment : BaseFragment() {

    companion object {
        /**
         * forceUpdate set to true makes every onResume resync cookies and reload, because nothing
         * in the fragment clears the flag.
         */
        fun newInstance(url: String, forceUpdate: Boolean = false): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = Bundle().apply {
                putString("url", url)
                putBoolean("forceUpdate", forceUpdate)
            }
            return fragment
        }
    }

    /**
     * Read once, on first access; missing arguments give an empty string, and initViews still
     * passes it to loadUrl.
     */
    private val url: String by lazy { arguments?.getString("url") ?: "" }
    private val forceUpdate: Boolean by lazy { arguments?.getBoolean("forceUpdate") ?: false }

    /**
     * Built once per fragment instance and reused, which is why initViews detaches it from any
     * earlier parent before adding it to a new view.
     */
    private val webView: NestedWebView by lazy { NestedWebView(getCtx()) }

    /**
     * Set by onLoadResource when a matching resource URL is seen; onPause pauses the WebView only
     * while this is true, then resets it.
     */
    private var mShouldPause: Boolean = false
    /**
     * Set by onClickHome and consumed by the next onPageFinished, which clears back history so
     * Back cannot leave the home page.
     */
    private var clearHistoryOnLoad: Boolean = false
    /**
     * Non-blank value stored by doLogin; onResume treats it as a reason to reload and then sets it
     * back to null.
     */
    private var referral: String? = null

    /**
     * Single-URI callback from the legacy openFileChooser path, answered under request code 1 in
     * onActivityResult.
     */
    private var filePathCallbackNormal: ValueCallback<Uri>? = null
    /**
     * Array callback from onShowFileChooser, answered under request code 2 in onActivityResult.
     */
    private var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    /**
     * File URI the camera intent is told to write to; it becomes the result when the chooser
     * returns OK without a data intent.
     */
    private var capturedImageURI: Uri? = null
    /**
     * Holds the callback while a storage permission request is pending, so
     * onRequestPermissionsResult can rerun onShowFileChooser with it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var callback: ICallback? = null

    fun setCallback(callback: ICallback) {
        this.callback = callback
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts a request with
     * the given code and returns false, and the caller resumes from onRequestPermissionsResult.
     */
    private fun checkPermission(permission: String, requestCode: Int): Boolean {
        if (ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED)
            return true

        if (ActivityCompat.shouldShowRequestPermissionRationale(ctx as BaseActivity, permission))
            requestPermissions(arrayOf(permission), requestCode)
        else
            requestPermissions(arrayOf(permission), requestCode)

        return false
    }

    /**
     * Returning true means an activity was started and the WebView must not load the URI; false
     * lets the WebView load it. Any exception, such as no app for an intent or an unparsable
     * intent URI, is printed and yields false.
     */
    private fun handleUri(uri: Uri): Boolean {
        try {
            // Full URI string, including query and fragment
            val uriString = uri.toString()
            // Lowercasing lets "HTTPS" and "https" take the same branch; a URI with no scheme goes
            // to the else branch and returns false.
            when (uri.scheme?.lowercase(Locale.getDefault())) {
                // handle Android app URI like below
                // intent://shopping.naver.com/home#Intent;scheme=naversearchapp;package=com.nhn.android.search;end
                "intent" -> {
                    // Starts the parsed intent only when its package has a launch intent on this
                    // device; otherwise it opens the store listing for that package name.
                    val i = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME)
                    val info = ctx.packageManager.getLaunchIntentForPackage(i.`package` ?: "")
                    if (info != null) {
                        startActivity(i)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("market://details?id=${i.`package`}")
                        startActivity(intent)
                    }
                    return true
                }

                // handle 'mailto:' URI
                "mailto" -> {
                    startActivity(Intent(Intent.ACTION_SENDTO, uri))
                    return true
                }

                // handle market URI
                "market" -> {
                    Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME)?.let {
                        startActivity(it)
                    }
                    return true
                }

                // handle http, https URI
                "http", "https" -> {
                    // The host counts as the app's own when it equals the base URL, ignoring case,
                    // or is a substring of it. A null host becomes "", which every string
                    // contains, so it takes this branch. Own-host URLs that match neither path
                    // case fall out of the when and return false, so they load in the WebView.
                    if (uri.host?.equals(ApiConst.getBaseUrl(ctx), ignoreCase = true) == true || ApiConst.getBaseUrl(ctx).contains(uri.host ?: ""))
                    when {
                        // open userName url on app
                        uri.path?.startsWith("/summoner/userName=", ignoreCase = true) == true -> {
                            // Example: the path "/summoner/userName=foo" matches, group 1 is
                            // "foo", and after URL decoding it is passed to MatchesActivity. If no
                            // match is found, nothing opens and the method returns false.
                            Pattern.compile("[/?&]?userName=([^&]+)")
                                .matcher(uri.path ?: "")
                                .run {
                                    if (find()) {
                                        val regionKey = URLDecoder.decode(group(1), "utf-8")

                                        MatchesActivity.openActivity(ctx, regionKey, "webView")

                                        return true
                                    }
                                }
                        }

                        // open login page
                        uri.path?.startsWith("/member/login/", ignoreCase = true) == true -> {
                            LoginActivity.openActivity(ctx)
                            return true
                        }
                    }
                    else if (uri.host?.equals("member.op.gg", ignoreCase = true) == true) {
                        LoginActivity.openActivity(ctx)
                        return true
                    }
                }

                // handle opgg://
                "opgg" -> {
                    val url = uriString.replace("opgg://", "https://")
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }

                else -> {
                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Without storage permission, the callback is parked and false is returned, and the permission
     * result calls this method again. With permission, it shows a gallery picker with a camera
     * capture as an extra option, under request code 2.
     */
    private fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>): Boolean {
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 1)) {
            this.filePathCallback = filePathCallback
            return false
        }

        if (filePathCallbackLollipop != null) {
            filePathCallbackLollipop = null
        }
        filePathCallbackLollipop = filePathCallback

        // only images
        val imageStorageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AndroidExampleFolder")
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs()
        }
        val picFilePath = imageStorageDir.toString() + File.separator + "IMG_" + System.currentTimeMillis().toString() + ".jpg"
        capturedImageURI = Uri.fromFile(File(picFilePath))

        val takeCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takeCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageURI)

        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "vnd.android.cursor.dir/image"

        val pickerIntent = Intent.createChooser(pickIntent, "Image Chooser")
        pickerIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(takeCaptureIntent))
        startActivityForResult(pickerIntent, 2)

        return true
    }

    private fun setUpCookie() {
        if (JwtUtils.isLogin(ctx)) {
            // Only the raw token, without the "Bearer " prefix, becomes the cookie value. The
            // leading-dot domain makes the cookie apply to every subdomain.
            val token = JwtUtils.getJwtToken(ctx).replace("Bearer ", "")
            val opggCookie = HttpCookie("_ot", token)
            opggCookie.domain = ".op.gg"
            try {
                CookieSyncManager.getInstance().cookieStore.add(URI(url), opggCookie)
            } catch (e: URISyntaxException) {
                // A URL containing spaces is not a valid URI, so the spaces are stripped and the
                // add is tried once more; a second failure is not caught.
                CookieSyncManager.getInstance().cookieStore.add(URI(url.replace(" ", "")), opggCookie)
            }
        }

        // Runs whether or not the user is logged in, so the WebView receives the store's cookies
        // for the URL before initViews calls loadUrl.
        CookieSyncManager.getInstance().syncCookie(webView, url)
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun setupWebView(webView: WebView) {
        // Must run before loadUrl, because it sets the clients that intercept navigation and the
        // user agent sent with the first request.
        webView.run {
            settings.run {

                javaScriptEnabled = true

                domStorageEnabled = true
                loadsImagesAutomatically = true

                useWideViewPort = true

                // Appends to the default agent instead of replacing it, so the app tag comes after
                // "; ".
                userAgentString += "; ${ApiConst.USER_AGENT}"

                // caches off
                setDatabaseEnabled(false)
                // Every load goes to the network, so a reload after login or a cookie change never
                // serves a stale cached page.
                cacheMode = WebSettings.LOAD_NO_CACHE

                setGeolocationEnabled(false)
            }

            overScrollMode = WebView.OVER_SCROLL_NEVER
            setInitialScale(100)

            // Hardware Acceleration
            if (Build.VERSION.SDK_INT >= 19) {
                setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
            } else {
                setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
            }

            // bridge
            addJavascriptInterface(this@WebViewFragment, "MyApp")
            addJavascriptInterface(this@WebViewFragment, "WebViewBridge")
            addJavascriptInterface(this@WebViewFragment, "overwatch")

            // Lollipop settings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isTransitionGroup = true
                // Compatibility mode lets an https page load some insecure subresources, which are
                // otherwise blocked on these API levels.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            webViewClient = object : WebViewClient() {

                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                    // youtube 영상의 소리가 웹뷰가 사라져도 재생되는 현상 방지
                    if (url!!.contains("youtube.com")) {
                        mShouldPause = true
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The flag is consumed on the first finished page. History is cleared here
                    // rather than in onClickHome, because the new page only becomes an entry once
                    // it has loaded.
                    if (clearHistoryOnLoad) {
                        clearHistoryOnLoad = false
                        view?.clearHistory()
                    }
                    // requireView throws if the fragment has no view, so these callbacks depend on
                    // the WebView only firing while the fragment's view exists.
                    requireView().findViewById<ProgressBar>(R.id.progressBar)?.run {
                        visibility = View.GONE
                    }

                    // First flushes the platform cookie manager, then lets the app's cookie store
                    // read back any cookies the page set for this URL.
                    android.webkit.CookieSyncManager.getInstance().sync()
                    CookieSyncManager.getInstance().syncWeb(url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    requireView().findViewById<ProgressBar>(R.id.progressBar)?.run {
                        visibility = View.VISIBLE
                    }
                }

                // Both overloads route to handleUri, so older and newer WebView versions intercept
                // navigation the same way.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return handleUri(Uri.parse(url))
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return handleUri(request!!.url)
                }
            }

            webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    requireView().findViewById<ProgressBar>(R.id.progressBar)?.run {
                        progress = newProgress
                    }

                    // At 100 the bar is hidden; any lower value shows it again, so the visibility
                    // follows the latest progress report.
                    if (newProgress == 100) {
                        requireView().findViewById<ProgressBar>(R.id.progressBar)?.run {
                            visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<ProgressBar>(R.id.progressBar)?.run {
                            visibility = View.VISIBLE
                        }
                    }
                }

                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                    // Returning false while a permission request is pending tells the WebView that
                    // no chooser is showing for this callback yet.
                    return this@WebViewFragment.onShowFileChooser(filePathCallback)
                }

                // legacy file chooser callbacks
                fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                    // Both shorter overloads end up in the two-argument one, which stores the
                    // callback and opens a gallery picker under request code 1.
                    openFileChooser(uploadMsg, "")
                }

                fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                    filePathCallbackNormal = uploadMsg
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "vnd.android.cursor.dir/image"
                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1)
                }

                override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
                    openFileChooser(uploadMsg, acceptType)
                }
            }
        }
    }

    @JavascriptInterface
    fun doLogin(referral: String) {
        // Page script can call this off the UI thread, so the history step is posted to the UI
        // thread. It opens login, stores the referral so the next onResume reloads, and moves the
        // WebView back one entry.
        ActivityUtils.startActivity(ctx, LoginActivity::class.java)

        this@WebViewFragment.referral = referral

        try {
            (context as Activity).runOnUiThread {
                webView.goBackOrForward(-1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Moves back navigation out of the key listener into a later message; code 1 is the only one
     * handled.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                onClickBack()
            }
        }
    }

    fun initViews() {
        // webView
        (webView.parent as? ViewGroup)?.removeView(webView)
        requireView().findViewById<FrameLayout>(R.id.layoutContainer).addView(webView)
        setupWebView(webView)
        setUpCookie()
        // Comes after setupWebView and setUpCookie, so the first request already carries the app
        // user agent and the synced cookies.
        webView.loadUrl(url)

        webView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Acts only on key release and only when history exists; otherwise it returns
                // false, so the host activity handles the back key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (webView.canGoBack()) {
                        handler.sendEmptyMessage(1)
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1, 2 -> {

                // On a grant, the parked callback reruns the chooser; if none was parked, nothing
                // happens. On a denial, a toast is shown instead.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    filePathCallback?.let(this::onShowFileChooser)
                } else {
                    ViewUtils.showToast(ctx, "필수 권한이 동의되지 않아 이 기능을 이용할 수 없습니다")
                }
            }
        }
    }

    /**
     * Sends picker results to the callback that matches the request code: 1 goes to the single-URI
     * callback and 2 to the array callback. A result other than OK sends null so the page's file
     * input is released. Any exception shows a retry toast and reloads the page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        var err: Exception? = null
        when {
            resultCode == Activity.RESULT_OK -> {
                try {
                    val results: Array<Uri>
                    when (requestCode) {
                        // legacy file chooser
                        1 -> {
                            when {
                                filePathCallbackNormal != null -> {
                                    // Inside the OK branch the resultCode test always passes, so
                                    // the result is null only when no intent came back.
                                    val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                                    filePathCallbackNormal?.onReceiveValue(result)
                                    filePathCallbackNormal = null
                                    return
                                }
                            }
                        }

                        // for Android >= Lollipop
                        2 -> {
                            when {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                                    results = if (intent == null) {
                                        // With no intent, the camera path is assumed and the
                                        // prepared capture URI is returned; if none was prepared,
                                        // the thrown exception takes the toast-and-reload path.
                                        arrayOf(capturedImageURI ?: throw NullPointerException())
                                    } else {
                                        WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                                    }

                                    filePathCallbackLollipop?.onReceiveValue(results)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    err = e
                }
            }

            else -> {
                try {
                    when (requestCode) {
                        // legacy file chooser
                        1 -> {
                            when {
                                filePathCallbackNormal != null -> {
                                    filePathCallbackNormal?.onReceiveValue(null)
                                    filePathCallbackNormal = null
                                }
                            }
                        }

                        // for Android >= Lollipop
                        2 -> {
                            when {
                                filePathCallbackLollipop != null -> {
                                    filePathCallbackLollipop?.onReceiveValue(null)
                                    filePathCallbackLollipop = null
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    err = e
                }
            }
        }

        // err holds only the last exception caught above; any non-null value triggers a single
        // toast and a reload.
        err?.run { // 오류가 생겼을때 reload
            ViewUtils.showToast(ctx, "다시 시도해 주세요.")
            webView.reload()
        }

        // The base handler runs in every case, after the callbacks have been answered.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    fun onClickBack() {
        // Does nothing when there is no history, so repeated back presses at the first page have
        // no effect.
        if (webView.canGoBack())
            webView.goBack()
    }

    fun onClickForward() {
        if (webView.canGoForward())
            webView.goForward()
    }

    fun onClickHome(url: String) {
        // Combined with onPageFinished, this makes the given URL the new bottom of the history
        // once it finishes loading.
        clearHistoryOnLoad = true
        webView.loadUrl(url)
    }

    fun onClickReload() {
        webView.reload()
    }

    fun onClickTop() {
        webView.scrollTo(0, 0)
    }

    @JavascriptInterface
    fun openNav() {
        // Does nothing until setCallback has been called.
        callback?.callback()
    }

    @JavascriptInterface
    fun openImageViewer(src: String) {
        WebViewerActivity.openActivity(ctx, "Image Viewer", src)
    }

    @JavascriptInterface
    fun setBattleTag(battleTag: String) {
        // Returns the value to whoever started the host activity, as the "battleTag" extra with
        // RESULT_OK, then finishes it. This assumes the fragment's context is a BaseActivity.
        val data = Intent()
        data.putExtra("battleTag", battleTag)
        (ctx as BaseActivity).setResult(Activity.RESULT_OK, data)
        ActivityUtils.finishActivity(ctx)
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView on every resume, whereas onPause pauses it only when mShouldPause
        // was set.
        webView.onResume()

        // reload only when forced, after a login referral, or when the login state changed
        if ( forceUpdate ||
             !referral.isNullOrBlank() ||
             AccountStatManager.hasAccountLogIn != JwtUtils.isLogin(ctx)) {
            // Example: the saved state is false, the user logs in on another screen, and isLogin
            // becomes true; the mismatch resyncs and reloads, and the saved state becomes true, so
            // the next resume skips the reload.
            CookieSyncManager.getInstance().syncCookie(webView, url)
            webView.reload()

            referral = null
            AccountStatManager.hasAccountLogIn = JwtUtils.isLogin(ctx)
        }
    }

    override fun onPause() {
        super.onPause()
        // The flag is reset on every pause, so a later pause only pauses the WebView if a matching
        // resource loads again.
        if (mShouldPause) webView.onPause()
        mShouldPause = false
    }
}
