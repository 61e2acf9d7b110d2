/*
 * Runs a paged sign-up flow for a user who arrives from an SNS login. The launch intent's email,
 * idType and identifier are copied into one Bundle, which also collects a generated nickname and
 * the email-term choice; getSignUpRequest reads it back. Pages sit in a shared fragment list that
 * grows only through addFragment. Swiping is off, so each step appends a page and moves
 * currentItem forward by one. Fragments report progress through an IBundleCallback keyed by
 * SignUpNextStep, and the presenter talks to the activity through the View contract methods.
 */
package gg.op.service.member.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import gg.op.base.callback.IBundleCallback
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.component.CustomViewPager
import gg.op.lol.android.R
import gg.op.service.member.activities.presenter.SignUpSNSViewContract
import gg.op.service.member.activities.presenter.SignUpSNSViewPresenter
import gg.op.service.member.adapters.SignUpViewPagerAdapter
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.SignUpNextStep
import gg.op.service.member.fragments.SNSConnectFragment
import gg.op.service.member.fragments.SuccessFragment
import gg.op.service.member.fragments.TermsFragment
import gg.op.service.member.models.LoginRequest
import gg.op.service.member.models.SignupRequest

import java.util.Vector

class SignUpSNSActivity : BaseActivity(), SignUpSNSViewContract.View {
    /**
     * Lazy, so the presenter is first built when makeNickname runs inside initSignUpRequestParams
     * during onCreate.
     */
    private val presenter by lazy { SignUpSNSViewPresenter(ctx, this) }
    /**
     * Page titles indexed by pager position; mutable so attachSNSAuthentication can swap in the
     * title set used once an SNS connect page is inserted.
     */
    private val titles by lazy { resources.getStringArray(R.array.member_sign_up_sns).toMutableList() }
    /**
     * Backing list shared with SignUpViewPagerAdapter; pages are only ever appended through
     * addFragment, so earlier indices stay stable.
     */
    private val fragments: MutableList<Fragment> = Vector<Fragment>()
    /**
     * Collects the sign-up fields (email, idType, identifier, nickname, email_term); this same
     * instance becomes the arguments of TermsFragment, SNSConnectFragment and the SuccessFragment
     * shown by doneSignUpView.
     */
    private val bundle: Bundle = Bundle()
    private var adapter: SignUpViewPagerAdapter? = null

