/*
 * Shows a match's teams as a vertical list ordered by rank, and passes the viewer's team to the
 * list adapter as well. Once the view exists, it reads a serialized match and a team id from the
 * fragment arguments, finds the matching team, and builds the adapter. If no match argument is
 * present, the list gets no adapter.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.MatchTotalRankRecyclerAdapter
import gg.op.pubg.android.fragments.presenters.PubgRankViewContract
import gg.op.pubg.android.fragments.presenters.PubgRankViewPresenter
import gg.op.pubg.android.models.match.Match
import gg.op.pubg.android.models.match.MatchTeam

class PubgRankFragment : BaseFragment(), PubgRankViewContract.View {
    private val presenter: PubgRankViewPresenter by lazy { PubgRankViewPresenter(this) }

    /**
     * Returns null when teams is null or no id matches; if several teams share the id, find keeps
     * the first.
     */
    private fun getMyTeam(teamId: String, teams: List<MatchTeam>?): MatchTeam? {
        return teams?.find { it._id == teamId }
    }

    private fun initViews(myTeam: MatchTeam?, teams: List<MatchTeam>?) {
        // The non-null assertion on view relies on this running from onViewCreated, after
        // onCreateView has returned the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(ctx)
        // sortedBy places teams with null stats or null rank before ranked ones, because nulls
        // sort first.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = MatchTotalRankRecyclerAdapter(ctx, myTeam, teams?.sortedBy { it.stats?.rank })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val teamId = arguments?.getString("teamId") ?: ""
        (arguments?.getSerializable("match") as Match?)?.let {
            initViews(getMyTeam(teamId, it.teams), it.teams)
        }
    }
}
