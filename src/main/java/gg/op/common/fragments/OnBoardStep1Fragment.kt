/*
 * Shows the first onboarding step. When the view is created, the part of txtContent wrapped in {::
 * and ::} is made bold and the markers are removed. The first call to startAnimation plays slide
 * animations on the title, the content and four images, then sets isStartedAnimation. Later calls
 * only make those six views visible. A caller can read the flag, or reset it with
 * setStartedAnimation(false) so the next call plays the animations again. startAnimation needs the
 * fragment's view, because requireView throws when there is none.
 */
package gg.op.common.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R

/**
 * OnBoard Step Fragment
 */
class OnBoardStep1Fragment : BaseFragment() {
    /**
     * Properties
     */
    private var isStartedAnimation = false

    /**
     * Get Method
     */
    fun isStartedAnimation() = isStartedAnimation

    /**
     * Set Method
     */
    fun setStartedAnimation(isStartedAnimation: Boolean) {
        // Setting false makes the next startAnimation replay the animations. Setting true makes it
        // only reveal the views.
        this.isStartedAnimation = isStartedAnimation
    }

    ///////////////////////////////////////////////////////////////////////////
    // Base Implement
    ///////////////////////////////////////////////////////////////////////////
    /**
     * On Create View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_on_board_step1, container, false)

    /**
     * On View Created
     */
    override fun onViewCreated(view:  View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews reads txtContent through requireView, so it can only run once the view exists.
        initViews()
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnBoardStep1 Implement
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Init Views
     */
    private fun initViews() {
        // get bold text
        val span = 3
        val content = requireView().findViewById<TextView>(R.id.txtContent).text.toString()

        if (content.contains("{::") && content.contains("::}")) {
            val startIndex = content.indexOf("{::")
            // Subtracting 3, the length of {::, maps the closing marker's index into the stripped
            // string. For "a{::bc::}", start is 1 and end is 6 - 3 = 3, so "bc" is bold in "abc".
            val endIndex = content.indexOf("::}") - span
            val spannedContent = content.replace("{::", "").replace("::}", "")

            val spanned: Spannable = SpannableString(spannedContent)
            spanned.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Only the first marker pair is bolded. Any later pair has already had its markers
            // removed by replace, so it shows as plain text.
            requireView().findViewById<TextView>(R.id.txtContent)?.text = spanned
        } else {
            requireView().findViewById<TextView>(R.id.txtContent)?.text = content
        }
    }

    /**
     * Start Onboarding Animation
     */
    fun startAnimation() {
        // get context
        val context: Context = requireContext()

        // start animation
        if (!isStartedAnimation) {
            // text
            requireView().findViewById<TextView>(R.id.txtTitle).startAnimation(AnimationUtils.loadAnimation(context, R.anim.on_board_slide_in_right1))
            requireView().findViewById<TextView>(R.id.txtContent).startAnimation(AnimationUtils.loadAnimation(context, R.anim.on_board_slide_in_right2))

            // image
            requireView().findViewById<ImageView>(R.id.img1).startAnimation(AnimationUtils.loadAnimation(context, R.anim.on_board_slide_bottom_in1))
            // Each image loads its own animation resource, from bottom_in1 to bottom_in4.
            requireView().findViewById<ImageView>(R.id.img2).startAnimation(AnimationUtils.loadAnimation(context, R.anim.on_board_slide_bottom_in2))
            requireView().findViewById<ImageView>(R.id.img3).startAnimation(AnimationUtils.loadAnimation(context, R.anim.on_board_slide_bottom_in3))
            requireView().findViewById<ImageView>(R.id.img4).startAnimation(AnimationUtils.loadAnimation(context, R.anim.on_board_slide_bottom_in4))

            // set value
            isStartedAnimation = true
        } else {
            // Reached on every call after the first. The views are shown directly, without
            // animation, so coming back to this step does not replay it.
            requireView().findViewById<View>(R.id.txtTitle).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.txtContent).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.img1).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.img2).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.img3).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.img4).visibility = View.VISIBLE
        }
    }
}
