/*
 * Shows a match-detail analysis as swipeable tabs, tinted by the game's result. onViewCreated
 * reads the result code and the serialized MatchDetailAnalysis from the arguments, colors the tab
 * strip, then builds the pager only when the argument has that type. Both steps find their views
 * through requireView, so they can only run after the layout is inflated.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gg.op.base.view.BaseFragment
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.lol.android.R
import gg.op.lol.android.adapters.viewpager.TeamGameDetailViewPagerAdapter
import gg.op.lol.android.enums.GameResultType
import gg.op.lol.android.fragments.presenters.LolTeamGameDetailViewContract
import gg.op.lol.android.fragments.presenters.LolTeamGameDetailViewPresenter
import gg.op.lol.android.models.MatchDetailAnalysis
import java.io.Serializable

class LolTeamGameDetailFragment : BaseFragment(), LolTeamGameDetailViewContract.View {

    private val presenter: LolTeamGameDetailViewPresenter by lazy {
        LolTeamGameDetailViewPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_tab_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the fragment has no arguments, and 0 when the key is absent.
        val gameResult = arguments?.getInt("gameResult", 0)

        val matchDetailAnalysis = arguments?.getSerializable("matchDetailAnalysis")

        setTabLayoutTheme(gameResult)

        if (matchDetailAnalysis is MatchDetailAnalysis) {
            initViewPager(matchDetailAnalysis)
        }
    }

    private fun setTabLayoutTheme(gameResult: Int?) {
        // Codes other than win or loss, including 0 and null, match no branch and keep the
        // layout's default tab colors.
        when (gameResult) {
            GameResultType.WIN.code -> setTabIndicatorAttr(R.color.Main500)
            GameResultType.LOSS.code -> setTabIndicatorAttr(R.color.Red500)
        }
    }

    private fun setTabIndicatorAttr(color: Int) {
        requireView().findViewById<TabLayout>(R.id.tabs).setSelectedTabIndicatorColor(ContextCompat.getColor(ctx, color))
        // Unselected tabs use Gray800 text and the selected tab uses the result color.
        requireView().findViewById<TabLayout>(R.id.tabs).setTabTextColors(ContextCompat.getColor(ctx, R.color.Gray800), ContextCompat.getColor(ctx, color))
    }

    private fun initViewPager(matchDetailAnalysis: Serializable?) {
        if (matchDetailAnalysis is MatchDetailAnalysis) {
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = TeamGameDetailViewPagerAdapter(ctx, childFragmentManager, matchDetailAnalysis)
            requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById(R.id.viewPager))
            // Each call adds one more listener; onViewCreated makes this call once for each
            // created view.
            requireView().findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(OnTabSelectedListener(requireView().findViewById(R.id.tabs)))
        }
    }
}
