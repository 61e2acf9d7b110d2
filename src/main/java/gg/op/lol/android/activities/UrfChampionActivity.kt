/*
 * Shows a champion analysis list for a special game mode. The mode comes from an intent extra and
 * defaults to URF, and ARAM gets its own title. onCreate reads the mode, builds the presenter with
 * it, sets up the views and the adapter, then asks the presenter to load the list, which it hands
 * back through setupChampionRecyclerView and showRefreshLoading. The adapter's list is the shared
 * state: search passes a copy of it to another screen, and sorting rebuilds it in a new order.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter

import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.common.adapters.recyclerview.TypeWindowPopupAdapter
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.UrfChampionViewContract
import gg.op.lol.android.activities.presenters.UrfChampionViewPresenter
import gg.op.lol.android.adapters.recyclerview.UrfChampionAnalysisRecyclerAdapter
import gg.op.lol.android.enums.ChampionSort
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.Type
import gg.op.lol.android.utils.LolEventTracker

import kotlinx.android.synthetic.main.activity_urf_champion.*

class UrfChampionActivity : BaseActivity(), UrfChampionViewContract.View {
    //Presenter
    private lateinit var presenter: UrfChampionViewPresenter

    //Widgets
    private val listPopupWindow: ListPopupWindow by lazy { ListPopupWindow(ctx) }

    //Adapter
    private lateinit var adapter: UrfChampionAnalysisRecyclerAdapter

    //Members
    private val sort: Array<String> by lazy { resources.getStringArray(R.array.lol_urf_champion_sort) }
    // Filled once in initViews with one Type per label in sort, so a popup position is also an
    // index into sort.
    private val sortTypeList = mutableListOf<Type>()
    // Keeps URF until onCreate overwrites it with the intent extra; a missing extra also falls
    // back to URF.
    private var gameModeKey = SpecialModeType.URF.key

    /**
     * 생성, 초기화, 상태정보를 지정하는 메소드.
     *
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_urf_champion)

        // 출력 모드 판단
        gameModeKey = intent.getStringExtra(GAME_MODE_KEY) ?: SpecialModeType.URF.key

        // presenter를 생성 초기화
        presenter = UrfChampionViewPresenter(this, this, gameModeKey)

        // View 및 List 초기화
        initViews()
        // initViews must run first because it creates the lateinit adapter; reading adapter before
        // that throws UninitializedPropertyAccessException.
        initRecyclerView()

        // API Call
        presenter.callUrlChampionList()
    }

    /**
     * 리사이클러뷰를 초기화하는 메서드.
     */
    private fun initRecyclerView() {
        // RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter
    }

    /**
     * 화면 요소를 초기화하는 메서드.
     */
    private fun initViews() {
        // Only the ARAM key changes the title; every other key keeps the layout's title.
        if (gameModeKey == SpecialModeType.ARAM.key) {
            textTitle.setText(R.string.lol_aram_champion_analysis)
        }
        adapter = UrfChampionAnalysisRecyclerAdapter(gameModeKey)

        layoutClose.setOnClickListener(this)
        layoutSearch.setOnClickListener(this)
        layoutSort.setOnClickListener(this)

        refreshLayout.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.dp_40), resources.getDimensionPixelSize(R.dimen.dp_40))
        // The refresh layout serves only as a loading spinner, so pull-to-refresh is turned off.
        refreshLayout.isEnabled = false

        sort.forEach { sortTypeList.add(Type(null, it)) }
        // The spinner stays on until showRefreshLoading(false) is called.
        showRefreshLoading(true)
    }

    /**
     * 정렬 리스트를 화면에 ListPopupWindow를 통하여 뿌려주는 메서드.
     * @param view View
     * @param adapter BaseAdapter
     */
    private fun showListWPopupWindow(view: View?, adapter: BaseAdapter) {
        // The same lazily created popup is reused on every sort click, so its anchor, width and
        // adapter are set again each time.
        with(listPopupWindow) {
            anchorView = view
            width = resources.getDimensionPixelSize(R.dimen.dp_124)
            isModal = true
            setAdapter(adapter)
            show()
        }
    }

    /**
     * 클릭 이벤트 처리 메서드
     * @param view View
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutClose -> {
                ActivityUtils.finishActivity(this)
            }
            R.id.layoutSearch -> {
                // toList() passes a new list holding the current entries, not the adapter's own
                // list.
                UrfChampionSearchActivity.openActivity(this, adapter.getList().toList(), gameModeKey)
            }
            R.id.layoutSort -> {
                showListWPopupWindow(view, TypeWindowPopupAdapter(ctx, sortTypeList, object : IAdapterCallback {
                    override fun callback(position: Int, title: String) {
                        // One position drives the label, the sort type and the logged event:
                        // position 1 shows sort[1], sorts by win rate and logs "win". Positions
                        // above 3 log nothing.
                        txtSort.text = sort[position]
                        listPopupWindow.dismiss()
                        sortList(ChampionSort.getSortType(position))
                        when (position) {
                            0 -> LolEventTracker.logEventChampUrfChangeListOrder(ctx, "tier")
                            1 -> LolEventTracker.logEventChampUrfChangeListOrder(ctx, "win")
                            2 -> LolEventTracker.logEventChampUrfChangeListOrder(ctx, "pick")
                            3 -> LolEventTracker.logEventChampUrfChangeListOrder(ctx, "kda")
                        }
                    }
                }))
            }
        }
    }

    /**
     * 챔피언 분석 리스트를 아답터에 세팅하는 메서드
     * @param list List<Champion>?
     */
    override fun setupChampionRecyclerView(list: List<Champion>?) {
        adapter.addList(list)
    }

    /**
     * 리프레시 로딩 화면을 표시하는 메서드.
     * @param isShow Boolean
     */
    override fun showRefreshLoading(isShow: Boolean) {
        // The ?. skips the call when refreshLayout is null.
        refreshLayout?.isRefreshing = isShow
    }

    /**
     * 리스트를 정렬하는 메서드.
     * @param sort ChampionSort
     */
    override fun sortList(sort: ChampionSort) {
        val list = ArrayList<Champion>()
        when (sort) {
            // Tier sorts by ascending rank, so a lower rank comes first and champions with a null
            // rank go to the front; the descending sorts below put nulls last, so win rates 52,
            // null, 48 become 52, 48, null.
            ChampionSort.SORT_BY_TIER -> list.addAll(adapter.getList().sortedBy { it.stats?.tierData?.rank })
            ChampionSort.SORT_BY_WIN -> list.addAll(adapter.getList().sortedByDescending { it.stats?.winRate })
            ChampionSort.SORT_BY_PICK -> list.addAll(adapter.getList().sortedByDescending { it.stats?.pickRate })
            else -> list.addAll(adapter.getList().sortedByDescending { it.stats?.kda })
        }

        // The sorted copy is built before this clear, so emptying adapter.getList() here loses no
        // champions. The list is then refilled in the new order.
        adapter.getList().clear()
        // The sort type is set on the adapter before the sorted list is passed back through
        // setupChampionRecyclerView.
        adapter.setSortType(sort)
        setupChampionRecyclerView(list)
    }

    /**
     * 리스트 없을 경우 뷰를 표시하는 메서드
     */
    override fun showNoneResult() {
        // do nothing
    }

    companion object {
        const val GAME_MODE_KEY = "gameModeKey"

        /**
         * 자신의 액티비티를 실행하는 메서드
         *
         * @param context Context
         * @param mode SpecialModeType
         */
        fun openActivity(context: Context, mode: SpecialModeType = SpecialModeType.URF) {
            val intent = Intent(context, UrfChampionActivity::class.java)
            // Stored under GAME_MODE_KEY, the same key onCreate reads back.
            intent.putExtra(GAME_MODE_KEY, mode.key)
            ActivityUtils.startActivity(context, intent)

            // Any mode other than URF is logged as an ARAM visit.
            if (mode == SpecialModeType.URF) {
                LolEventTracker.logEventChampUrfVisit(context)
            } else {
                LolEventTracker.logEventChampAramVisit(context)
            }
        }
    }
}
