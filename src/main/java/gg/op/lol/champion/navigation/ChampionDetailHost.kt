package navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import gg.op.lol.android.R
import gg.op.lol.champion.ui.detail.ChampionDetailFragment

/** A host that opens a champion's detail screen over its own screens. */
interface ChampionDetailHost {

    /** Opens the detail of [championId]; a null [region] is the region the user picked, null [tier] and [patch] the server's default. */
    fun openChampionDetail(championId: Int, region: String? = null, tier: String? = null, patch: String? = null) {
        val fragment = ChampionDetailFragment().apply {
            arguments = bundleOf(
                ChampionDetailFragment.ARGS_CHAMPION_ID to championId,
                ChampionDetailFragment.FRAGMENT_ARGUMENT_REGION to region,
                ChampionDetailFragment.FRAGMENT_ARGUMENT_TIER to tier,
                ChampionDetailFragment.FRAGMENT_ARGUMENT_VERSION to patch,
            )
        }
        (this as FragmentActivity).supportFragmentManager.beginTransaction()
            .add(R.id.full_container, fragment, "ChampionDetailFragment").addToBackStack(null).commit()
    }
}
