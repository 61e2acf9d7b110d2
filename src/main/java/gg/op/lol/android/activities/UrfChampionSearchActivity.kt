/*
 * Shows a champion picker that filters a champion list either by a tapped initial or by typed
 * text. openActivity parks the list in ExtendedDataHolder, and onCreate reads it back, or reads it
 * from saved state. onCreate builds the free-to-play list, the initial chips and the groups. The
 * adapters get the mutable lists by reference in onCreate, so later methods refill those same
 * lists in place and then call notifyDataSetChanged. Otto NotifyItemChanged events filter
 * championGroup out of copyChampionGroup. Typing rebuilds typingChampionList and switches which
 * recycler view is visible.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.otto.Subscribe

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.callback.event.NotifyItemChanged
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.BaseUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.UrfChampionListRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.UrfChampionSearchRecyclerAdapter
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionGroup
import gg.op.lol.android.models.InitialCharacter

import kotlinx.android.synthetic.main.activity_champion_search.*

class UrfChampionSearchActivity : BaseActivity() {

    companion object {
        /**
         * gameModeKey defaults to the URF key and is passed on to both adapters.
         */
        fun openActivity(context: Context, list : List<Champion>, gameModeKey: String = SpecialModeType.URF.key) {
            ExtendedDataHolder.getInstance().putExtra("list", list)
            val i = Intent(context, UrfChampionSearchActivity::class.java)
            i.putExtra("gameModeKey", gameModeKey)
            ActivityUtils.startActivity(context, i, R.anim.bottom_in)
        }
    }

    private lateinit var adapter: UrfChampionListRecyclerAdapter
    private lateinit var searchAdapter: UrfChampionSearchRecyclerAdapter

    // championGroup is what the search adapter shows, and it shrinks during filtering.
    // copyChampionGroup always keeps every group, so both filtering and typed search start from
    // it.
    private val championGroup = mutableListOf<ChampionGroup>()
    private val copyChampionGroup = mutableListOf<ChampionGroup>()
    private val rotationChamps = mutableListOf<Champion>()
    private val initialList = mutableListOf<InitialCharacter>()
    private val typingChampionList = mutableListOf<Champion>()

    private var gameModeKey = SpecialModeType.URF.key
    private var list: List<Champion> = mutableListOf()

    private fun finishActivity() {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    // A null initial restores every group. A given initial shows only the matching group, or one
    // empty group with an empty initial when none matches, so stale entries never stay on screen.
    private fun getChampionListByInitial(s: String?) {
        championGroup.clear()
        if(s != null) {
            championGroup.add(copyChampionGroup.find { it.initialCharacter == s } ?: ChampionGroup("", arrayListOf<Champion>()))
        } else {
            championGroup.addAll(copyChampionGroup)
        }
        searchAdapter.notifyDataSetChanged()
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        editSearch.addTextChangedListener(watcher)
        searchRecyclerView.run { layoutManager = LinearLayoutManager(ctx) }
        searchRecyclerView.adapter = searchAdapter
        recyclerView.layoutManager = GridLayoutManager(ctx, 5)
        recyclerView.adapter = adapter
    }

    // This method sets initialCharacter on the passed Champion objects themselves. groupBy runs on
    // the original list, so champions inside a group keep the input order, and only the groups are
    // sorted. For example, Zed, Annie and Ahri give A[Annie, Ahri] and Z[Zed].
    private fun makeChampionGroup(list: List<Champion>): List<ChampionGroup> {
        list.sortedBy { it?.name }.forEach {
            if(BaseUtils.isKorean()) {
                // Double consonants are grouped under their single-consonant initial
                it?.initialCharacter = when(BaseUtils.getKorInitialCharacter(it?.name.orEmpty()).orEmpty()) {
                    "ㄲ" -> "ㄱ"
                    "ㄸ" -> "ㄷ"
                    "ㅃ" -> "ㅂ"
                    "ㅆ" -> "ㅅ"
                    "ㅉ" -> "ㅈ"
                    else -> BaseUtils.getKorInitialCharacter(it?.name.orEmpty()).orEmpty()
                }
            } else {
                // The first character is used as it is, so case matters: "ahri" and "Ahri" would
                // land in separate groups.
                it?.initialCharacter = it?.name?.first().toString()
            }
        }

        val groupedList = list.groupBy { it?.initialCharacter }
        groupedList.keys.forEach {
            championGroup.add(ChampionGroup(it, groupedList[it]))
            copyChampionGroup.add(ChampionGroup(it, groupedList[it]))
        }

        // Groups were appended in encounter order, so they are re-sorted here by initial.
        if(championGroup.size > 1) championGroup.sortBy { it.initialCharacter }
        if(copyChampionGroup.size > 1) copyChampionGroup.sortBy { it.initialCharacter }

        return championGroup
    }

    private fun makeInitialGroup() {
        val initials = getString(R.string.lol_initial_characters)
        // Each character of the resource string becomes one unselected chip. Its index in
        // initialList is what NotifyItemChanged.position refers to.
        initials.toList().forEach { initialList.add(InitialCharacter(it.toString(), false)) }
    }

    // The Korean branch also matches the name's initial-consonant string, so typing only
    // consonants still finds champions. Results keep the group order.
    private fun makeTypingChampionList(s: String) {
        typingChampionList.clear()
        if(BaseUtils.isKorean()) {
            copyChampionGroup.forEach { group ->
                group.champions?.filter {
                    val korInitialString = BaseUtils.getKorInitialString(it?.name.orEmpty())
                    (korInitialString?.startsWith(s, true) == true ||
                            korInitialString?.endsWith(s, true) == true) ||
                            ((it?.name?.startsWith(s, true) == true ||
                                    it?.name?.endsWith(s, true) == true))
                }?.let { typingChampionList.addAll(it) }
            }
        } else {
            // Outside Korean, every champion whose name starts or ends with the text is added,
            // ignoring case.
            copyChampionGroup.forEach { group ->
                group.champions?.filter {
                    (it?.name?.startsWith(s, true) == true ||
                            it?.name?.endsWith(s, true) == true)
                }?.let { typingChampionList.addAll(it) }
            }
        }
        // Only the typed-results adapter is notified, because typingChampionList backs it alone.
        adapter.notifyDataSetChanged()
    }

    private fun setupRotationChamps(list: List<Champion>) {
        // A null isFreeToPlay counts as not free.
        rotationChamps.addAll(list.filter { it.isFreeToPlay == true }.sortedBy { it.name })
    }

    @Subscribe
    fun notifyItemChanged(event: NotifyItemChanged) {
        // Events that arrive while this window lacks focus are ignored.
        if(hasWindowFocus()) {
            editSearch.clearFocus()
            closeKeyboard()
            // This acts as a toggle. If index 2 is selected and position 2 comes again, nothing
            // stays selected and data becomes null, so every group shows. If position 4 comes,
            // only index 4 is selected and its group shows.
            initialList.forEachIndexed { index, initialCharacter ->
                if(index == event.position && initialCharacter.isSelected == true) {
                    initialCharacter.isSelected = false
                    event.data = null
                } else {
                    initialCharacter.isSelected = event.position == index
                }
            }
            getChampionListByInitial(event.data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is wrapped in an ArrayList so it can be stored as Serializable. onCreate reads
        // it back under the same key.
        outState.putSerializable("list", ArrayList(list))
    }

    // Back closes with the bottom_out animation. The close button instead waits 300 ms after
    // hiding the keyboard and finishes without that animation.
    override fun onBackPressed() = finishActivity()

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.layoutClose -> {
                closeKeyboard()
                Handler().postDelayed({
                    ActivityUtils.finishActivity(ctx)
                }, 300)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_champion_search)

        val gmk = intent.getStringExtra("gameModeKey")
        // A missing extra keeps the URF default.
        if(gmk != null) gameModeKey = gmk

        // The adapters are created while their lists are still empty. They show the content once
        // the calls below fill those same lists.
        searchAdapter = UrfChampionSearchRecyclerAdapter(ctx, initialList, championGroup, rotationChamps, gameModeKey)
        adapter = UrfChampionListRecyclerAdapter(ctx, typingChampionList, gameModeKey)

        // The list comes through the ExtendedDataHolder singleton rather than the intent, and is
        // cleared right after reading, so a recreated screen reads it back from its saved state.
        list = (savedInstanceState?.getSerializable("list") ?: ExtendedDataHolder.getInstance().getExtra("list")) as List<Champion>? ?: mutableListOf()
        ExtendedDataHolder.getInstance().clear()

        // The groups and chips must be filled before initViews attaches the adapters.
        setupRotationChamps(list)
        makeInitialGroup()
        makeChampionGroup(list)
        initViews()
    }

////////////////////////////////////////////////////////////////////////////////////////////////////

    private val watcher by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The typed results show while any text remains. An empty box shows the initial
                // list again.
                if(s.isNotEmpty()) {
                    recyclerView.visibility = View.VISIBLE
                    searchRecyclerView.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.GONE
                    searchRecyclerView.visibility = View.VISIBLE
                }
                // This runs for empty text too. startsWith("") is true, so every champion matches,
                // but that list is hidden in that case.
                makeTypingChampionList(s.toString())
            }
        }
    }
}
