/*
 * Shows champion statistics: one tab per position, each listing champions sorted by tier rank,
 * with a horizontal strip of favorite champions above. After the views are wired, the presenter is
 * asked for the statistics list, and setupViewPager receives the list through the View contract.
 * setupViewPager splits the list by position for the pager and also keeps the full list for the
 * search screen. The favorites list is loaded lazily from ChampionFavoriteManager and refilled on
 * every resume, and the message or strip visibility follows whether it is empty. Sort choices from
 * the popup are posted on the bus as ClickChampionSort events.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import gg.op.base.callback.BusProvider
import gg.op.base.callback.IAdapterCallback
import gg.op.base.callback.event.ClickChampionSort
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseFragment
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.common.adapters.recyclerview.TypeWindowPopupAdapter
import gg.op.lol.android.R
import gg.op.lol.android.activities.ChampionSearchActivity
import gg.op.lol.android.activities.UrfChampionActivity
import gg.op.lol.android.adapters.recyclerview.ChampionFavoriteRecyclerAdapter
import gg.op.lol.android.adapters.viewpager.ChampionAnalysisViewPagerAdapter
import gg.op.lol.android.enums.ChampionSort
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.fragments.presenters.LolChampionAnalysisViewContract
import gg.op.lol.android.fragments.presenters.LolChampionAnalysisViewPresenter
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.Type
import gg.op.lol.android.utils.ChampionFavoriteManager
import gg.op.lol.android.utils.LolEventTracker

import kotlinx.android.synthetic.main.fragment_lol_champion_analysis.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

@Suppress("DEPRECATION")
class LolChampionAnalysisFragment : BaseFragment(), LolChampionAnalysisViewContract.View {

    /**
     * Created on first use with this fragment as its view, so the first access must happen after
     * ctx is usable.
     */
    private val presenter: LolChampionAnalysisViewPresenter by lazy { LolChampionAnalysisViewPresenter(ctx, this) }
    private val champions = arrayListOf<Champion>()
    /**
     * Kept as one mutable list object: onResume clears and refills it instead of assigning a new
     * list, and favoriteAdapter is built with this list.
     */
    private val championFavorites: MutableList<Champion> by lazy { ChampionFavoriteManager.getItems(ctx).toMutableList() }
    private val favoriteAdapter: ChampionFavoriteRecyclerAdapter by lazy { ChampionFavoriteRecyclerAdapter(ctx, championFavorites, true, false) }
    private val window: ListPopupWindow by lazy { ListPopupWindow(ctx) }
    private val sort: Array<String> by lazy { resources.getStringArray(R.array.lol_champion_sort) }
    private val sortTypeList = arrayListOf<Type>()
    /**
     * Any non-null value means the favorite-count event was already logged for this fragment
     * instance.
     */
    private var eventTag: String? = null   //이벤트 중복 전송 방지

    override fun getChampionFavoriteList() = championFavorites

    /**
     * A null flag is treated the same as false, so the URF icon is shown only for an explicit
     * true.
     */
    override fun isActiveUrf(active: Boolean?) {
        when (active == true) {
            true -> ivUrf?.visibility = View.VISIBLE
            false -> ivUrf?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutSearch -> ChampionSearchActivity.openActivity(ctx, champions)
            // Reuses the single lazy popup, and each open supplies a fresh adapter over
            // sortTypeList, whose items come from the same sort array.
            R.id.layoutSort -> showListWPopupWindow(v, TypeWindowPopupAdapter(ctx, sortTypeList, object : IAdapterCallback {
                override fun callback(target: Int, data: String?) {
                    // target indexes the sort string array, so it must be within that array's
                    // bounds.
                    txtSort.text = sort[target]
                    window.dismiss()

                    // event tracking
                    when (target) {
                        // Indices 0 to 3 map to the tier, win, pick and ban labels. Any other
                        // index logs nothing but still posts the sort event below.
                        0 -> LolEventTracker.logEventChampChangeListOrder(ctx, "tier")
                        1 -> LolEventTracker.logEventChampChangeListOrder(ctx, "win")
                        2 -> LolEventTracker.logEventChampChangeListOrder(ctx, "pick")
                        3 -> LolEventTracker.logEventChampChangeListOrder(ctx, "ban")
                    }

                    BusProvider.getInstance().post(ClickChampionSort(ChampionSort.getSortType(target)))
                }
            }))
            R.id.ivHowling -> UrfChampionActivity.openActivity(ctx, SpecialModeType.ARAM)
            R.id.ivUrf -> UrfChampionActivity.openActivity(ctx, SpecialModeType.URF)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lol_champion_analysis, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads favorites each time the screen returns, so changes made on other screens show
        // up. The adapter is then notified, and the visibility is recomputed.
        championFavorites.clear()
        championFavorites.addAll(ChampionFavoriteManager.getItems(ctx))
        favoriteAdapter.notifyDataSetChanged()
        setVisibilityFavoriteLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and adapters are attached before the data request, so the views exist when
        // results come back.
        initViews()
        presenter.callStatisticsChampionList()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Logs the favorite count only on the first time the tab becomes visible; later
            // visibility changes skip it.
            if (eventTag == null) {
                // 현재 화면으로 전환 완료 시
                eventTag = "SENT"
                LolEventTracker.logEventChampFavoriteCount(ctx, ChampionFavoriteManager.getItems(ctx).size)
            }
        }
    }


    override fun setupViewPager(list: List<Champion>?) {
        // Appends to the full list passed to the search screen; a null list adds nothing.
        champions.addAll(list ?: arrayListOf())
        viewPager?.adapter = ChampionAnalysisViewPagerAdapter(ctx, childFragmentManager, getListByPositions(list))
        tabs?.setupWithViewPager(viewPager)
        // Sets the off-screen limit to the page count so every position page stays alive. With no
        // adapter the limit is 0.
        viewPager?.offscreenPageLimit = viewPager?.adapter?.count ?: 0
    }

    private fun getChampionListByPosition(key: String?, championList: List<Champion>?): List<Champion> {
        // A missing key or list gives an empty page instead of failing.
        if (key == null || championList == null) return ArrayList()
        val championListByPosition = arrayListOf<Champion>()
        championList.forEach { champion ->
            champion.positions?.forEach {
                // A champion is added for each of its positions whose name equals the key.
                if (it.name == key) {
                    championListByPosition.add(champion)
                }
            }
        }

        // 티어별로 소팅
        championListByPosition.sortWith(kotlin.Comparator { t1, t2 ->
            var t1rank = 0
            // The rank comes from the last matching position. A missing stats, tier data or rank
            // counts as 0, so such champions sort first.
            t1.positions?.forEach {
                if (it.name == key) {
                    t1rank = it.stats?.tierData?.rank ?: 0
                }
            }

            var t2rank = 0
            t2.positions?.forEach {
                if (it.name == key) {
                    t2rank = it.stats?.tierData?.rank ?: 0
                }
            }

            // Sorts ascending by rank; for example, ranks 3, 1 and 2 come out as 1, 2, 3.
            return@Comparator t1rank.compareTo(t2rank)
        })
        return championListByPosition
    }

    private fun getListByPositions(list: List<Champion>?): List<List<Champion>> {
        val listByPositions: MutableList<List<Champion>> = arrayListOf()
        val positionKeys = resources.getStringArray(R.array.lol_champion_positions_key)
        // Produces one list per position key, in resource order, so the pager pages line up with
        // that key array.
        positionKeys.mapTo(listByPositions) { getChampionListByPosition(it, list) }
        return listByPositions
    }

    private fun getNextDayOfWeek(): Long {
        val cal = Calendar.getInstance(Locale.KOREA)
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        cal[Calendar.AM_PM] = Calendar.AM
        val dif = Calendar.WEDNESDAY - cal[Calendar.DAY_OF_WEEK]
        cal.add(Calendar.DAY_OF_WEEK, if (dif > 0) dif else dif + 7)
        return cal.time.time
    }

    private fun hideToolTip() {
        layoutTooltip?.let {
            if (it.isShown) {
                layoutTooltip?.visibility = View.GONE
            }
        }
    }

    private fun initViews() {
        layoutSearch.setOnClickListener(this)
        layoutSort.setOnClickListener(this)
        ivUrf.setOnClickListener(this)
        ivHowling.setOnClickListener(this)

        tabs.addOnTabSelectedListener(OnTabSelectedListener(tabs))

        // Cleared first so that creating the view again does not duplicate the sort entries.
        sortTypeList.clear()
        sort.forEach { sortTypeList.add(Type(null, it)) }


        recyclerView.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = favoriteAdapter

        (appBarLayout as AppBarLayout).addOnOffsetChangedListener(object: AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Hides the tooltip once the app bar has scrolled more than 5 pixels in either
                // direction.
                if (Math.abs(verticalOffset) > 5)
                    hideToolTip()
            }
        })

        // 즐겨찾기 스타 아이콘 지정
        txtFavoriteMessage?.run {
            // Replaces the "{::star::}" placeholder in the favorite message with the bookmark
            // icon.
            if (text != null && text.contains("{::star::}", true)) {
                val message = SpannableStringBuilder(txtFavoriteMessage.text)
                val drawable = ContextCompat.getDrawable(ctx, R.drawable.svg_icon_bookmark_off)
                // Bounds are set to the drawable's intrinsic size so the ImageSpan has a size to
                // draw at.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val image = drawable?.let { ImageSpan(it, ImageSpan.ALIGN_BASELINE) }
                val retrieveIndex = message.indexOf("{::star::}")
                // The span covers exactly the placeholder characters, so the icon is drawn in
                // place of that text.
                message.setSpan(image, retrieveIndex, retrieveIndex + "{::star::}".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                txtFavoriteMessage.text = message
            }
        }

        // Called here as well as in onResume so the first layout already matches the favorites
        // loaded at creation.
        setVisibilityFavoriteLayout()
    }

    private fun setVisibilityFavoriteLayout() {
        // An empty favorites list shows the explanatory message and hides the strip; otherwise the
        // reverse.
        when (championFavorites.isEmpty()) {
            true -> {
                txtFavoriteMessage.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            }
            false -> {
                txtFavoriteMessage.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun showListWPopupWindow(v: View?, listAdapter: BaseAdapter) {
        window.apply {
            anchorView = v
            // The popup width is fixed from a dimension resource, not taken from the anchor view.
            // The popup is modal, so touches outside it are captured while it is open.
            width = resources.getDimensionPixelSize(R.dimen.dp_124)
            isModal = true
            setAdapter(listAdapter)
        }.show()
    }
    private fun showToolTip() {
        if (!PrefUtils.getPrefBoolean(ctx, "key_pref_lol_shown_tooltip_champion_analysis"))
            layoutTooltip?.visibility = View.VISIBLE
        PrefUtils.putPref(ctx, "key_pref_lol_shown_tooltip_champion_analysis", true)
    }
}
