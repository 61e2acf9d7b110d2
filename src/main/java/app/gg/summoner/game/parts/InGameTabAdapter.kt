/*
 * Supplies the live game pager's two pages, team info then recommended build, each getting the
 * same summoner, region, tier, version and hl arguments.
 */
package adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.gg.summoner.game.InGameRecommendBuildFragment
import app.gg.summoner.game.InGameTeamInfoFragment

/** The in-game tabs: team info, recommended build. */
class InGameTabAdapter(
    fragment: Fragment,
    private val summonerId: String,
    private val region: String,
    private val tier: String,
    private val version: String,
    private val hl: String,
) : FragmentStateAdapter(fragment) {

    /**
     * Fixed at two, matching the two branches of createFragment.
     */
    override fun getItemCount() = 2

    /**
     * Position 0 is team info; any other position gives the build page.
     */
    override fun createFragment(position: Int): Fragment =
        (if (position == 0) InGameTeamInfoFragment() else InGameRecommendBuildFragment()).apply {
            // Each page reads these keys from its arguments.
            arguments = bundleOf(
                "SUMMONER_ID" to summonerId, "FRAGMENT_ARGUMENT_REGION" to region, "FRAGMENT_ARGUMENT_TIER" to tier,
                "FRAGMENT_ARGUMENT_VERSION" to version, "HL_ID" to hl,
            )
        }
}