    companion object {
        /**
         * Starts this screen for a result under request code 100; the caller gets RESULT_OK once
         * the DONE step is reached. id_type travels as a string and is parsed back with
         * IdType.getIdType in getSignUpRequest.
         */
        fun oepnActivity(context: Context, loginRequest: LoginRequest) {
            val intent = Intent(context, SignUpSNSActivity::class.java)
            intent.putExtra("identifier", loginRequest.identifier)
            intent.putExtra("email", loginRequest.email)
            intent.putExtra("idType", loginRequest.id_type.toString())
            ActivityUtils.startActivityForResult(context, 100, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_sign_up_sns)

        // Order matters: the bundle must hold the intent extras before makeNickname reads the
        // email and before setViewPagerAdapter hands the bundle to TermsFragment.
        initSignUpRequestParams()
        initViews()
        setViewPagerAdapter()
    }

    // 최초 회원가입에서 필요한 파라미터로 변경
    private fun initSignUpRequestParams() {
        // A missing extra is stored as null under its key, and makeNickname then skips nickname
        // generation.
        bundle.putString("email", intent?.getStringExtra("email"))
        bundle.putString("idType", intent?.getStringExtra("idType"))
        bundle.putString("identifier", intent?.getStringExtra("identifier"))

        // 닉네임 세팅
        makeNickname()
    }

    private fun initViews() {
        findViewById<ImageButton>(R.id.btnClose).setOnClickListener(this)
    }

    /**
     * The callback is built before the adapter so the adapter can pass it to the pages;
     * TermsFragment is added only after the adapter is attached, so notifyDataSetChanged reaches
     * it.
     */
    private fun setViewPagerAdapter() {
        val bundleCallback: IBundleCallback = object : IBundleCallback {
            override fun callback(position: Int, bundle: Bundle?) {
                // MEMBER step: keeps the terms page's email_term flag (false if the page sent
                // none) and asks the presenter to check whether the stored email exists.
                if (position == SignUpNextStep.MEMBER.value) {
                    this@SignUpSNSActivity.bundle.putBoolean("email_term", bundle?.getBoolean("email_term") ?: false)
                    // 실제 데이터 확인
                    val email = this@SignUpSNSActivity.bundle.getString("email") ?: ""
                    presenter.callMemberIsExistEmail(email)
                } else if (position == SignUpNextStep.SUCCESS.value) {
                    // 스타일 변경
                    this@SignUpSNSActivity.findViewById<TextView>(R.id.txtTitle)
                        .setTextColor(ContextCompat.getColor(ctx, R.color.White))
                    // SUCCESS step: same restyling as doneSignUpView (white title, Main500
                    // toolbar, close button hidden), but the SuccessFragment appended here gets no
                    // arguments.
                    this@SignUpSNSActivity.findViewById<RelativeLayout>(R.id.layoutToolbar)
                        .setBackgroundColor(ContextCompat.getColor(ctx, R.color.Main500))
                    val close = this@SignUpSNSActivity.findViewById<ImageButton>(R.id.btnClose)
                    close.visibility = View.GONE

                    // 다음 페이지
                    addFragment(SuccessFragment::class.java, null)
                    // currentItem + 1 lands on the page just appended, because pages are only
                    // added at the end.
                    this@SignUpSNSActivity.findViewById<CustomViewPager>(R.id.viewPager)
                        .setCurrentItem(this@SignUpSNSActivity.findViewById<CustomViewPager>(R.id.viewPager).currentItem + 1, true)
                } else if (position == SignUpNextStep.DONE.value) {
                    // DONE step: reports RESULT_OK to the screen that called oepnActivity and
                    // closes this one.
                    setResult(RESULT_OK)
                    ActivityUtils.finishActivity(ctx)
                }

            }
        }
        adapter = SignUpViewPagerAdapter(supportFragmentManager, fragments, bundleCallback)
        findViewById<CustomViewPager>(R.id.viewPager).adapter = adapter
        // With swiping off, the setCurrentItem calls in the step handlers are the only way the
        // pager moves forward.
        findViewById<CustomViewPager>(R.id.viewPager).setScrollEnabled(false)
        findViewById<CustomViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Title and page share one index, so the active title array needs an entry for
                // every page position the flow reaches.
                this@SignUpSNSActivity.findViewById<TextView>(R.id.txtTitle).text = titles[position]
            }
        })

        addFragment(TermsFragment::class.java, bundle)
    }

    override fun attachSNSAuthentication() {
        // 타이틀 변경
        titles.clear()
        val attach = resources.getStringArray(R.array.member_sign_up_sns_with_attach)
        titles.addAll(attach)

        // 다음 페이지
        addFragment(SNSConnectFragment::class.java, bundle)
        this@SignUpSNSActivity.findViewById<CustomViewPager>(R.id.viewPager)
            .setCurrentItem(this@SignUpSNSActivity.findViewById<CustomViewPager>(R.id.viewPager).currentItem + 1, true)
    }

    override fun doneSignUpView() {
        // 스타일 변경
        val close = this@SignUpSNSActivity.findViewById<ImageButton>(R.id.btnClose)
        close.visibility = View.GONE
        this@SignUpSNSActivity.findViewById<TextView>(R.id.txtTitle)
            .setTextColor(ContextCompat.getColor(ctx, R.color.White))
        this@SignUpSNSActivity.findViewById<RelativeLayout>(R.id.layoutToolbar)
            .setBackgroundColor(ContextCompat.getColor(ctx, R.color.Main500))

        // 다음 페이지
        addFragment(SuccessFragment::class.java, bundle)
        this@SignUpSNSActivity.findViewById<CustomViewPager>(R.id.viewPager)
            .setCurrentItem(this@SignUpSNSActivity.findViewById<CustomViewPager>(R.id.viewPager).currentItem + 1, true)
    }

    /**
     * Builds the request from the collected bundle; getBoolean yields false if email_term was
     * never stored, as before the MEMBER step.
     */
    override fun getSignUpRequest(): SignupRequest {
        return SignupRequest(
            bundle.getString("email").toString(),
            bundle.getBoolean("email_term"),
            IdType.getIdType(bundle.getString("idType").toString()),
            bundle.getString("identifier").toString(),
            bundle.getString("nickname").toString()
        )
    }

    override fun makeNickname() {
        val email = bundle.getString("email")
        if (!email.isNullOrEmpty()) {
            val prefixEmail = email.split("@")
            val nickname = String.format(
                "%s%d%d%d%d", prefixEmail[0],
                makeRandomNumber(), makeRandomNumber(), makeRandomNumber(), makeRandomNumber()
            )
            bundle.putString("nickname", nickname)
            // The presenter is asked to check the new nickname right after it is stored.
            presenter.callMemberIsExistNickname(nickname)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            100 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        // Handling Activity Result
                        val token: String = data?.getStringExtra("token") ?: ""
                        val email: String = data?.getStringExtra("email") ?: ""
                        val identifier: String = data?.getStringExtra("identifier") ?: ""
                        val idType: String = data?.getStringExtra("idType") ?: ""
                        val password: String = data?.getStringExtra("password") ?: ""

                        // Expects the visible page to be the SNSConnectFragment appended by
                        // attachSNSAuthentication; any extra missing from the result arrives as an
                        // empty string.
                        val snsFragment = adapter?.getItem(this.findViewById<CustomViewPager>(R.id.viewPager).currentItem)
                        (snsFragment as SNSConnectFragment).callAttachAuthentication(
                            token, email, IdType.getIdType(idType), identifier, password
                        )
                    }
                }
            }
        }
    }

    // --------------------------------------------------------------
    //
    //              Random Nickname
    //
    // --------------------------------------------------------------
    private fun makeRandomNumber(): Int {
        // Each call draws one digit from 0 to 9 using a fresh Random instance.
        return java.util.Random().nextInt(10)
    }

    // --------------------------------------------------------------
    //
    //              View Event
    //
    // --------------------------------------------------------------
    override fun onClick(v: View?) {
        if (v?.id == R.id.btnClose) {
            ActivityUtils.finishActivity(this)
        }
    }

    /**
     * Back presses do nothing, so the user leaves only through the close button (hidden once the
     * success page shows) or the DONE step.
     */
    override fun onBackPressed() {
        // EMPTY
    }

    // --------------------------------------------------------------
    //
    //              Adapter View Event
    //
    // --------------------------------------------------------------
    private fun addFragment(clazz: Class<*>, bundle: Bundle?) {
        // Fragment.instantiate sets the given bundle as the new fragment's arguments; notifying
        // after the append lets the adapter show the new last page.
        val fragment = Fragment.instantiate(ctx, clazz.name, bundle)
        fragments.add(fragment)

        adapter?.notifyDataSetChanged()
    }
}
