/*
 * Shows the onboarding start screen and restyles its message: the text wrapped in {:: and ::}
 * becomes bold and takes the dp_60 dimension as its pixel size, and both markers are removed. Text
 * without both markers is shown unchanged.
 */
package gg.op.common.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R

/**
 * OnBoard Start Fragment
 */
class OnBoardStartFragment : BaseFragment() {
    ///////////////////////////////////////////////////////////////////////////
    // Base Implement
    ///////////////////////////////////////////////////////////////////////////
    /**
     * On Create View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_on_board_start, container, false)

    /**
     * On View Created
     */
    override fun onViewCreated(view:  View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnBoardStart Implement
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Init Views
     */
    private fun initViews() {
        // get dimension
        val dimenOnBoarding = resources.getDimensionPixelSize(R.dimen.dp_60)
        // The length of the {:: marker. The closing index is found before that marker is stripped,
        // so the end is moved back by this much.
        val span = 3

        // make span string
        val message = requireView().findViewById<TextView>(R.id.txtMessage).text.toString()
        if (message.contains("{::") && message.contains("::}")) {
            // Example: "Hi {::Bob::}!" gives startIndex 3 and indexOf("::}") 9, so endIndex is 6.
            // In the stripped "Hi Bob!", the range 3 until 6 is exactly "Bob". Only the first
            // marker pair is measured, while replace strips every marker.
            val startIndex = message.indexOf("{::")
            val endIndex = message.indexOf("::}") - span
            val spannedMessage = message.replace("{::", "").replace("::}", "")

            val spanned: Spannable = SpannableString(spannedMessage)
            spanned.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start take the size as well,
            // unlike the bold span.
            spanned.setSpan(AbsoluteSizeSpan(dimenOnBoarding), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            requireView().findViewById<TextView>(R.id.txtMessage).text = spanned
        } else {
            requireView().findViewById<TextView>(R.id.txtMessage).text = message
        }
    }
}
