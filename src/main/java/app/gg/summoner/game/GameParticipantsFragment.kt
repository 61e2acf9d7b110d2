/*
 * Shows the participants and summary of one game for a searched summoner. `initView` reads the
 * argument strings, passes the summoner and game ids to the view model and starts
 * `collectGameDetail` on the view lifecycle. `initWithGameDetail` splits the participants by team
 * colour with the summoner's team first, fills two adapters, works out the result, builds a
 * summary with bold keywords, sets up the memo button, and then calls `initTeamStats` and wires
 * the capture button. Capturing draws several views into bitmaps and hands them to
 * `viewModel.saveBitmaps` on a background dispatcher. Both memo dialogs register a fragment-result
 * listener that reloads the game detail.
 */
package app.gg.summoner.game

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.text.color
import androidx.core.text.toSpanned
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.gg.summoner.RsoUiState
import app.gg.summoner.game.dialog.memo.RecordCommentBottomSheetDialog
import app.gg.summoner.game.dialog.memo.edit.RecordCommentEditBottomSheetDialog
import model.Game
import model.Participant
import model.TeamEntry
import gg.op.lol.android.R
import hj.LaneLabels
import iu.PermissionRequester
import iu.PermissionRequesterImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n3.ParticipantsAdapter
import meta.MetaData
import databinding.GameDetailGeneralFragmentBinding
import result.GameResult
import y5.NumberUtils
import zr.showToast
import `is`.BitmapMerger
import `is`.ImageBinder
import `is`.ResultColors
import kotlin.random.Random

/**
 * 게임 상세 페이지 - 소환사 정보 페이지
 */
