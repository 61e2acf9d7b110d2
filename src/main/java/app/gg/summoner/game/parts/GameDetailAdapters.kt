// The game detail host's pages (all info, team analysis, build) and its badge list.
package gamedetail

import adapter.ModularListAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.gg.summoner.RsoUiState
import app.gg.summoner.game.GameBuildFragment
import app.gg.summoner.game.GameParticipantsFragment
import app.gg.summoner.game.GameTeamAnalysisFragment
import ranking.Badge

/**
 * Supplies the game detail's view pager with three pages, each given the same game arguments.
 */
class GameDetailPagerAdapter(
    fragment: Fragment,
    private val summonerId: String,
    private val gameId: String,
    private val createdAt: String,
    private val region: String,
    private val tier: String,
    private val version: String,
    private val hl: String,
    private val rsoUiState: RsoUiState,
) : FragmentStateAdapter(fragment) {

    /**
     * Fixed at three, so positions 0 to 2 reach createFragment.
     */
    override fun getItemCount() = 3

    /**
     * Position 2, and any position above it, gets the build page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> GameParticipantsFragment()
        1 -> GameTeamAnalysisFragment()
        else -> GameBuildFragment.newInstance()
    }.apply {
        // A new bundle is built on every call, so each page gets its own arguments under these
        // keys.
        arguments = bundleOf(
            "SUMMONER_ID" to summonerId, "GAME_ID" to gameId, "GAME_CREATED_AT" to createdAt,
            "FRAGMENT_ARGUMENT_REGION" to region, "FRAGMENT_ARGUMENT_TIER" to tier, "FRAGMENT_ARGUMENT_VERSION" to version,
            "HL_ID" to hl, "ARGS_RSO_UI_STATE" to rsoUiState,
        )
    }
}

/**
 * Rows are keyed by the badge type's name, and clicks pass the badge back; an item that is not a
 * Badge fails the casts.
 */
class BadgeAdapter(onClick: (Badge) -> Unit) : ModularListAdapter({ (it as Badge).type.name }, { onClick(it as Badge) })
