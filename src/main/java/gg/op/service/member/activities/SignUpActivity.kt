/*
 * Runs a multi-step sign-up flow as a non-swiping pager of fragments, with a close button and a
 * row of progress bars tracking the current step. Each fragment reports its outcome through one
 * shared callback whose request code picks the next fragment to append, the title set and toolbar
 * styling, or finishing with RESULT_OK. The fragment list, the position counter and the adapter
 * are shared state: addFragment trims the list to the current position before appending. Position
 * must be advanced or rewound together with the pager item and the indicator animation.
 */
package gg.op.service.member.activities

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import gg.op.base.callback.IBundleCallback
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.AnimationUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.component.CustomViewPager
import gg.op.lol.android.R
import gg.op.service.member.adapters.SignUpViewPagerAdapter
import gg.op.service.member.enums.SignUpNextStep
import gg.op.service.member.fragments.AuthenticationFragment
import gg.op.service.member.fragments.MemberInfoFragment
import gg.op.service.member.fragments.SNSConnectFragment
import gg.op.service.member.fragments.SuccessFragment
import gg.op.service.member.fragments.TermsFragment
import kotlinx.android.synthetic.main.activity_member_sign_up.*
import java.util.Vector

class SignUpActivity : BaseActivity() {
    private val indicatorList: ArrayList<ProgressBar> by lazy {
        arrayListOf(
            progress1,
            progress2,
            progress3,
            progress4,
            progress5
        )
    }

    private val titles: MutableList<String> by lazy {
        resources.getStringArray(R.array.member_sign_up).toMutableList()
    }

    /**
     * Backing list handed to the adapter, which reads it after each notifyDataSetChanged call.
     */
    private val fragments: MutableList<Fragment> = Vector()
    private var position = 0
    private var adapter: SignUpViewPagerAdapter? = null

    private fun addFragment(c: Class<*>, bundle: Bundle?) {
        val fragment = Fragment.instantiate(getCtx(), c.name, bundle)

        // Drops pages past the current one, so stepping back and then forward replaces them.
        // Example: position 1 with 3 pages trims to 2, then appends a third.
        while (fragments.size > position + 1) {
            fragments.removeAt(fragments.size - 1)
        }
        fragments.add(fragment)

        adapter?.notifyDataSetChanged()
    }

    private fun initViewPager() {
        val onCallbackListener = IBundleCallback { requestCode, bundle ->
            if (requestCode == SignUpNextStep.MEMBER.value) {
                addFragment(MemberInfoFragment::class.java, bundle)
            } else if (requestCode == SignUpNextStep.AUTH.value) {
                addFragment(AuthenticationFragment::class.java, bundle)
            } else if (requestCode == SignUpNextStep.SNS.value) {
                // Swaps in the longer title set in place, so onPageSelected reads the new strings
                // from the same list.
                titles.clear()
                titles.addAll(resources.getStringArray(R.array.member_sign_up_with_attach))
                progress5.visibility = View.VISIBLE

                addFragment(SNSConnectFragment::class.java, bundle)
            } else if (requestCode == SignUpNextStep.SUCCESS.value) {
                // The success page restyles the toolbar and hides close and the indicators,
                // leaving no way back.
                txtTitle.setTextColor(ContextCompat.getColor(getCtx(), R.color.White))
                layoutToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), R.color.Main500))
                btnClose.visibility = View.GONE

                layoutIndicator.visibility = View.GONE

                addFragment(SuccessFragment::class.java, bundle)
            } else if (requestCode == SignUpNextStep.DONE.value) {
                setResult(Activity.RESULT_OK)
                ActivityUtils.finishActivity(getCtx())

                // Returns before advancing, so position and the pager stay put while the activity
                // finishes.
                return@IBundleCallback
            }

            // Increments before paging so that startAnimation reads the new position.
            position++
            viewPager.setCurrentItem(position, true)

            startAnimation("next")
        }

        adapter = SignUpViewPagerAdapter(supportFragmentManager, fragments, onCallbackListener)
        viewPager.adapter = adapter
        // Page changes happen only through the setCurrentItem calls in this class.
        viewPager.setScrollEnabled(false)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                closeKeyboard()
            }

            override fun onPageSelected(position: Int) {
                // The parameter shadows the position field and indexes the current titles list.
                txtTitle.text = titles[position]
            }
        })

        // Terms is the first page, at index 0.
        addFragment(TermsFragment::class.java, null)
    }

    private fun initViews() {
        btnClose.setOnClickListener(this)
    }

    /**
     * Whichever way it moves, the bar at the current position animates toward 100 and the bar it
     * left animates toward 0. For next from 1 to 2, bar 2 fills and bar 1 empties.
     */
    private fun startAnimation(type: String) {
        var prevProgressBar: ProgressBar? = null
        var nextProgressBar: ProgressBar? = null

        when (type) {
            "prev" -> {
                prevProgressBar = indicatorList[position]
                nextProgressBar = indicatorList[position + 1]
            }
            "next" -> {
                prevProgressBar = indicatorList[position]
                nextProgressBar = indicatorList[position - 1]
            }
        }

        AnimationUtils.startValueAnimation(
            200,
            0,
            100,
            ValueAnimator.AnimatorUpdateListener { animation ->
                prevProgressBar?.progress = animation.animatedValue as Int
            })

        AnimationUtils.startValueAnimation(
            200,
            100,
            0,
            ValueAnimator.AnimatorUpdateListener { animation ->
                nextProgressBar?.progress = animation.animatedValue as Int
            })
    }

    /**
     * Left empty without calling super, so the system back button neither finishes nor pages back.
     */
    override fun onBackPressed() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> {
                // Only page 1 steps back, to the terms page; page 0 or anything past 1 closes the
                // activity. The pages after the current one stay in the list until the next
                // addFragment trims them.
                if (position == 0 || position > 1) {
                    ActivityUtils.finishActivity(getCtx())
                } else {
                    position--
                    viewPager.setCurrentItem(position, true)

                    startAnimation("prev")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before initViews and initViewPager touch its synthetic view
        // references.
        setContentView(R.layout.activity_member_sign_up)

        initViews()
        initViewPager()
    }
}
