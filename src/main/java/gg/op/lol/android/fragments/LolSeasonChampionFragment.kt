/*
 * Lists a summoner's most-played champions for one season and queue, taken from the fragment
 * arguments. onViewCreated gathers those arguments and, for solo ranked, the position leagues.
 * setupMessage then either shows an unsupported-season message or asks the presenter for
 * champions. The presenter answers through setupRecyclerView and showNoneLayout. positionLeagues
 * is kept across recreation by onSaveInstanceState and is handed to the adapter.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.SeasonChampionRecyclerAdapter
import gg.op.lol.android.fragments.presenters.LolSeasonChampionViewContract
import gg.op.lol.android.fragments.presenters.LolSeasonChampionViewPresenter
import gg.op.lol.android.models.League
import gg.op.lol.android.models.MostChampion

class LolSeasonChampionFragment : BaseFragment(), LolSeasonChampionViewContract.View {

    private val presenter: LolSeasonChampionViewPresenter by lazy {
        LolSeasonChampionViewPresenter(this)
    }

    /**
     * Stays null for queues other than solo ranked, so the adapter gets no leagues for them.
     */
    private var positionLeagues: List<League>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to an empty name and season and to position 0; queueType may
        // stay null.
        val summonerName = arguments?.getString("summonerName") ?: ""
        val season = arguments?.getString("season") ?: ""
        val queueType = arguments?.getString("queueType")
        val position = arguments?.getInt("position", 0) ?: 0

        // Only solo ranked reads the position leagues. The holder is cleared right after reading,
        // so the list is taken from it once; a recreated page reads it back from its saved state.
        if (queueType == "soloranked" && positionLeagues == null) {
            @Suppress("UNCHECKED_CAST")
            val list = (savedInstanceState?.getSerializable("positionLeagues") ?: ExtendedDataHolder.getInstance().getExtra("positionLeagues")) as List<League>?
            ExtendedDataHolder.getInstance().clear()
            positionLeagues = list
        }

        setupMessage(summonerName, season, queueType, position)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList so the Bundle gets a Serializable list; a null list is stored
        // as null.
        outState.putSerializable("positionLeagues", positionLeagues?.let { ArrayList(it) })
    }

    private fun setupMessage(summonerName: String, season: String, queueType: String?, position: Int) {
        try {
            // toInt throws for an empty or non-numeric season, such as the default empty string,
            // and the catch then loads champions without setting a message.
            val currentSeason = season.toInt()
            // Season "7" with position 2 shows the season-8 message and no list; season "8", or
            // any season with position 0, asks the presenter.
            if (currentSeason <= 7 && position != 0) {
                requireView().findViewById<TextView>(R.id.txtMessage).setText(R.string.lol_support_season_8)
                showNoneLayout(true)
            } else {
                requireView().findViewById<TextView>(R.id.txtMessage).setText(R.string.lol_no_matches)
                presenter.callSummonerMostChampions(ctx, summonerName, season, queueType)
            }
        } catch (e: Exception) {
            presenter.callSummonerMostChampions(ctx, summonerName, season, queueType)
        }
    }

    override fun setupRecyclerView(list: List<MostChampion>?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(ctx)
            // Leagues are passed only when the list is empty or its first entry has a
            // positionText; a null list, or a first entry without one, gives the adapter null.
            adapter = SeasonChampionRecyclerAdapter(ctx, list ?: ArrayList(), if (positionLeagues?.isEmpty() == true || positionLeagues?.get(0)?.positionText != null) positionLeagues else null)
        }
    }

    override fun showNoneLayout(show: Boolean) {
        if (show) {
            requireView().findViewById<View>(R.id.layoutNoneData)?.visibility = View.VISIBLE
            requireView().findViewById<ViewGroup>(R.id.recyclerView)?.visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.layoutNoneData)?.visibility = View.GONE
            requireView().findViewById<ViewGroup>(R.id.recyclerView)?.visibility = View.VISIBLE
        }
    }
}
