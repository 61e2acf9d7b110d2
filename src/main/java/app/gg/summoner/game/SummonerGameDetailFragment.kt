/*
 * Shows one game's detail screen for a summoner. It reads the game and summoner keys from the
 * fragment arguments, hands them to a tabbed pager, and then waits for the view model to publish
 * the game detail that fills the header. Control runs from initView to initViewModel, then to each
 * non-null gameDetail emission, then to initWithGameDetail and then to initTab. The tabsAttached
 * and indicatorWidth fields tie the tab wiring to the current view, and onDestroyView resets
 * tabsAttached so that a recreated view is wired again.
 */
package app.gg.summoner.game

import adapter.ModularListAdapter
import android.content.res.ColorStateList
import android.os.Build
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.gg.summoner.RsoUiState
import app.gg.summoner.game.dialog.memo.MemoWithId
import badge.BadgeView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import databinding.GameDetailFragmentBinding
import datetime.DateText
import entity.GameDetailItem
import gamedetail.BadgeAdapter
import gamedetail.GameDetailPagerAdapter
import gameui.GameResultColors
import gameui.GameTime
import gg.op.lol.android.R
import javax.inject.Inject
import result.GameResult
import rso.defaultRsoUiState
import tracking.ChampionSearchTracker
import tracker.sendEvent
import util.applyStatusBarPadding
import util.repeatOnStarted
import util.setOnAdClickListener

/**
 * The base class receives the layout resource and is typed with the binding and view model. Its
 * initBinding and initView hooks are where this class does its setup.
 */
