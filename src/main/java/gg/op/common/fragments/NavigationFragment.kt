/*
 * Builds and runs the side drawer. It inflates layout_drawer, wires the setting and login buttons,
 * and fills a RecyclerView with the three GameType codes through NavigationRecyclerAdapter. The
 * login icon and a member-signing tracker event follow JwtUtils.isLogin, and both are refreshed
 * when the views are built and again on every resume. A ClickNavigationItem from the Otto bus
 * redraws the list and is passed on as ClickGameMenu with the same position. Button clicks open
 * AccountActivity or LoginActivity depending on login state, or SettingActivity, and each click
 * sends its own tracker event.
 */
package gg.op.common.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ClickGameMenu
import gg.op.base.callback.event.ClickNavigationItem
import gg.op.base.utils.JwtUtils
import gg.op.base.view.BaseFragment
import gg.op.common.activities.AccountActivity
import gg.op.common.activities.SettingActivity
import gg.op.common.adapters.recyclerview.NavigationRecyclerAdapter
import gg.op.common.enums.GameType
import gg.op.common.fragments.presenters.NavigationViewContract
import gg.op.common.fragments.presenters.NavigationViewPresenter
import gg.op.common.utils.OPGGEventTracker
import gg.op.lol.android.R
import gg.op.service.member.activities.LoginActivity

/**
 * Navigation Fragment
 */
class NavigationFragment : BaseFragment(), NavigationViewContract.View, View.OnClickListener {
    /**
     * Get Presenter
     */
    private val presenter: NavigationViewPresenter by lazy {
        // Built on first access, with this fragment passed as the view side of the contract.
        NavigationViewPresenter(this)
    }

    /**
     * Get Game List
     */
    private val gameList by lazy {
        // Holds the codes in enum order: LOL 1000, PUBG 2000, OVERWATCH 3000. The list is read
        // once on first access and kept for the fragment's lifetime.
        GameType.gameList
    }

    /**
     * Get Adapter
     */
    private val adapter: NavigationRecyclerAdapter by lazy {
        // First touched in initViews, after the view exists, so ctx is read at that point.
        // notifyItemChanged later refreshes this same instance.
        NavigationRecyclerAdapter(ctx, gameList)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Base Implement
    ///////////////////////////////////////////////////////////////////////////
    /**
     * On Create View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.layout_drawer, container, false)

    /**
     * On View Created
     */
    override fun onViewCreated(view:  View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews reads every view through requireView, which throws if there is no view, so it
        // must run here and not earlier.
        initViews()
    }

    /**
     * On Resume
     */
    override fun onResume() {
        super.onResume()
        // Rechecks login on each resume so the icon reflects a login or logout done in another
        // activity. On first display both initViews and this call run the check, so the tracker
        // event is sent twice.
        checkLoginStatus()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Navigation Implement
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Init Views
     */
    private fun initViews() {
        // set onClickListeners
        requireView().findViewById<FrameLayout>(R.id.btnSetting).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.btnLogin).setOnClickListener(this)

        // check login status
        checkLoginStatus()

        // init game
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(ctx)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Check Login Status
     */
    fun checkLoginStatus() {
        // The icon lookup uses ?., so a missing imgLogin is skipped. The tracker event is still
        // sent, with 1 when logged in and 0 otherwise.
        if (JwtUtils.isLogin(ctx)) {
            requireView().findViewById<ImageView>(R.id.imgLogin)?.setImageResource(R.drawable.svg_icon_login_on)
            OPGGEventTracker.logEventMemberSigning(ctx, 1)
        } else {
            requireView().findViewById<ImageView>(R.id.imgLogin)?.setImageResource(R.drawable.svg_icon_login)
            OPGGEventTracker.logEventMemberSigning(ctx, 0)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Bus
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Event Bus
     */
    @Subscribe
    fun notifyItemChanged(event: ClickNavigationItem) {
        // Rebinds every row, not just event.position, and then re-posts the position so that
        // ClickGameMenu subscribers can act on it. Otto delivers this event only while the
        // fragment is registered on the bus.
        adapter.notifyDataSetChanged()
        BusProvider.getInstance().post(ClickGameMenu(event.position))
    }

    ///////////////////////////////////////////////////////////////////////////
    // View.OnClickListener Implement
    ///////////////////////////////////////////////////////////////////////////
    /**
     * On Clicked
     */
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.btnLogin -> {
                // Login state is read again at click time rather than taken from the icon, so the
                // chosen activity matches the current token.
                if (JwtUtils.isLogin(ctx)) {
                    AccountActivity.openActivity(ctx)
                    OPGGEventTracker.logEventGameTypeClickProfile(ctx, 1)
                } else {
                    LoginActivity.openActivity(ctx)
                    OPGGEventTracker.logEventGameTypeClickProfile(ctx, 0)
                }
            }

            R.id.btnSetting -> {
                SettingActivity.openActivity(ctx)
                OPGGEventTracker.logEventGameTypeClickSetting(ctx)
            }
        }
    }
}
