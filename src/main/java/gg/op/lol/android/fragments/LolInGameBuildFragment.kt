/*
 * Shows a champion build for an in-game match-up: starter items, core items, boots and skill order
 * when stats exist, or a not-enough-sample message otherwise. Views are inflated in onCreateView,
 * and the message text is set in onViewCreated. setupInGameData is called from outside with a
 * position, match-up and participant. It toggles the two layouts, sets the position icon and
 * champion image, and then fills the boots image and four recyclers. Because it reads the
 * synthetic views directly, the fragment's view must exist before it is called.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.adapter.decorations.VerticalSpacingItemDecoration
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.InGameItemBuildRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.InGameSkillBuildRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.InGameSkillBuildSmallRecyclerAdapter
import gg.op.lol.android.fragments.presenters.LolInGameBuildViewContract
import gg.op.lol.android.fragments.presenters.LolInGameBuildViewPresenter
import gg.op.lol.android.models.MatchUp
import gg.op.lol.android.models.Participants

import kotlinx.android.synthetic.main.fragment_lol_in_game_build.*

class LolInGameBuildFragment: BaseFragment(), LolInGameBuildViewContract.View {
    // Lazy, so the presenter is built on first access rather than when the fragment is
    // constructed.
    private val presenter: LolInGameBuildViewPresenter by lazy {
        LolInGameBuildViewPresenter(getCtx(), this)
    }
    private var matchUp: MatchUp? = null

    // region private methods
    // format position icon
    private fun getPositionIcon(position: String?): Int {
        // Matches single-letter codes ignoring case; "a" and "b" both map to the bot icon, and any
        // other code, e.g. "x", gives 0, which sets no drawable.
        return when {
            position?.equals("t", ignoreCase = true) == true -> R.drawable.icon_lol_top
            position?.equals("j", ignoreCase = true) == true -> R.drawable.icon_lol_jng
            position?.equals("m", ignoreCase = true) == true -> R.drawable.icon_lol_mid
            position?.equals("a", ignoreCase = true) == true
                    || position?.equals("b", ignoreCase = true) == true -> R.drawable.icon_lol_bot
            position?.equals("s", ignoreCase = true) == true -> R.drawable.icon_lol_sup
            else -> 0
        }
    }
    
    private fun initViews() {
        // This message is shown inside layoutNoneResult whenever the match-up has no stats.
        txtMessage.setText(R.string.lol_in_game_not_enough_sample)
    }
    // endregion
    
    // region override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lol_in_game_build, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
    // endregion

    fun setupInGameData(position: String?, matchUp: MatchUp?, participants: Participants?) {
        // Stored before any early return, so the field holds the latest argument even when it is
        // null.
        this.matchUp = matchUp

        // check if not enough sample
        if (matchUp?.statsFound == true) {
            layoutNoneResult.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        }
        else {
            layoutNoneResult.visibility = View.VISIBLE
            scrollView.visibility = View.GONE
        }

        // set role position icon
        if (position == null) {
            layoutPosition.visibility = View.GONE
        }
        else {
            layoutPosition.visibility = View.VISIBLE
            imgPosition.setImageResource(getPositionIcon(position))
        }

        // set champ image
        if (participants != null) {
            // The champion image loads even without a match-up, because this runs before the null
            // check.
            PicassoUtils.display(getCtx(), participants.champion?.imageUrl, imgChamp, true)
        }

        // Without a match-up the method stops here, so the boots image and the recyclers keep
        // whatever they showed before.
        if (matchUp == null) return

        // set boots
        PicassoUtils.display(getCtx(), matchUp.boot?.iconUrl, imgBoots, RoundTransform())

        // init starter items recycler
        starterItemsRecyclerView.layoutManager = LinearLayoutManager(getCtx(), LinearLayoutManager.HORIZONTAL, false)
        // Each call builds new layout managers and adapters, so repeated calls replace the
        // previously shown lists.
        starterItemsRecyclerView.adapter = InGameItemBuildRecyclerAdapter(getCtx(), matchUp.starterItems)

        // init final items recycler
        finalRecyclerView.layoutManager = LinearLayoutManager(getCtx(), LinearLayoutManager.HORIZONTAL, false)
        finalRecyclerView.adapter = InGameItemBuildRecyclerAdapter(getCtx(), matchUp.coreItems)

        // init skill recycler
        skillRecyclerView.layoutManager = LinearLayoutManager(getCtx(), LinearLayoutManager.HORIZONTAL, false)
        skillRecyclerView.adapter = InGameSkillBuildRecyclerAdapter(getCtx(), matchUp.mainSkills)

        // init skill build
        skillBuildRecyclerView.layoutManager = GridLayoutManager(getCtx(), 9)
        // With 9 spans, allSkills is laid out nine entries per row; for example, 18 entries fill
        // two rows.
        skillBuildRecyclerView.adapter = InGameSkillBuildSmallRecyclerAdapter(getCtx(), matchUp.allSkills)
        skillBuildRecyclerView.addItemDecoration(VerticalSpacingItemDecoration(getCtx(), 8))
    }
}
