/*
 * Shows the third onboarding step. When the view is created, the text between {:: and ::} in
 * txtContent is bolded and the markers are removed. The first startAnimation slides in the title
 * and content and plays slide-and-scale animations on three images, then sets isStartedAnimation.
 * Later calls only make those five views visible, until setStartedAnimation(false) resets the
 * flag. Both methods reach their views through requireView, which throws when the fragment has no
 * view.
 */
package gg.op.common.fragments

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
class OnBoardStep3Fragment : BaseFragment() {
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
        // Setting false means the next startAnimation plays the animations again. Setting true
        // means it only reveals the views.
        this.isStartedAnimation = isStartedAnimation
    }

    ///////////////////////////////////////////////////////////////////////////
    // Base Implement
    ///////////////////////////////////////////////////////////////////////////
    /**
     * On Create View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_on_board_step3, container, false)

    /**
     * On View Created
     */
    override fun onViewCreated(view:  View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, once the view exists, because initViews reads txtContent through
        // requireView.
        initViews()
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnBoardStep3 Implement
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
            // Example: "ab{::c::}" gives startIndex 2 and indexOf("::}") 6, so endIndex is 3. In
            // the stripped "abc", only "c" is bold. Only the first marker pair is measured.
            val endIndex = content.indexOf("::}") - span
            val spannedContent = content.replace("{::", "").replace("::}", "")

            val spanned: Spannable = SpannableString(spannedContent)
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from becoming
            // bold.
            spanned.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            requireView().findViewById<TextView>(R.id.txtContent).text = spanned
        } else {
            requireView().findViewById<TextView>(R.id.txtContent)?.text = content
        }
    }

    /**
     * Start Onboarding Animation
     */
    fun startAnimation() {
        // start animation
        if (!isStartedAnimation) {
            // text
            requireView().findViewById<TextView>(R.id.txtTitle).startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_board_slide_in_right1))
            requireView().findViewById<TextView>(R.id.txtContent).startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_board_slide_in_right2))

            // item
            requireView().findViewById<ImageView>(R.id.img1).startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_board_slide_in_right_scale1))
            requireView().findViewById<ImageView>(R.id.img2).startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_board_slide_in_right_scale2))
            requireView().findViewById<ImageView>(R.id.img3).startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.on_board_slide_in_right_scale3))

            // set value
            isStartedAnimation = true
        } else {
            // Reached on every call after the first. The five views are shown directly, so
            // returning to this step does not replay the animations.
            requireView().findViewById<View>(R.id.txtTitle).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.txtContent).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.img1).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.img2).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.img3).visibility = View.VISIBLE
        }
    }
}
