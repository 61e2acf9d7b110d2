/*
 * Shows the sign-up terms screen, with five check rows (one agree-to-all row and four individual
 * terms) and two web views that load the terms documents. Every row click goes through onClick,
 * which toggles the row's selected state and redraws its check icon. It then re-evaluates the
 * agree-to-all row and enables the agree button only when the three required rows are selected.
 * The selected state of each row view is the only record of agreement, since no separate fields
 * hold it. Pressing agree hands the event-alarm choice to the callback inherited from
 * WrapperFragment, and any web view load error shows an alert that finishes the activity.
 */
package gg.op.service.member.fragments

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.component.NestedWebView
import gg.op.lol.android.R
import gg.op.service.member.enums.SignUpNextStep

class TermsFragment : WrapperFragment(), View.OnClickListener {

    /**
     * Order matters: index 0 must be the agree-to-all row, because checkTotalAgree skips that
     * index. The list is built through requireView on first access, so it may only be read after
     * onViewCreated.
     */
    private val termsList by lazy {
        mutableListOf<View>().apply {
            add(requireView().findViewById(R.id.layoutTotalTermsAgree))
            add(requireView().findViewById(R.id.layoutServiceTerm))
            add(requireView().findViewById(R.id.layoutPersonalTerm))
            add(requireView().findViewById(R.id.layoutOverFourTeen))
            add(requireView().findViewById(R.id.layoutEventAlarm))
        }
    }

    /**
     * Check icons in the same order as termsList, so index 0 is the agree-to-all icon.
     */
    private val termsImgList by lazy {
        mutableListOf<ImageView>().apply {
            add(requireView().findViewById(R.id.imgCheckTotal))
            add(requireView().findViewById(R.id.imgCheckTermsUse))
            add(requireView().findViewById(R.id.imgCheckTermsPrivacy))
            add(requireView().findViewById(R.id.imgCheckOverFourTeen))
            add(requireView().findViewById(R.id.imgCheckEmail))
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.layoutTotalTermsAgree -> {
                v.isSelected = !v.isSelected
                // Copies the new state to every row, including this one again, so selecting it
                // selects all four terms and deselecting it clears them all.
                termsList.forEach {
                    it.isSelected = v.isSelected
                }
                termsImgList.forEach {
                    setImageDrawable(v.isSelected, it)
                }
                setEnableAgree()
            }

            R.id.layoutServiceTerm -> {
                v.isSelected = !v.isSelected
                // setEnableAgree reads only the three required rows, while checkTotalAgree
                // recounts all four.
                setEnableAgree()
                checkTotalAgree()
                setImageDrawable(v.isSelected, requireView().findViewById(R.id.imgCheckTermsUse))
            }

            R.id.layoutPersonalTerm -> {
                v.isSelected = !v.isSelected
                setEnableAgree()
                checkTotalAgree()
                setImageDrawable(v.isSelected, requireView().findViewById(R.id.imgCheckTermsPrivacy))
            }

            R.id.layoutOverFourTeen -> {
                v.isSelected = !v.isSelected
                setEnableAgree()
                checkTotalAgree()
                setImageDrawable(v.isSelected, requireView().findViewById(R.id.imgCheckOverFourTeen))
            }

            R.id.layoutEventAlarm -> {
                v.isSelected = !v.isSelected
                // This row does not take part in setEnableAgree, so the agree button ignores it;
                // it only affects the agree-to-all row.
                checkTotalAgree()
                setImageDrawable(v.isSelected, requireView().findViewById(R.id.imgCheckEmail))
            }

            R.id.txtAgree -> {
                // The only data passed on is whether the event-alarm row is selected, under the
                // key email_term; if callback is null, the click does nothing.
                val result = Bundle().apply {
                    putBoolean("email_term", requireView().findViewById<LinearLayout>(R.id.layoutEventAlarm).isSelected)
                }

                callback?.callback(SignUpNextStep.MEMBER.value, result)
            }
        }
    }

