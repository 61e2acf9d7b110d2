/*
 * Shows a ranking list of summoners for one champion. onViewCreated reads the summoner name and
 * champion id arguments, which default to empty when absent. It passes them with the key to the
 * presenter's callHistoryRanking. setupRecyclerView, the view-contract method, attaches a linear
 * layout manager and an adapter built from the list it is given.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.SummonerRankingRecyclerAdapter
import gg.op.lol.android.fragments.presenters.LolChampionScoreRankViewContract
import gg.op.lol.android.fragments.presenters.LolChampionScoreRankViewPresenter
import gg.op.lol.android.models.playstyle.SummonerRanking

class LolChampionScoreRankFragment: BaseFragment(), LolChampionScoreRankViewContract.View {

    /**
     * Created on first access, which happens in onViewCreated, with this fragment passed as the
     * contract's view.
     */
    private val presenter by lazy { LolChampionScoreRankViewPresenter(ctx, this) }
    private val key by lazy { arguments?.getString("key") ?: "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val summonerName = arguments?.getString("summonerName") ?: ""
        val championId = arguments?.getString("championId") ?: ""
        presenter.callHistoryRanking(summonerName, championId, key)
    }

    /**
     * The list may be null and goes to the adapter as is, together with the same key that was sent
     * to the presenter.
     */
    override fun setupRecyclerView(list: List<SummonerRanking>?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(ctx)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = SummonerRankingRecyclerAdapter(ctx, key, list)
    }
}