@AndroidEntryPoint
class SummonerGameDetailFragment :
    Hilt_SummonerGameDetailFragment<GameDetailFragmentBinding, GameDetailViewModel>(
        R.layout.game_detail_fragment,
    ) {

    /**
     * Used once per initView call, so a visit event is sent each time the view is built.
     */
    @Inject
    lateinit var tracker: ChampionSearchTracker

    lateinit var badgeAdapter: ModularListAdapter
    private lateinit var viewPager: GameDetailPagerAdapter
    var badgeView: BadgeView? = null
    var snackbar: Snackbar? = null
    /**
     * The pixel width of one tab's indicator. It stays 0 until the tab layout has been measured in
     * initTab's posted block, and page scrolling ignores the indicator while it is 0.
     */
    var indicatorWidth = 0
    /**
     * Guards the one-time tab wiring in initTab, because initWithGameDetail can run once for every
     * emission of the game detail.
     */
    private var tabsAttached = false

    private var hl: String = ""
    var summonerId: String = ""

    private var gameId: String = ""
    private var createdAt: String = ""
    private var region: String = ""

    /**
     * Scoped to the fragment rather than the view, so a loaded gameDetail survives when the view
     * is rebuilt.
     */
    override val viewModel: GameDetailViewModel by viewModels()

    override fun initBinding() {
        super.initBinding()

        // Does the same as the system back callback that initView registers.
        binding.ivBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    override fun initView() {
        super.initView()

        tracker.sendEvent("game_detail", "visit")

        // Each key that is missing from the arguments, or any missing arguments bundle, becomes an
        // empty string instead of null.
        summonerId = arguments?.getString("SUMMONER_ID").orEmpty()
        gameId = arguments?.getString("GAME_ID").orEmpty()
        createdAt = arguments?.getString("GAME_CREATED_AT").orEmpty()
        region = arguments?.getString("FRAGMENT_ARGUMENT_REGION").orEmpty()
        hl = arguments?.getString("HL_ID").orEmpty()

        viewPager = GameDetailPagerAdapter(
            this,
            summonerId = summonerId,
            gameId = gameId,
            createdAt = createdAt,
            region = region,
            tier = arguments?.getString("FRAGMENT_ARGUMENT_TIER").orEmpty(),
            version = arguments?.getString("FRAGMENT_ARGUMENT_VERSION").orEmpty(),
            hl = hl,
            rsoUiState = arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    try {
                        BundleCompat.getParcelable(
                            args,
                            "ARGS_RSO_UI_STATE",
                            RsoUiState::class.java,
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    args.getParcelable<Parcelable>("ARGS_RSO_UI_STATE") as? RsoUiState
                }
            } ?: defaultRsoUiState(),
        )

        with(binding.compose) {
            adapter = viewPager
        }

        // The click lambda is empty, so tapping a badge does nothing here.
        badgeAdapter = BadgeAdapter { }
        binding.composeButton.run {
            adapter = badgeAdapter
            // Removing the item animator stops the list from animating when its items change.
            itemAnimator = null
        }

        initViewModel()

        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed. Because it is enabled from the start, it always handles back by popping the
        // back stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                }
            },
        )

        badgeView?.setOnAdClickListener { }
    }

    private fun initViewModel() {
        // The small result label starts hidden. Its opacity is later driven by the app bar
        // collapse listener in initTab.
        binding.tvResultSmall.alpha = 0f
        binding.layoutTitle.applyStatusBarPadding(requireActivity())

        // Read again with the same rules as in initView, but without a default. That way a missing
        // state gives isLoading false.
        val rsoUiState = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    BundleCompat.getParcelable(
                        args,
                        "ARGS_RSO_UI_STATE",
                        RsoUiState::class.java,
                    )
                } catch (e: Exception) {
                    null
                }
            } else {
                args.getParcelable<Parcelable>("ARGS_RSO_UI_STATE") as? RsoUiState
            }
        }
        viewModel.isLoading = rsoUiState?.run {
            isLoading
        } ?: false
        // Receives null when no memo argument is present or when the value cannot be read.
        viewModel.updateMemo(
            arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    try {
                        BundleCompat.getParcelable(
                            args,
                            "ARGS_MEMO_WITH_ID",
                            MemoWithId::class.java,
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    args.getParcelable<Parcelable>("ARGS_MEMO_WITH_ID") as? MemoWithId
                }
            }
        )

        // Game detail already loaded: hide the loading cover right away
        if (viewModel.gameDetail.value != null) {
            binding.cover.isGone = true
            binding.progress.isGone = true
        }

        viewLifecycleOwner.repeatOnStarted {
            // Every non-null emission hides the cover and re-applies the header and tab colours. A
            // null emission leaves the loading cover in place.
            viewModel.gameDetail.collect { gameDetail ->
                if (gameDetail != null) {
                    binding.cover.isGone = true
                    binding.progress.isGone = true
                    initWithGameDetail(gameDetail)
                }
            }
        }
    }

    /**
     * Derives the result from the first team whose stats say it won. If no team won, the result is
     * DRAW. Otherwise it is WIN when the summoner's participant is on that team's teamId and LOSE
     * when it is not. For example, if team 100 won and the participant's teamId is 200, the result
     * is LOSE. When no participant is found, the null teamId is compared instead, which gives LOSE
     * unless the winning team's teamId is also null.
     */
    fun initWithGameDetail(gameDetail: GameDetailItem) {
        val participant = viewModel.findParticipant(
            gameDetail = gameDetail,
            summonerId = summonerId,
        )
        val team = gameDetail.teams?.find { team ->
            team.stats?.isWin == true
        }

        val hasWin = team?.run {
            participant?.teamId == teamId
        }

        val gameResult: GameResult = when (team) {
            null -> GameResult.DRAW
            else -> if (hasWin == true) GameResult.WIN else GameResult.LOSE
        }

        with(binding) {
            tvResultLarge.text = getString(gameResult.content)
            tvResultSmall.text = getString(gameResult.content)
            tvEndGamePlay.text = gameDetail.gameType?.alias
            tvEndTime.text = GameTime(gameDetail.gameLength).toDuration(
                binding.tvEndTime.context
            )
            tvEndFinishedAt.text =
                DateText(gameDetail.createdAt.toString()).format()

            // The title, the title layout and the small result label share the result colour. The
            // two toggles below use the separate noneColorResId shade.
            titleView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    GameResultColors.colorResId(gameResult.type)
                )
            )
            layoutTitle.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    GameResultColors.colorResId(gameResult.type)
                )
            )
            tvResultSmall.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    GameResultColors.colorResId(gameResult.type)
                )
            )
            tvParticipantsToggle.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    GameResultColors.noneColorResId(gameResult.type)
                )
            )
            tvModalToggle.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    GameResultColors.noneColorResId(gameResult.type)
                )
            )
        }
        initTab(gameResult)
    }

    /**
     * The colours and DRAW visibility are applied on every call. Everything after the tabsAttached
     * check runs only once per view, so listeners and the mediator are not added twice.
     */
    fun initTab(gameResult: GameResult) {

        with(binding) {
            indicator.isVisible = gameResult.type != "DRAW"
            layoutTab.isVisible = gameResult.type != "DRAW"
            viewDivider.isVisible = gameResult.type != "DRAW"

            // A draw hides the tab row and also blocks swiping, which keeps the pager on its
            // current page.
            if (gameResult == GameResult.DRAW) {
                compose.isUserInputEnabled = false
            }

            val resultColorResId = GameResultColors.colorResId(gameResult.type)
            val indicatorColorResId = GameResultColors.indicatorColorResId(gameResult.type)
            tabLayout.setTabTextColors(
                ContextCompat.getColor(requireContext(), R.color.gray400),
                ContextCompat.getColor(requireContext(), resultColorResId),
            )
            indicator.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), indicatorColorResId)
            )

            // The mediator indexes this list by page position, so the pager adapter must not
            // expose more than three pages.
            val titleIds = listOf(
                R.string.all_info,
                R.string.team_analysis,
                R.string.build
            )
            if (tabsAttached) return@with
            tabsAttached = true
            TabLayoutMediator(tabLayout, compose) { tab, position ->
                tab.text = getText(titleIds[position])
            }.attach()
            appBarLayout.outlineProvider = null
            // The opacity grows with how far the app bar has collapsed. For example, an offset of
            // -60 with a 120 px toolbar gives 0.5. Because this is float division, a zero toolbar
            // height does not throw.
            appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
                tvResultSmall.alpha =
                    Math.abs(verticalOffset).toFloat() / tbLayout.height
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to the first page. The page change is smoothly
                    // scrolled.
                    compose.setCurrentItem(tab?.position ?: 0, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    /** no-op */
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    /** no-op */
                }
            })

            // Posted so that the width is read after layout. For example, 1080 px across 3 tabs
            // gives a 360 px indicator, using integer division.
            tabLayout.post {
                indicatorWidth = tabLayout.width / tabLayout.tabCount
                val params = indicator.layoutParams as FrameLayout.LayoutParams
                params.width = indicatorWidth
                indicator.layoutParams = params
            }

            compose.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    // Moves the indicator by (position + offset) × width. For example, position 1
                    // with offset 0.5 and a 360 px width gives translationX 540.
                    if (indicatorWidth > 0) {
                        val offsetPixel: Float =
                            (position * indicatorWidth + positionOffset * indicatorWidth).toFloat()
                        indicator.translationX = offsetPixel
                    }
                }

                override fun onPageSelected(position: Int) {
                    /** no-op */
                }

                override fun onPageScrollStateChanged(state: Int) {
                    /** no-op */
                }
            })
        }

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the token is refreshed each time the screen returns to the
        // foreground.
        viewModel.updateRsoAccessToken()
    }

    override fun onDestroyView() {
        // Detaching the adapter and clearing the flag before super lets the next view attach a
        // fresh mediator and fresh listeners.
        binding.compose.adapter = null
        tabsAttached = false

        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismissed only when the fragment itself is destroyed, not when only its view is
        // destroyed.
        snackbar?.dismiss()
    }

    companion object
}
