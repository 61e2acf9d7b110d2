/*
 * Lists the teams of one game detail vertically. onViewCreated empties the shared team list,
 * attaches the adapter, then hands the GameDetail argument to the presenter, which sends teams
 * back through addGameList. When the argument is missing or is not a GameDetail, nothing is
 * requested and the list stays empty.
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
import gg.op.lol.android.adapters.recyclerview.TotalGameDetailHeaderRecyclerAdapter
import gg.op.lol.android.fragments.presenters.LolTotalGameDetailViewContract
import gg.op.lol.android.fragments.presenters.LolTotalGameDetailViewPresenter
import gg.op.lol.android.models.GameDetail
import gg.op.lol.android.models.Team

class LolTotalGameDetailFragment : BaseFragment(), LolTotalGameDetailViewContract.View {

    private var gameDetail: GameDetail? = null

    private val presenter: LolTotalGameDetailViewPresenter by lazy {
        LolTotalGameDetailViewPresenter(this)
    }

    /**
     * The adapter is built over this same list, so rows added here appear after a notify call.
     */
    private val gameList: MutableList<Team> = ArrayList()

    private val adapter by lazy {
        TotalGameDetailHeaderRecyclerAdapter(ctx, gameList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // gameList outlives the view, so without this clear a recreated view would show the
        // earlier teams twice.
        gameList.clear()
        initViews()

        val gameDetail = arguments?.getSerializable("gameDetail")

        if (gameDetail is GameDetail) {
            this.gameDetail = gameDetail
            presenter.getGameList(gameDetail)
        }
    }

    private fun initViews() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(ctx)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun addGameList(list: List<Team>) {
        // Rows are appended; onViewCreated empties the list before asking for them again.
        this.gameList.addAll(list)
        // Redraws every row, since the number and position of the appended rows are not reported.
        adapter.notifyDataSetChanged()
    }
}
