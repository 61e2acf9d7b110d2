/*
 * Drives a summoner detail screen. onViewCreated reads the summoner id, region and flags from the
 * arguments, hands id and region to the view model, and starts collectors that follow view model
 * state and one-shot events on the view lifecycle. initGamePager binds the paged game list and
 * routes every list click back into this instance through small action objects. Window styling is
 * set in onAttach and undone in onDetach, which also decrements the shared immersive request
 * count. memberViewModel, region and binding are only usable after onViewCreated has run.
 */
package app.gg.summoner

import ad.NoOpInterstitialAdManager
import admob.AdMobInterstitialAdManager
import adconfig.isAdEnabled
import admanager.InterstitialAdManager
import analytics.Tracker
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.gg.summoner.capture.CaptureViewModel
import app.gg.summoner.game.InGameFragment
import app.gg.summoner.game.dialog.memo.MemoWithId
import app.gg.summoner.profile.edit.ProfileEditFragment
import app.gg.summoner.ui.SelectChampionBottomSheetDialog
import app.gg.summoner.ui.SelectableBottomSheetFragment
import backpress.BackPressedCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import dagger.hilt.android.AndroidEntryPoint
import databinding.SummonerDetailFragmentBinding
import gamelist.GamePagingAdapter
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import immersive.immersiveRequestCount
import immersive.requestApplyAllowImmersive
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import member.MemberProvider
import member.MemberViewModel
import notice.AppSnackbar
import permission.FragmentPermissionRequester
import permission.PermissionRequester
import profileedit.ProfileEditResultListener
import resource.isValidResId
import summonerdetail.BannerAdListener
import summonerdetail.FavoritePopupTask
import summonerdetail.FragmentAction
import summonerdetail.FragmentCallback
import summonerdetail.FragmentItemAction
import summonerdetail.GameListScrollListener
import summonerdetail.GamePagerCollector
import summonerdetail.PopupPreDrawAction
import summonerdetail.RenewSummonerTask
import summonerdetail.ReportWordTask
import summonerdetail.UiEventCollector
import summonerdetail.UiStateCollector
import summonermodel.GameItem
import summonermodel.SummonerDetailState
import timeutil.renewThreshold
import trackevent.TrackEvent
import uiutil.addFragment
import uiutil.setLightStatusBar
import uiutil.setupContainer
import uiutil.showFragment

/**
 * Hilt injects tracker and pagingDataAdapter during super.onAttach. The generic base class
 * supplies binding and requires the viewModel override.
 */
@AndroidEntryPoint
class SummonerDetailFragment : Hilt_SummonerDetailFragment<SummonerDetailFragmentBinding, SummonerDetailViewModel>(R.layout.summoner_detail_fragment) {
    @Inject
    lateinit var tracker: Tracker

    override val viewModel: SummonerDetailViewModel by viewModels()
    /**
     * Its isCapturing flag makes the insets listener below consume insets without touching any
     * padding.
     */
    val captureViewModel: CaptureViewModel by viewModels()

    /**
     * Built from the identity hash code, so each instance gets its own tag and keeps it for its
     * whole lifetime.
     */
    val fragmentTag: String
        get() = "SummonerDetailFragment${hashCode()}"

    var favoriteHeight = 0
    /**
     * onResume reads and clears this flag, then runs refreshAll once.
     */
    var isNeededRefresh = false
    /**
     * Assigned from the activity's member holder in onViewCreated. refreshList and
     * reportSummonerWord throw if they are called before that.
     */
    lateinit var memberViewModel: MemberViewModel

    /**
     * Assigned in onAttach to either an AdMob manager or a no-op manager, so the field is set
     * whichever way isAdEnabled reads.
     */
    lateinit var interstitialAdManager: InterstitialAdManager
    var isNeededShowingRsoConnectScreen = false

    /**
     * Passes force = false, so when renewal is not yet allowed no alert is shown. The loaded game
     * pages are then reloaded.
     */
    fun refreshAll() {
        renew(false)
        pagingDataAdapter.refresh()
    }

    /**
     * Reloads member info, screen state, summoner detail and in-game status with the current queue
     * type, then the game list. region must already be set, because it is lateinit.
     */
    fun refreshList(){
        memberViewModel.refresh()
        viewModel.refreshState()
        viewModel.fetchSummonerDetail(region, summonerId, viewModel.queueType(), saveSearchHistory)
        viewModel.checkInGame(region, summonerId, viewModel.queueType())
        pagingDataAdapter.refresh()
    }