class GameParticipantsFragment :
    Hilt_GameParticipantsFragment<GameDetailGeneralFragmentBinding, GameDetailViewModel>(R.layout.game_detail_general_fragment) {
    /**
     * Holds the searched summoner's team, while participantsAdapter2 holds the other team. Both
     * are replaced with new adapters every time initWithGameDetail runs.
     */
    private var participantsAdapter1: ParticipantsAdapter? = null
    private var participantsAdapter2: ParticipantsAdapter? = null

    /**
     * Sets a click listener that goes through permissionRequester. Only when the request callback
     * runs is saveGameResultToGallery launched in the fragment's lifecycleScope. It is called at
     * the end of initWithGameDetail, so each bind replaces the listener.
     */
    private fun initGameCaptureBtnEvent() {
        with(binding) {
            captureButton.run {
                setOnClickListener {
                    permissionRequester.request(1) {
                        lifecycleScope.launch {
                            saveGameResultToGallery()
                        }
                    }
                }
            }
        }
    }

    /**
     * Built with this fragment when the property is initialised, so it exists before any click can
     * reach it.
     */
    private val permissionRequester: PermissionRequester = PermissionRequesterImpl(this)

    /**
     * Fills the header and the two team rows. Each team's result is checked as win first, then
     * draw, and anything else counts as LOSE. A null team or null stats therefore shows as a loss.
     * All stat views of a team share the colour that ResultColors.textColor gives for that
     * result's key.
     */
    private fun initTeamStats(
        mySummonerInfo: Participant?,
        myTeamInfo: TeamEntry?,
        rivalTeamInfo: TeamEntry?
    ) {
        // Example: stats with isWin false and isDraw true give DRAW. A missing stats object falls
        // through to LOSE.
        val myTeamResult = when {
            myTeamInfo?.stats?.isWin == true -> GameResult.WIN
            myTeamInfo?.stats?.isDraw == true -> GameResult.DRAW
            else -> GameResult.LOSE
        }

        val rivalTeamResult = when {
            rivalTeamInfo?.stats?.isWin == true -> GameResult.WIN
            rivalTeamInfo?.stats?.isDraw == true -> GameResult.DRAW
            else -> GameResult.LOSE
        }

        binding.run {
            context.let {
                // Looks the champion up in the record's current value by key equal to the
                // participant's championId. If the record has no value yet, the image and name are
                // given null.
                val champion =
                    viewModel.mutableRecord.value?.champions?.firstOrNull { champion ->
                        champion.key == mySummonerInfo?.championId
                    }

                ImageBinder.load(ivChampion, champion?.imageUrl)

                // 킬, 데스, 어시스트
                val summonersKda = SpannableStringBuilder()
                    .append("${mySummonerInfo?.stats?.kills}")
                    .append(" / ")
                    .color(color = requireContext().getColor(R.color.red500)) {
                        // Only the deaths figure sits inside the red500 colour span, so a line
                        // such as "5 / 2 / 7" has only the 2 coloured. A null stat is printed by
                        // the template as the word null.
                        append("${mySummonerInfo?.stats?.deaths}")
                    }
                    .append(" / ")
                    .append("${mySummonerInfo?.stats?.assists}")
                participantKda.text = summonersKda.toSpanned()

                championName.text = champion?.name

                // The lane is parsed only when a position string exists, and the label is taken
                // from the parsed value.
                val position = mySummonerInfo?.position?.let { LaneLabels.parseLane(it) }
                positionText.text =
                    position?.let { LaneLabels.laneLabel(requireContext(), it) }

                // Visibility follows whether the raw position string is non-null, not whether
                // parsing produced a label.
                positionText.isVisible = (mySummonerInfo?.position != null)

                ivPosition.apply {
                    // The icon is set only when laneIconRes returns a resource for this position
                    // string.
                    mySummonerInfo?.position?.let { position ->
                        LaneLabels.laneIconRes(position)?.let { icon ->
                            ImageBinder.setIconRes(this, icon)
                        }
                    }
                    isVisible = mySummonerInfo?.position != null
                }

                // killParticipation is given the team's total kills, with 0 when the team stats
                // are missing. The value is followed by a percent sign.
                killParticipationText.text =
                    "${getString(R.string.kill_relation)} ${mySummonerInfo?.killParticipation(
                        myTeamInfo?.stats?.kills ?: 0
                    )}%"

                // 팀 오브젝트
                team1Stat1.text = myTeamInfo?.stats?.objective1.toString()
                team1Stat2.text = myTeamInfo?.stats?.objective2.toString()
                team1Stat3.text = myTeamInfo?.stats?.objective3.toString()
                // The rival columns mirror team1's three objective counts, using the same stats
                // fields.
                team2Stat1.text = rivalTeamInfo?.stats?.objective1.toString()
                team2Stat2.text = rivalTeamInfo?.stats?.objective2.toString()
                team2Stat3.text = rivalTeamInfo?.stats?.objective3.toString()

                // 팀 승패
                team1Result.text = getString(myTeamResult.label)
                // 팀 블루/레드
                team1Side.text =
                    "(${if (myTeamInfo?.color == "RED") getString(R.string.red) else getString(R.string.blue)})"

                // A side reads red only for the exact colour string RED. Any other value,
                // including null, is shown as blue.
                team2Result.text = getString(rivalTeamResult.label)
                team2Side.text =
                    "(${if (rivalTeamInfo?.color == "RED") getString(R.string.red) else getString(R.string.blue)})"

                // The team background uses the same result text colour as its labels, so the whole
                // team1 row takes one colour.
                team1Background.setBackgroundColor(
                    requireContext().getColor(
                        ResultColors.textColor(myTeamResult.key)
                    )
                )
                team1Result.setTextColor(requireContext().getColor(ResultColors.textColor(myTeamResult.key)))
                team1Stat2.setTextColor(requireContext().getColor(ResultColors.textColor(myTeamResult.key)))
                team1Stat1.setTextColor(requireContext().getColor(ResultColors.textColor(myTeamResult.key)))
                team1Stat3.setTextColor(requireContext().getColor(ResultColors.textColor(myTeamResult.key)))

                // The compound drawable tints match the text colour, so the objective icons change
                // colour with the result.
                TextViewCompat.setCompoundDrawableTintList(
                    team1Stat2,
                    ColorStateList.valueOf(requireContext().getColor(ResultColors.textColor(myTeamResult.key)))
                )
                TextViewCompat.setCompoundDrawableTintList(
                    team1Stat3,
                    ColorStateList.valueOf(requireContext().getColor(ResultColors.textColor(myTeamResult.key)))
                )
                TextViewCompat.setCompoundDrawableTintList(
                    team1Stat1,
                    ColorStateList.valueOf(requireContext().getColor(ResultColors.textColor(myTeamResult.key)))
                )
                TextViewCompat.setCompoundDrawableTintList(
                    team2Stat2,
                    ColorStateList.valueOf(
                        requireContext().getColor(
                            ResultColors.textColor(rivalTeamResult.key)
                        )
                    )
                )
                TextViewCompat.setCompoundDrawableTintList(
                    team2Stat3,
                    ColorStateList.valueOf(
                        requireContext().getColor(
                            ResultColors.textColor(rivalTeamResult.key)
                        )
                    )
                )
                TextViewCompat.setCompoundDrawableTintList(
                    team2Stat1,
                    ColorStateList.valueOf(
                        requireContext().getColor(
                            ResultColors.textColor(rivalTeamResult.key)
                        )
                    )
                )

                // Team 2 repeats the colouring with rivalTeamResult, which is derived on its own.
                // Both rows can therefore show LOSE when neither team's stats mark a win or a
                // draw.
                team2Background.setBackgroundColor(
                    requireContext().getColor(
                        ResultColors.textColor(rivalTeamResult.key)
                    )
                )
                team2Result.setTextColor(requireContext().getColor(ResultColors.textColor(rivalTeamResult.key)))
                team2Stat2.setTextColor(requireContext().getColor(ResultColors.textColor(rivalTeamResult.key)))
                team2Stat1.setTextColor(requireContext().getColor(ResultColors.textColor(rivalTeamResult.key)))
                team2Stat3.setTextColor(requireContext().getColor(ResultColors.textColor(rivalTeamResult.key)))

                //킬 데스 어시스트 color spanned code
                val myTeamKda = SpannableStringBuilder()
                    .append("${myTeamInfo?.stats?.kills}")
                    .append(" / ")
                    .color(color = requireContext().getColor(R.color.red500)) {
                        append("${myTeamInfo?.stats?.deaths}")
                    }
                    .append(" / ")
                    .append("${myTeamInfo?.stats?.assists}")
                // Team totals use the same format as the summoner line, with only the deaths
                // coloured red500.
                team1Kda.text = myTeamKda.toSpanned()

                val rivalTeamKda = SpannableStringBuilder()
                    .append("${rivalTeamInfo?.stats?.kills}")
                    .append(" / ")
                    .color(color = requireContext().getColor(R.color.red500)) {
                        append("${rivalTeamInfo?.stats?.deaths}")
                    }
                    .append(" / ")
                    .append("${rivalTeamInfo?.stats?.assists}")
                team2Kda.text = rivalTeamKda.toSpanned()
            }
        }
    }

    /**
     * Scoped to this fragment through viewModels(), so the memo dialogs and the capture share this
     * instance.
     */
    override val viewModel: GameDetailViewModel by viewModels()

    /**
     * These fields are filled in initView from the fragment arguments. Each one is an empty string
     * when its key is missing.
     */
    var summonerId: String = ""
    var gameId: String = ""
    var createdAt: String = ""
    var region: String = ""
    var hl: String = ""

    override fun initView() {
        super.initView()

        // The argument keys must match the ones the caller put in the bundle. A mismatched key
        // silently leaves the field empty.
        summonerId = arguments?.getString("SUMMONER_ID") ?: ""
        gameId = arguments?.getString("GAME_ID") ?: ""
        createdAt = arguments?.getString("GAME_CREATED_AT") ?: ""
        region = arguments?.getString("FRAGMENT_ARGUMENT_REGION") ?: ""
        hl = arguments?.getString("HL_ID") ?: ""

        binding.run {
            // With no item animator, neither team list animates when submitList replaces its rows.
            rvTeam1.itemAnimator = null
            rvTeam2.itemAnimator = null
        }

        initViewModel()
    }

    /**
     * Passes summonerId as lastSearchedId and gameId as summonerTag. Collection runs in
     * viewLifecycleOwner's scope, so it is cancelled when the view is destroyed.
     */
    private fun initViewModel() {
        viewModel.apply {
            lastSearchedId = this@GameParticipantsFragment.summonerId
            summonerTag = this@GameParticipantsFragment.gameId
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.collectGameDetail(this@GameParticipantsFragment)
        }
    }

    /**
     * Each adapter gets the metadata, the searched summonerId and the game version, plus an empty
     * callback that does nothing.
     */
    private fun createAdapter(
        metaData: MetaData,
        version: String
    ): ParticipantsAdapter = ParticipantsAdapter(
        metaData,
        summonerId,
        version,
        { }
    )

    /**
     * Suspends while it waits for the record flow. It derives the teams and result from the game
     * and then binds every view. It must run after initView so that summonerId is set.
     */
    suspend fun initWithGameDetail(game: Game) {
        // May return null. In that case teamColor is null, and the team lookups below compare
        // colours against null.
        val mySummonerInfo = viewModel.findParticipant(game, summonerId)

        // 내 팀이 먼저 오도록 정렬
        val participantsList =
            game.participants?.groupBy { it.teamColor }?.toList()
                ?.sortedByDescending { it.first == mySummonerInfo?.teamColor }

        // The summoner's team is the first team whose colour matches, and the rival is the first
        // whose colour differs. If the summoner is not found, the rival is the first team with a
        // non-null colour.
        val myTeamInfo = game.teams?.firstOrNull { it.color == mySummonerInfo?.teamColor }
        val rivalTeamInfo = game.teams?.firstOrNull { it.color != mySummonerInfo?.teamColor }
        // Here the result comes only from which team has isWin. With no winning team the game
        // counts as DRAW, whatever isDraw says.
        val winTeamInfo = game.teams?.firstOrNull { it.stats?.isWin == true }
        val gameResult =
            if (winTeamInfo == null) GameResult.DRAW
            else if (winTeamInfo.color == mySummonerInfo?.teamColor) GameResult.WIN
            else GameResult.LOSE

        // 최대 연속 킬 표시
        binding.tvMaxKill.setText(NumberUtils.maxKillTextRes(mySummonerInfo?.stats?.maxKill))
        // The streak label shows only for streaks above 1. A null maxKill is treated as 0.
        binding.tvMaxKill.isVisible = (mySummonerInfo?.stats?.maxKill ?: 0) > 1

        // record.first() suspends until the record flow emits. Both adapters receive that same
        // metadata.
        participantsAdapter1 = createAdapter(viewModel.record.first(), game.version)
        participantsAdapter2 = createAdapter(viewModel.record.first(), game.version)
        binding.rvTeam1.adapter = participantsAdapter1
        binding.rvTeam2.adapter = participantsAdapter2

        // Groups are ordered so the summoner's colour comes first, because true sorts above false
        // when sorting descending. For example, groups BLUE and RED with the summoner on RED
        // become RED, BLUE. The first group goes to adapter 1 and the last to adapter 2, each
        // sorted by positionOrder. If there is only one group, both lists show it.
        participantsAdapter1?.submitList(
            participantsList?.map { it.second }
                ?.firstOrNull()
                ?.sortedBy { it.positionOrder }
        )
        participantsAdapter2?.submitList(
            participantsList?.map { it.second }
                ?.lastOrNull()
                ?.sortedBy { it.positionOrder }
        )

        // Gives the summoner's place in their own team when sorted by opScoreRank ascending. For
        // example, with ranks 3,1,5,2,4 and the summoner on 2, the sorted order 1,2,3,4,5 gives
        // index 1. This index then picks entries from the opscore arrays below.
        var opscoreSummonerIdx = participantsList?.map { it.second }
            ?.firstOrNull()
            ?.sortedBy { it.stats?.opScoreRank }
            ?.indexOfFirst { it.summonerInfo?.summonerId == summonerId } ?: 0
        // A summoner who is not found in the first group, or a null list, falls back to index 0.
        if (opscoreSummonerIdx == -1) {
            opscoreSummonerIdx = 0
        }
        // In practice this depends on game.opscoreEnabled being true, because the index is at
        // least 0 after the reset.
        val isOpscoreEnabled = game.opscoreEnabled == true && opscoreSummonerIdx >= 0
        // Three candidates for the ARAM win text, one of which is picked at random. Entries are
        // null when the fragment has no context.
        val ffyouStringList = listOf(
            context?.resources?.getString(R.string.no_opscore_win),
            context?.resources?.getString(R.string.aram_win1),
            context?.resources?.getString(R.string.aram_win2)
        )
        // These resource arrays are read by opscoreSummonerIdx, so entry i belongs to the i-th
        // ranked place. The keyword arrays hold comma-separated words to bold.
        val ffyouStringArray = context?.resources?.getStringArray(R.array.opscore_win) ?: emptyArray()
        val ffyouKeywordArray = context?.resources?.getStringArray(R.array.opscore_win_keyword) ?: emptyArray()
        val ffyouLoseStringArray = context?.resources?.getStringArray(R.array.opscore_lose) ?: emptyArray()
        val ffyouLoseKeywordStringArray =
            context?.resources?.getStringArray(R.array.opscore_lose_keyword) ?: emptyArray()
        val ffyouDescArray = context?.resources?.getStringArray(R.array.opscore_win_desc) ?: emptyArray()
        val ffyouLostDescArray = context?.resources?.getStringArray(R.array.opscore_lose_desc) ?: emptyArray()
        val ffyouLostStringList = listOf(
            context?.resources?.getString(R.string.no_opscore_lose),
            context?.resources?.getString(R.string.aram_lose1),
            context?.resources?.getString(R.string.aram_lose2)
        )
        // Opscore games take the ranked text. ARAM queues take a random candidate, and other games
        // take the fixed win or lose string. A draw shows the retry string. orEmpty turns a null
        // candidate into an empty string.
        val summaryText = when (gameResult) {
            GameResult.WIN -> {
                if (isOpscoreEnabled) ffyouStringArray[opscoreSummonerIdx]
                else if (game.queue?.code == "ARAM") ffyouStringList[Random.nextInt(ffyouStringList.size)]
                else getString(R.string.no_opscore_win)
            }
            GameResult.LOSE -> {
                if (isOpscoreEnabled) ffyouLoseStringArray[opscoreSummonerIdx]
                else if (game.queue?.code == "ARAM") ffyouLostStringList[Random.nextInt(ffyouLostStringList.size)]
                else getString(R.string.no_opscore_lose)
            }
            GameResult.DRAW -> {
                getString(R.string.retry)
            }
        }.orEmpty()
        // With opscore, the matching keyword entry is split on commas. Otherwise the whole summary
        // text is the single keyword, so all of it becomes bold.
        val summaryBoldKeywordList =
            when (gameResult) {
                GameResult.WIN -> {
                    if (isOpscoreEnabled) ffyouKeywordArray[opscoreSummonerIdx]
                        .split(",")
                    else listOf(summaryText)

                }
                GameResult.LOSE -> {
                    if (isOpscoreEnabled) ffyouLoseKeywordStringArray[opscoreSummonerIdx]
                        .split(",")
                    else listOf(summaryText)
                }
                GameResult.DRAW -> {
                    listOf(summaryText)
                }
            }

        binding.tvSummary.apply {
            text = summaryText
            (this.text as Spannable).apply {
                // Each keyword bolds only its first occurrence, and keywords not found are
                // skipped. For example, the keyword Best in "Best player" gets a span from 0 to 4.
                summaryBoldKeywordList.takeIf { it.isNotEmpty() }?.forEach { keyword ->
                    text.indexOf(keyword).takeIf { it >= 0 }?.let {
                        setSpan(
                            StyleSpan(
                                Typeface.BOLD
                            ), it, it + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        // The description is filled for any win or loss by opscoreSummonerIdx. It is shown only
        // when opscore is enabled.
        binding.tvSummaryDesc.text = when (gameResult) {
            GameResult.WIN -> ffyouDescArray[opscoreSummonerIdx]
            GameResult.LOSE -> ffyouLostDescArray[opscoreSummonerIdx]
            GameResult.DRAW -> {
                ""
            }
        }.orEmpty()
        // A draw hides the summary even though the retry text was set above.
        binding.tvSummary.isVisible = (gameResult != GameResult.DRAW)
        binding.tvSummaryDesc.isVisible = isOpscoreEnabled

        // The header content receives the computed result and the game. It is the first piece
        // drawn when capturing.
        binding.captureHeader.setContent {
            CaptureHeader(gameResult, game)
        }

        binding.run {
            // Team 1's backdrop uses the result's background colour. Team 2 gets a fixed colour
            // picked from the summoner's result: red50 on a win, primary50 on a loss, gray50
            // otherwise.
            team1InfoBack.setBackgroundColor(
                requireContext().getColor(ResultColors.backgroundColor(gameResult.key))
            )

            team2InfoBack.setBackgroundColor(
                requireContext().getColor(
                    when (gameResult.key) {
                        "WIN" -> R.color.red50
                        "LOSE" -> R.color.primary50
                        else -> R.color.gray50
                    }
                )
            )

            val rsoUiState: RsoUiState? =
                arguments?.let {
                    // On API 33 and above the typed BundleCompat lookup is used, and any exception
                    // gives null. Older versions cast the untyped value with as?, so a value of
                    // another type also gives null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        try {
                            BundleCompat.getParcelable(
                                it,
                                "ARGS_RSO_UI_STATE",
                                RsoUiState::class.java
                            )
                        } catch (e: Exception) {
                            null
                        }

                    } else
                        it.getParcelable<Parcelable>("ARGS_RSO_UI_STATE") as? RsoUiState
                }

            // The memo state comes from memoRecord, while the edit dialog is given game.memo.
            // Empty text is passed when that is null.
            val hasMemo = game.memoRecord != null

            // The memo button is set up only when the RSO state allows editing. Otherwise its
            // visibility is not changed here.
            if (rsoUiState?.canEditMemo == true) {
                ivRedDot.isVisible = hasMemo
                ibMemo.isVisible = true
                ImageBinder.setNullableIconRes(
                    ibMemo,
                    if (hasMemo) R.drawable.icon_normal_memo_fill else R.drawable.icon_normal_memo_stroke
                )
                // The listener keeps hasMemo as it was at this bind. It chooses the edit dialog
                // when a memo exists and the new-memo dialog otherwise.
                ibMemo.setOnClickListener {
                    when (hasMemo) {
                        true -> showRecordCommentEdit(game.memo.orEmpty())
                        false -> showRecordComment("")
                    }
                }
            }
        }


        // team stats
        initTeamStats(mySummonerInfo, myTeamInfo, rivalTeamInfo)
        // game capture
        initGameCaptureBtnEvent()
    }

    /**
     * Draws the screen in six pieces from top to bottom. Each team info area merges its backdrop
     * and content in ARGB_8888, and the other pieces use RGB_565. Any exception while drawing,
     * such as a view that has not been laid out, leaves bitmaps null.
     */
    suspend fun saveGameResultToGallery() {
        val bitmaps = try {
            listOf(
                binding.captureHeader.drawToBitmap(Bitmap.Config.RGB_565),
                BitmapMerger.merge(
                    binding.team1InfoBack.drawToBitmap(Bitmap.Config.ARGB_8888),
                    binding.team1Info.drawToBitmap(Bitmap.Config.ARGB_8888),
                ),
                binding.rvTeam1.drawToBitmap(Bitmap.Config.RGB_565),
                binding.divider.drawToBitmap(Bitmap.Config.RGB_565),
                BitmapMerger.merge(
                    binding.team2InfoBack.drawToBitmap(Bitmap.Config.ARGB_8888),
                    binding.team2Info.drawToBitmap(
                        Bitmap.Config.ARGB_8888
                    )
                ),
                binding.captureBottom.drawToBitmap(Bitmap.Config.RGB_565),
            )
        } catch (exception: Exception) {
            null
        }

        // On a drawing failure the user sees the capture_failed toast and nothing is saved.
        if (bitmaps == null) {
            showToast(R.string.capture_failed)
            return
        }

        // Saving runs on Dispatchers.Default so the bitmap work stays off the main thread. The
        // context is read inside this block.
        withContext(Dispatchers.Default) {
            viewModel.saveBitmaps(bitmaps, requireContext())
        }
    }

    /**
     * Loads champions in viewModelScope, which outlives this view, and registers the result
     * listener before showing the dialog. Registering again for the same key replaces the earlier
     * listener. The listener is tied to this fragment's lifecycle.
     */
    private fun showRecordCommentEdit(memo: String) {
        viewModel.viewModelScope.launch {
            viewModel.getChampions()
        }

        // Captures the current values in locals, so the listener reloads with the ids that were
        // present when the dialog opened.
        val region = region
        val summonerId = summonerId
        val gameId = gameId

        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_RECORD_COMMENT",
            this
        ) { _, _ ->
            viewModel.getGameDetail(
                region = region,
                summonerId = summonerId,
                gameId = gameId
            )
        }

        // The bundle keys must match the ones the dialog reads. The memo text is passed so the
        // dialog starts with the existing comment.
        RecordCommentEditBottomSheetDialog().apply {
            arguments = bundleOf(
                "FRAGMENT_ARGUMENT_REGION" to region,
                "summonerId" to summonerId,
                "ARGS_GAME_ID" to gameId,
                "ARGS_MEMO" to memo,
            )
        }.let {
            it.show(childFragmentManager, "RecordCommentEditBottomSheetDialog")
        }
    }

    /**
     * Works the same way as showRecordCommentEdit but opens the dialog for a new comment. The
     * caller in this fragment passes an empty memo.
     */
    fun showRecordComment(memo: String) {
        viewModel.viewModelScope.launch {
            viewModel.getChampions()
        }

        // Captures the current values in locals so a later change to the fields does not alter the
        // reload request.
        val region = region
        val summonerId = summonerId
        val gameId = gameId

        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_RECORD_COMMENT",
            this
        ) { _, _ ->
            viewModel.getGameDetail(
                region = region,
                summonerId = summonerId,
                gameId = gameId
            )
        }

        // Receives the same four arguments as the edit dialog under the same keys, so either
        // dialog can report back through REQUEST_KEY_RECORD_COMMENT.
        RecordCommentBottomSheetDialog().apply {
            arguments = bundleOf(
                "FRAGMENT_ARGUMENT_REGION" to region,
                "summonerId" to summonerId,
                "ARGS_GAME_ID" to gameId,
                "ARGS_MEMO" to memo
            )
        }.let {
            it.show(childFragmentManager, "RecordCommentBottomSheetDialog")
        }
    }

    companion object
}