    // The "agree to all" entry is selected once all four individual terms are selected.
    private fun checkTotalAgree() {
        requireView().findViewById<LinearLayout>(R.id.layoutTotalTermsAgree).apply {
            val list = ArrayList<View>()
            termsList.forEachIndexed { index, view ->
                if (index != 0)
                    list.add(view)
            }
            // For example, if service, personal and over-fourteen are selected but event alarm is
            // not, the count is 3 and the total row is cleared; four selected rows set it.
            isSelected = list.count { it.isSelected } >= 4
            setImageDrawable(isSelected, requireView().findViewById(R.id.imgCheckTotal))
        }
    }

    private fun initViews() {
        requireView().findViewById<LinearLayout>(R.id.layoutTotalTermsAgree).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layoutServiceTerm).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layoutPersonalTerm).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layoutOverFourTeen).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layoutEventAlarm).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txtAgree).setOnClickListener(this)

        // Both web views get identical clients, except that each one hides only its own progress
        // bar when a page finishes.
        requireView().findViewById<NestedWebView>(R.id.webViewTerm1).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Reads the fragment's view nullably because the page may finish after the view is
                // gone.
                this@TermsFragment.view?.findViewById<ProgressBar>(R.id.progress1)?.visibility = View.GONE
            }

            // Every reported load error, HTTP error and SSL error leads to showErrorAlert, which
            // ends the whole activity.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                showErrorAlert()
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                showErrorAlert()
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The default handling in super cancels the load before the alert is shown.
                super.onReceivedSslError(view, handler, error)
                showErrorAlert()
            }
        }

        requireView().findViewById<NestedWebView>(R.id.webViewTerm2).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@TermsFragment.view?.findViewById<ProgressBar>(R.id.progress2)?.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                showErrorAlert()
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                showErrorAlert()
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                showErrorAlert()
            }
        }

        setupWebView(
            requireView().findViewById(R.id.webViewTerm1),
            "https://member-node.op.gg/terms/terms-of-use")
        setupWebView(
            requireView().findViewById(R.id.webViewTerm2),
            "https://member-node.op.gg/terms/privacy-policy")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView?, url: String) {
        // Settings are applied before loadUrl so the first load uses them; a null web view skips
        // every step.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = false
        webView?.settings?.loadsImagesAutomatically = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.databaseEnabled = false
        webView?.settings?.saveFormData = false
        webView?.settings?.setGeolocationEnabled(false)
        // The initial scale is given in percent, so 100 shows the page unzoomed.
        webView?.setInitialScale(100)
        webView?.isVerticalScrollBarEnabled = false
        webView?.isHorizontalScrollBarEnabled = false
        webView?.loadUrl(url)
    }

    private fun showErrorAlert() {
        // Returns without an alert once the fragment has no context, for example after it is
        // detached.
        context ?: return
        val message = getString(R.string.membership_member_server_error)
        // Dismissing the alert also finishes the host activity, so a failed terms load leaves the
        // sign-up screen.
        val onClickListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            ActivityUtils.finishActivity(ctx)
        }

        ViewUtils.showAlert(ctx, message, onClickListener)
    }

    private fun setEnableAgree() {
        requireView().findViewById<TextView>(R.id.txtAgree)?.apply {
            // All three required rows must be selected; a missing view counts as unselected
            // through the false fallback.
            isEnabled = requireView().findViewById<LinearLayout>(R.id.layoutServiceTerm)?.isSelected ?: false
                    && requireView().findViewById<LinearLayout>(R.id.layoutPersonalTerm)?.isSelected ?: false
                    && requireView().findViewById<LinearLayout>(R.id.layoutOverFourTeen)?.isSelected ?: false
        }
    }

    private fun setImageDrawable(isSelected: Boolean, imageView: ImageView?) {
        // A null image view is ignored.
        if (isSelected)
            imageView?.setImageResource(R.drawable.svg_icon_btn_check_on)
        else
            imageView?.setImageResource(R.drawable.svg_icon_btn_check_off)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_terms, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs only while the fragment is attached, since it reads views with
        // requireView and wires the click listeners.
        if (!isAdded) return
        initViews()
    }
}