    @Inject
    lateinit var pagingDataAdapter: GamePagingAdapter
    /**
     * Set in onViewCreated, and empty when the argument is missing. Reading it before then throws.
     */
    lateinit var region: String

    /**
     * Stays empty until onViewCreated, and also stays empty if the argument is absent.
     */
    var summonerId: String = ""
    private var showInGame = false
    var saveSearchHistory = true
    private var snackbar: AppSnackbar? = null

    var isNeededRefreshByLogin = false

    val permissionRequester: PermissionRequester = FragmentPermissionRequester(this)

    /**
     * Runs before any view exists. It makes the status bar transparent with light-style icons and
     * requests immersive layout, and onDetach reverses both.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        setLightStatusBar(
            requireActivity(),
            true
        )
        requireActivity().window.statusBarColor = Color.TRANSPARENT

        requestApplyAllowImmersive(requireActivity().window)
        // The ad manager is chosen once per attach.
        interstitialAdManager = if (isAdEnabled.value) {
            AdMobInterstitialAdManager(
                activity = requireActivity(),
                adUnitId = "<INTERSTITIAL_AD_UNIT_ID>",
                trigger = "summoner",
                needSuccessToShow = false,
            )
        } else {
            NoOpInterstitialAdManager()
        }

        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            BackPressedCallback(this, 2)
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The double cast throws ClassCastException unless the host activity is MainActivity.
        memberViewModel = (requireActivity() as MemberProvider as MainActivity).memberHolder().memberViewModel
        // A missing string argument becomes an empty string, and a missing flag becomes false.
        summonerId = arguments?.getString("summonerId") ?: ""
        region = arguments?.getString("FRAGMENT_ARGUMENT_REGION") ?: ""
        saveSearchHistory = arguments?.getBoolean("SAVE_SEARCH_HISTORY", false) ?: false
        showInGame = arguments?.getBoolean("SHOW_IN_GAME", false) ?: false
        // Set before observeUiData and refreshState below, so the view model has id and region
        // from the first collection.
        viewModel.summonerId = summonerId
        viewModel.region = region

        setupContainer(binding.summonerContainer)

        // Captured by the listener so padding is reapplied only when an inset changes. Both start
        // at 0, so a zero inset on the first pass makes no padding call.
        var previousTopInset = 0
        var previousBottomInset = 0
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            if (captureViewModel.isCapturing) {
                return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
            }
            val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (previousTopInset != statusBars.top) {
                // The top inset goes to the title bar only, not to the root.
                binding.titleBar.setPadding(0, statusBars.top, 0, 0)
                previousTopInset = statusBars.top
            }
            if (previousBottomInset != navigationBars.bottom) {
                val root = binding.root
                // Keeps the root's existing start, top and right padding and replaces only the
                // bottom.
                root.setPadding(root.paddingStart, root.paddingTop, root.paddingRight, navigationBars.bottom)
                previousBottomInset = navigationBars.bottom
            }
            captureViewModel.isCapturing = false
            // Returning CONSUMED keeps these insets from reaching child views.
            WindowInsetsCompat.CONSUMED
        }

        binding.gameList.addOnScrollListener(GameListScrollListener(this))
        // Without ads, loadAd is skipped and pagingDataAdapter.adView is not assigned here.
        if (isAdEnabled.value) {
            loadAd()
        }
        observeUiData()
        viewModel.refreshState()
    }

    /**
     * Copies region, id and the given state into the adapter and connects each adapter click to an
     * action object that holds this fragment. Every call starts another GamePagerCollector tied to
     * the view lifecycle.
     */
    fun initGamePager(summonerInfo: SummonerDetailState) {
        val adapter = pagingDataAdapter
        val region = region
        val summonerId = summonerId
        val lifecycleOwner = viewLifecycleOwner
        adapter.region = region
        adapter.summonerId = summonerId
        adapter.summonerInfo = summonerInfo
        adapter.onGameClick = FragmentCallback(this, 0)
        adapter.onMemoClick = FragmentItemAction(this, 0)
        adapter.onRenewClick = FragmentAction(this, 5)
        adapter.onGameTypeClick = FragmentAction(this, 6)
        adapter.onSummonerClick = FragmentCallback(this, 1)
        adapter.onChampionClick = FragmentAction(this, 7)
        adapter.onReportClick = FragmentAction(this, 8)
        adapter.onShareClick = FragmentItemAction(this, 1)
        adapter.onProfileEditClick = FragmentAction(this, 9)
        adapter.onRsoConnectClick = FragmentAction(this, 0)
        adapter.onFavoriteClick = FragmentAction(this, 2)
        adapter.onTierClick = FragmentAction(this, 3)
        adapter.onRetryClick = FragmentAction(this, 4)
        adapter.lifecycleOwner = lifecycleOwner

        // Attached only after all handlers are in place, so no view holder is bound while a
        // handler is unset.
        binding.gameList.adapter = pagingDataAdapter

        gg.op.lol.common.util.FlowUtils.collectWhileCreated(viewLifecycleOwner, GamePagerCollector(this, null))
    }

