/*
 * Shows one team's per-player stats for a match. onViewCreated reads the team id and the
 * serialized Match from the fragment arguments, picks that team out of match.teams, and hands its
 * participants to four vertical lists. The first list uses the op-score adapter, and the other
 * three share the values adapter, differing only by the StatType passed (KILL, ASSIST, MOVING).
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.TeamStatsOpScoreRecyclerAdapter
import gg.op.pubg.android.adapters.recyclerview.TeamStatsValuesRecyclerAdapter
import gg.op.pubg.android.enums.StatType
import gg.op.pubg.android.fragments.presenters.PubgTeamViewContract
import gg.op.pubg.android.fragments.presenters.PubgTeamViewPresenter
import gg.op.pubg.android.models.match.Match
import gg.op.pubg.android.models.match.MatchTeam
import kotlinx.android.synthetic.main.fragment_pubg_team.view.*

class PubgTeamStatsFragment : BaseFragment(), PubgTeamViewContract.View {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_pubg_team, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing ids fall back to an empty string rather than null, so the String parameters
        // below never receive null.
        val participantId: String = arguments?.getString("participantId") ?: ""
        val teamId: String = arguments?.getString("teamId") ?: ""
        // Without a match argument the block below is skipped, and none of the four lists gets a
        // layout manager or an adapter.
        val match: Match? = arguments?.getSerializable("match") as Match?

        if (match != null) {
            val team = getMyTeam(teamId, match.teams)
            initViews(participantId, team)
        }
    }

    // Linear scan that returns the first team whose _id equals id. It returns null when teams is
    // null, empty or has no such team, and the adapters then receive null participants.
    private fun getMyTeam(id: String, teams: List<MatchTeam>?): MatchTeam? {

        if (teams != null)
            for (t in teams) {
                if (id == t._id) {
                    return t
                }
            }

        return null
    }

    private fun initViews(participantId: String, team: MatchTeam?) {
        // view!! relies on the fragment view existing, which holds because initViews is only
        // reached from onViewCreated.
        view!!.recyclerViewOpScore.layoutManager = LinearLayoutManager(ctx)
        view!!.recyclerViewOpScore.adapter = TeamStatsOpScoreRecyclerAdapter(ctx, team?.participants)

        view!!.recyclerViewKillDamage.layoutManager = LinearLayoutManager(ctx)
        view!!.recyclerViewKillDamage.adapter = TeamStatsValuesRecyclerAdapter(ctx, team?.participants, StatType.KILL)

        view!!.recyclerViewAssistDBNO.layoutManager = LinearLayoutManager(ctx)
        view!!.recyclerViewAssistDBNO.adapter = TeamStatsValuesRecyclerAdapter(ctx, team?.participants, StatType.ASSIST)

        view!!.recyclerViewTravel.layoutManager = LinearLayoutManager(ctx)
        view!!.recyclerViewTravel.adapter = TeamStatsValuesRecyclerAdapter(ctx, team?.participants, StatType.MOVING)
    }

    private val presenter by lazy { PubgTeamViewPresenter(this) }
}
