package pl

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.gg.summoner.SummonerDetailFragment
import et.SummonerDetailNavigator
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R

/** Opens the detail screen of the summoner [summonerId] of the region the user picked, over the host's screens. */
fun SummonerDetailNavigator.openSummonerDetail(summonerId: String, @Suppress("UNUSED_PARAMETER") name: String) {
    val activity = this as FragmentActivity
    val fragment = SummonerDetailFragment()
    fragment.arguments = bundleOf(
        "summonerId" to summonerId,
        "FRAGMENT_ARGUMENT_REGION" to PrefUtils.getPrefString(activity, "domain").ifEmpty { "www" },
    )
    activity.supportFragmentManager.beginTransaction().add(R.id.full_container, fragment, "SummonerDetailFragment").addToBackStack(null).commit()
}