    /**
     * Pushes the popup content below the back button. Top padding is the status bar height, plus
     * the back button's bottom, plus 14dp. For example, a 72px status bar, a back button bottom at
     * 120px and 14dp at density 3 (42px) give 234px. If layout has not run yet, the back button's
     * bottom reads 0.
     */
    fun initPopup() {
        val popup = binding.favoritePopup
        val paddingStart = popup.paddingStart
        val bottom = binding.backButton.bottom
        val activity = requireActivity()
        val top = gg.op.lol.common.util.DisplayUtils.statusBarHeight(activity) + bottom
        popup.setPadding(
            paddingStart,
            top + gg.op.lol.common.util.DisplayUtils.dpToPx(14, popup.context).toInt(),
            popup.paddingRight,
            popup.paddingBottom
        )
        // Runs once, just before the popup is next drawn, when its layout is known.
        OneShotPreDrawListener.add(popup, PopupPreDrawAction(this, popup))
        // Swallows clicks on the popup itself
        popup.setOnClickListener { }
    }

    /**
     * With force false, a renewal that is not yet allowed only hides the progress bar. With force
     * true it also shows an explanatory alert. When renewal goes ahead, the progress bar stays
     * visible and this method does not hide it.
     */
    fun renew(force: Boolean = true) {
        binding.progress.visibility = View.VISIBLE

        val summonerState = viewModel.summonerState
        // A missing renewableAt means renewal is not allowed.
        val canRenew = if (summonerState.value?.summonerDetail?.renewableAt == null) {
            false
        } else {
            val renewableAt = summonerState.value?.summonerDetail?.renewableAt
            // Only the text before the first '+' is parsed, so an offset such as +09:00 is dropped
            // and the remainder is read as wall-clock time.
            val renewableTime = try {
                LocalDateTime.parse(
                    renewableAt?.substringBefore("+")?.replace("+", ""),
                    DateTimeFormatter.ISO_DATE_TIME
                )
            } catch (e: Exception) {
                // An unparseable value becomes the current device time. The outcome then depends
                // on how renewThreshold compares to now.
                LocalDateTime.now()
            }
            // Renewal is allowed only when the renewable time is strictly before the threshold.
            renewableTime.isBefore(renewThreshold())
        }

        if (canRenew) {
            viewModel.track(
                TrackEvent(
                    adType = "summoner",
                    category = "detail",
                    screenName = viewModel.screenName(),
                    vc = "summoner_profile",
                    actionId = "update_button",
                    event = "reload",
                    action = "click"
                ),
                null
            )
            // Copied into locals so the task receives the view model and id values directly.
            val renewViewModel = viewModel
            val summonerId = summonerId
            // Launched in viewModelScope on the view model's IO dispatcher, so the request is tied
            // to the view model rather than to this view.
            gg.op.lol.common.util.CoroutineUtils.launch(
                renewViewModel.viewModelScope,
                renewViewModel.ioDispatcher,
                0,
                RenewSummonerTask(renewViewModel, region, summonerId, null),
                2
            )
            // When the profile row is not bound, profileHolder is null and the button stays
            // clickable.
            pagingDataAdapter.profileHolder?.let { it.binding.renewButton.isClickable = false }
        } else {
            if (force) {
                val state = viewModel.summonerState
                val renewableAt = state.value?.summonerDetail?.renewableAt
                val context = viewModel.context
                // Without renewableAt, the generic failure text is shown. Otherwise both second
                // counts are formatted into refresh_202.
                val messageSummoner: String = if (renewableAt != null) {
                    val updatedAt = state.value?.summonerDetail?.updatedAt
                    // A null or malformed updatedAt makes parse throw, so the fallback applies.
                    // That fallback is the current time in Seoul, the same zone as the comparison.
                    val updatedTime = try {
                        LocalDateTime.parse(
                            updatedAt?.substringBefore("+")?.replace("+", ""),
                            DateTimeFormatter.ISO_DATE_TIME
                        )
                    } catch (e: Exception) {
                        LocalDateTime.now(ZoneId.of("Asia/Seoul"))
                    }
                    // Server times are compared against the current time in Seoul
                    val secondsSinceUpdate = Math.abs(
                        Duration.between(
                            updatedTime,
                            LocalDateTime.now().atZone(ZoneId.systemDefault())
                                .withZoneSameInstant(ZoneId.of("Asia/Seoul")).toLocalDateTime()
                        ).seconds
                    )
                    // renewableAt is parsed the same way as in the canRenew check. Here, however,
                    // a failure falls back to the current time in Seoul.
                    val latestRenewableAt = state.value?.summonerDetail?.renewableAt
                    val renewableTime = try {
                        LocalDateTime.parse(
                            latestRenewableAt?.substringBefore("+")?.replace("+", ""),
                            DateTimeFormatter.ISO_DATE_TIME
                        )
                    } catch (e: Exception) {
                        LocalDateTime.now(ZoneId.of("Asia/Seoul"))
                    }
                    // Math.abs turns this into a distance with no direction. A renewable time 30
                    // seconds ahead or 30 seconds past both give 30.
                    val secondsUntilRenewable = Math.abs(
                        Duration.between(
                            renewableTime,
                            LocalDateTime.now().atZone(ZoneId.systemDefault())
                                .withZoneSameInstant(ZoneId.of("Asia/Seoul")).toLocalDateTime()
                        ).seconds
                    )
                    // secondsSinceUpdate fills the first placeholder and secondsUntilRenewable the
                    // second.
                    context.getString(R.string.refresh_202).format(secondsSinceUpdate, secondsUntilRenewable)
                } else {
                    context.getString(R.string.refresh_failed)
                }
                showAlertMessage(
                    message = messageSummoner
                )
            }
            // Reached only when renewal was not allowed.
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * When overlapped, the icons use gray0_always over a transparent bar. Otherwise they use
     * gray800 over a gray0 bar. The favorite icon is retinted only when isFavorite is exactly
     * false, so true or null leave its tint as it is.
     */
    fun updateStatusBarColorByPosition(isOverlapped: Boolean) {
        if (isOverlapped) {
            binding.run {
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray0_always
                    )
                )
                    .also {
                        backButton.imageTintList = it
                        editButton.imageTintList = it
                        if (binding.isFavorite == false)
                            favoriteButton.imageTintList = it
                    }
                titleBar.setBackgroundColor(Color.TRANSPARENT)
            }
        } else {
            binding.run {
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray800
                    )
                )
                    .also {
                        backButton.imageTintList = it
                        editButton.imageTintList = it
                        if (binding.isFavorite == false)
                            favoriteButton.imageTintList = it
                    }
                titleBar.setBackgroundColor(
                    requireContext().getColor(
                        R.color.gray0
                    )
                )
            }
        }
    }

    fun initTitle() {
        // With SHOW_IN_GAME set, the in-game screen opens in the full container. Otherwise the
        // view model checks live-game status instead.
        if (showInGame) {
            val fm = requireActivity().supportFragmentManager
            showFragment(
                fm,
                R.id.full_container,
                InGameFragment.newInstance(
                    summonerId,
                    region,
                    arguments?.getString("FRAGMENT_ARGUMENT_TIER")
                        ?: "",
                    arguments?.getString(
                        "FRAGMENT_ARGUMENT_VERSION"
                    ),
                    viewModel.queueType(),
                    true,
                ),
                "InGameFragment",
            )
        } else {
            viewModel.checkInGame(region, summonerId, viewModel.queueType())
        }
        binding.run {
            backButton.setOnClickListener {
                // Goes through the dispatcher, so registered callbacks such as the one added in
                // onAttach handle it.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            favoriteButton.setOnClickListener {
                // Passes the opposite of the current flag. A null flag counts as not favorite, so
                // true is passed.
                showFavoritePopup(!(binding.isFavorite ?: false))
            }
            editButton.setOnClickListener {
                viewModel.trackClick("edit_button")
                showProfileEdit()
            }
            // With no item animator, changes such as the full rebind in setMemo appear without
            // animation.
            gameList.itemAnimator = null
        }
    }

    /**
     * Builds an anchored adaptive banner sized to the screen width in dp. The view is handed to
     * the adapter as soon as loading starts, without waiting for the load to finish.
     */
    private fun loadAd() {
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            requireContext(), gg.op.lol.common.util.DisplayUtils.screenWidthDp(
                requireContext()
            ).toInt()
        )
        val adView = AdView(requireContext())
        adView.adUnitId = "<BANNER_AD_UNIT_ID>"
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.adListener = BannerAdListener(0)

        adView.loadAd(adRequest)
        pagingDataAdapter.adView = adView
    }

    /**
     * Finds the first item in the current snapshot that is a GameItem whose game id matches,
     * writes the memo id and text into that game in place, then rebinds the whole list. A null
     * gameId or no match does nothing. A null memo clears both fields. Games not yet paged in are
     * not searched.
     */
    fun setMemo(gameId: String?, memo: MemoWithId?) {
        gameId?.let { id ->
            pagingDataAdapter.snapshot().firstOrNull { item ->
                (item as? GameItem)?.let { gameItem ->
                    gameItem.game?.run {
                        this.gameId == id
                    }
                } ?: false
            }?.let { item ->
                (item as? GameItem)?.let { gameItem ->
                    gameItem.game?.run {
                        memoId = memo?.id
                        this.memo = memo?.memo
                        pagingDataAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * State is collected only while the view is started, but events are collected while it is
     * created, so events still arrive when the screen is stopped.
     */
    private fun observeUiData() {
        gg.op.lol.common.util.FlowUtils.collectWhileStarted(viewLifecycleOwner, UiStateCollector(this, null))
        gg.op.lol.common.util.FlowUtils.collectWhileCreated(viewLifecycleOwner, UiEventCollector(this, null))
    }

    override fun onDetach() {
        super.onDetach()

        // Clears the selected game and the search keyword in the view model when the fragment
        // leaves.
        viewModel.selectedGame.update(null)
        viewModel.updateKeyword("")

        // Sets the status bar icon style from night mode, replacing the light style set in
        // onAttach.
        setLightStatusBar(
            requireActivity(),
            gg.op.lol.common.util.DisplayUtils.isNightMode(
                    requireActivity()
                )
        )

        val window = requireActivity().window
        // Restores system window fitting once the last immersive request is released
        if (--immersiveRequestCount <= 0) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            immersiveRequestCount = 0
        }
        snackbar?.dispatchDismiss(3)
    }

    override fun onResume() {
        super.onResume()

        viewModel.onScreenResumed()

        // The flag is cleared before refreshing, so each request triggers one refresh.
        if (isNeededRefresh) {
            isNeededRefresh = false
            refreshAll()
        }
    }

    fun showChampionPopUp() {
        SelectChampionBottomSheetDialog(
        ).apply {
            // The selection is routed back into this fragment through an action object that holds
            // it.
            setOnItemSelected(FragmentItemAction(this@SummonerDetailFragment, 3))
        }.run {
            this.show(
                this@SummonerDetailFragment.requireActivity().supportFragmentManager, "SelectChampionBottomSheetDialog"
            )
        }
    }

    fun showGameTypePopUp() {
        val title = getString(R.string.select_game_mode)
        // Each label is the game type's title, else its literal text, else its string resource
        // (formatted with any parameters), else an empty string when the resource id is invalid.
        val gameTypes = viewModel.gameTypes.value.map { gameType ->
            gameType.title ?: run {
                val context = requireContext()
                val textSource = gameType.textSource
                textSource.text ?: if (isValidResId(textSource.textId)) {
                    val parameters = textSource.parameters
                    if (parameters != null) {
                        context.getString(
                            textSource.textId!!,
                            *parameters.toTypedArray()
                        )
                    } else {
                        context.getString(textSource.textId!!)
                    }
                } else {
                    ""
                }
            }
        }
        SelectableBottomSheetFragment.newInstance(
            title,
            gameTypes
        )
            .apply {
                setOnItemSelected(FragmentItemAction(this@SummonerDetailFragment, 4))
            }
            .run {
                show(
                    this@SummonerDetailFragment.requireActivity().supportFragmentManager, "SelectableBottomSheetFragment"
                )
            }
    }

    fun showFavoritePopup(isFavorite: Boolean) {
        // Launched in the fragment's lifecycleScope, so the favorite task is cancelled when the
        // fragment is destroyed.
        gg.op.lol.common.util.CoroutineUtils.launch(lifecycleScope, null, 0, FavoritePopupTask(this, isFavorite, null), 3)
    }

    /**
     * Logged-in users get a confirmation dialog. Confirming reports the current comment only when
     * both commentId and the view model's region are set. Logged-out users trigger the connect
     * flow instead.
     */
    fun reportSummonerWord() {
        val memberProvider = activity as? MemberProvider
        if (memberViewModel.isLoggedIn()) {
            viewModel.track(
                viewModel.baseEvent().copy(
                    vc = "summoner_profile",
                    actionId = "rso_comment_report_button",
                    event = "open_window"
                ),
                null
            )
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.report_dialog_title)
                .setMessage(R.string.report_dialog_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.yes) { _, _ ->
                    viewModel.track(
                        viewModel.baseEvent().copy(
                            vc = "rso_comment_report_window",
                            actionId = "report_button",
                            event = "report"
                        ),
                        null
                    )
                    val reportViewModel = viewModel
                    val commentId = reportViewModel.rsoUiState.value.commentId
                    if (commentId != null) {
                        if (reportViewModel.region != null) {
                            gg.op.lol.common.util.CoroutineUtils.launch(
                                reportViewModel.viewModelScope,
                                null,
                                0,
                                ReportWordTask(reportViewModel, commentId, null),
                                3
                            )
                        }
                    }
                }
                .show()
        } else {
            // Set before the connect flow starts, so it is already true when control leaves this
            // screen.
            isNeededRefreshByLogin = true
            viewModel.track(
                viewModel.baseEvent().copy(
                    vc = "summoner_profile",
                    actionId = "rso_comment_report_button",
                    event = "move_screen"
                ),
                null
            )
            // Connect runs only when the activity is a MemberProvider. The cast then also requires
            // it to be MainActivity.
            if (memberProvider != null) {
                (memberProvider as MainActivity).rsoConnector().connect(isCalledInSummonerDetail = true)
            }
        }
    }

    /**
     * Missing summoner detail fields are sent as empty strings, or 0 for level.
     */
    fun showProfileEdit() {
        val summonerDetail = viewModel.summonerState.value?.summonerDetail
        val region = region
        val summonerId = summonerId
        val profileImage = summonerDetail?.profileImageUrl ?: ""
        val level = summonerDetail?.level ?: 0
        val summonerName = summonerDetail?.name ?: ""
        val tier = summonerDetail?.ladderRank?.tier ?: ""
        val teamTag = summonerDetail?.teamInfo?.teamTag ?: ""
        val nickname = summonerDetail?.teamInfo?.nickname ?: ""
        val rsoUiState = viewModel.rsoUiState.value
        // Registered on the parent manager with this fragment as lifecycle owner. Calling this
        // again replaces the earlier listener for the same key.
        parentFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_PROFILE_EDIT",
            this,
            ProfileEditResultListener(FragmentAction(this, 12), FragmentAction(this, 13))
        )
        val fragmentManager = parentFragmentManager
        val fragment: Fragment = ProfileEditFragment()
        // The region and summonerId keys match the ones onViewCreated reads from arguments.
        val bundle = gg.op.lol.common.util.BundleUtils.bundleOfStrings("FRAGMENT_ARGUMENT_REGION", region, "summonerId", summonerId)
        bundle.putString("ARGS_PROFILE_IMAGE", profileImage)
        bundle.putInt("ARGS_LEVEL", level)
        bundle.putString("ARGS_NAME", summonerName)
        bundle.putString("ARGS_RANK", tier)
        bundle.putString("ARGS_TEAM", teamTag)
        bundle.putString("ARGS_NICK_NAME", nickname)
        bundle.putParcelable("ARGS_RSO_UI_STATE", rsoUiState)
        fragment.arguments = bundle
        addFragment(fragmentManager, R.id.full_container, fragment, "ProfileEditFragment")
    }

    /**
     * A null or blank message shows nothing. Only tapping OK runs onDismiss; dismissing by back
     * press or an outside touch does not.
     */
    fun showAlertMessage(message: String?, onDismiss: () -> Unit = {}) {
        if (message.isNullOrBlank()) {
            return
        }
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onDismiss.invoke()
            }
            .setCancelable(true)
            .show()
    }

    companion object {
    }
}
