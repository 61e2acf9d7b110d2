/*
 * Shows a champion picker with two modes: champions grouped by initial character, with a row of
 * initials and the free rotation, and a five-column grid of name matches while the search box
 * holds text. The champion list arrives through ExtendedDataHolder from openActivity or, when that
 * is missing or empty, from the presenter. On either route setupChampions fills the shared lists
 * before initViews attaches the adapters. copyChampionGroup keeps every group and championGroup is
 * the slice on screen. Initial taps arrive as Otto events and narrow championGroup, while typing
 * rebuilds typingChampionList from copyChampionGroup.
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
import gg.op.lol.android.activities.presenters.ChampionSearchViewContract
import gg.op.lol.android.activities.presenters.LolChampionSearchViewPresenter
import gg.op.lol.android.adapters.recyclerview.ChampionListRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.ChampionSearchRecyclerAdapter
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionGroup
import gg.op.lol.android.models.InitialCharacter

import kotlinx.android.synthetic.main.activity_champion_search.*

class ChampionSearchActivity : BaseActivity(), ChampionSearchViewContract.View {

    companion object {

        /**
         * The list goes through ExtendedDataHolder instead of the Intent, and onCreate reads it
         * under the same "list" key and then clears the holder.
         */
        fun openActivity(context: Context, list: List<Champion>) {
            ExtendedDataHolder.getInstance().putExtra("list", list)
            ActivityUtils.startActivity(context, Intent(context, ChampionSearchActivity::class.java), R.anim.bottom_in)
        }
    }

    // NONE mode skips synchronization, so the presenter has to be first touched from one thread,
    // which here is onCreate on the main thread.
    private val presenter by lazy(LazyThreadSafetyMode.NONE) { LolChampionSearchViewPresenter(this) }

    // Groups the search adapter shows; it is cleared and refilled from copyChampionGroup whenever
    // an initial is picked or cleared.
    private val championGroup = mutableListOf<ChampionGroup>()
    // Full set of groups, never narrowed after setup, used as the source for both initial
    // filtering and typed search.
    private val copyChampionGroup = mutableListOf<ChampionGroup>()
    private val rotationChamps = mutableListOf<Champion>()
    private val initialList = mutableListOf<InitialCharacter>()
    private val typingChampionList = mutableListOf<Champion>()

    // Both adapters are given these list objects, so the code changes the lists in place and calls
    // notifyDataSetChanged instead of building new adapters.
    private val searchAdapter by lazy { ChampionSearchRecyclerAdapter(ctx, initialList, championGroup, rotationChamps) }
    private val adapter by lazy { ChampionListRecyclerAdapter(ctx, typingChampionList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_champion_search)

        val intentChampionList =
            ExtendedDataHolder.getInstance().getExtra("list") as List<Champion>?
        ExtendedDataHolder.getInstance().clear()

        // A null or empty list makes the presenter load the champions instead.
        if (intentChampionList.isNullOrEmpty()) presenter.callChampionList(this)
        else setupChampions(intentChampionList)
    }

    override fun onBackPressed() {
        finishActivity()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> {
                closeKeyboard()
                // Finishes 300 ms after closing the keyboard, and without the bottom_out animation
                // that a back press uses.
                Handler().postDelayed({
                    ActivityUtils.finishActivity(ctx)
                }, 300)
            }
        }
    }

    private fun finishActivity() {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    // Order matters: the lists are filled before initViews, because the lazy adapters are first
    // built there and the listeners are only attached at that point. A null list is treated as
    // empty, giving no groups and no rotation.
    override fun setupChampions(champions: List<Champion>?) {
        setupRotationChamps(champions ?: mutableListOf())
        makeInitialGroup()
        makeChampionGroup(champions ?: mutableListOf())
        initViews()
    }

    private fun getChampionListByInitial(initialCharacter: String?) {
        championGroup.clear()

        // Worked case: "ㄱ" keeps only that group; an initial with no champions yields a single
        // empty group keyed by ""; null restores every group.
        if (initialCharacter != null) {
            val group = copyChampionGroup.firstOrNull {
                it.initialCharacter == initialCharacter
            } ?: ChampionGroup("", mutableListOf())
            championGroup.add(group)
        } else {
            championGroup.addAll(copyChampionGroup)
        }
        searchAdapter.notifyDataSetChanged()
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        editSearch.addTextChangedListener(watcher)

        searchRecyclerView.layoutManager = LinearLayoutManager(ctx)
        searchRecyclerView.adapter = searchAdapter

        recyclerView.layoutManager = GridLayoutManager(ctx, 5)
        recyclerView.adapter = adapter
    }

    // Stamps each champion's initialCharacter, then groups by it and appends each group to both
    // championGroup and copyChampionGroup without clearing them first.
    private fun makeChampionGroup(champions: List<Champion>): List<ChampionGroup> {
        val sortedChampions = champions.sortedBy { it.name }

        for (champion in sortedChampions) {
            // In Korean, BaseUtils.getKorInitialCharacter supplies the initial and double
            // consonants fold into their base, so a name starting with ㄲ lands in the ㄱ group;
            // otherwise the name's first character is used with its case kept.
            if (BaseUtils.isKorean()) {
                // Double consonants are grouped under their base consonant
                val korInitialCharacter =
                    (BaseUtils.getKorInitialCharacter(champion.name ?: "") ?: "").let {
                        when (it) {
                            "ㄲ" -> "ㄱ"
                            "ㄸ" -> "ㄷ"
                            "ㅃ" -> "ㅂ"
                            "ㅆ" -> "ㅅ"
                            "ㅉ" -> "ㅈ"
                            else -> it
                        }
                    }

                champion.initialCharacter = korInitialCharacter
            } else {
                champion.initialCharacter = champion.name?.first().toString()
            }
        }

        val groupedChampions = champions.groupBy { it.initialCharacter }
        val keys = groupedChampions.keys

        for (key in keys) {
            val champions = groupedChampions[key]
            championGroup.add(ChampionGroup(key, champions))
            copyChampionGroup.add(ChampionGroup(key, champions))
        }

        // Sorting by initial puts the groups in initial order whatever order groupBy met them in.
        if (championGroup.size > 1) championGroup.sortBy { it.initialCharacter }
        if (copyChampionGroup.size > 1) copyChampionGroup.sortBy { it.initialCharacter }

        return championGroup
    }

    private fun makeInitialGroup() {
        // Each character of the string resource becomes one initial, all unselected at start; its
        // index is what NotifyItemChanged positions are matched against.
        val characters = getString(R.string.lol_initial_characters)
        for (chars in characters.toList()) {
            initialList.add(InitialCharacter(chars.toString(), false))
        }
    }

    // Matching is case-insensitive on prefix or suffix, and in Korean the initial-consonant form
    // of the name is also tried, so typing only initials still finds a champion. Results follow
    // group order. An empty text matches every champion, though the grid is hidden then.
    fun makeTypingChampionList(text: String?) {
        typingChampionList.clear()

        if (BaseUtils.isKorean()) {
            copyChampionGroup.forEach { champion ->
                val list = champion.champions?.filter {
                    val name = BaseUtils.getKorInitialString(it.name ?: "")
                    name?.startsWith(text!!, true) == true ||
                            name?.endsWith(text!!, true) == true ||
                            it.name?.startsWith(text!!, true) == true ||
                            it.name?.endsWith(text!!, true) == true
                }
                if (list != null) typingChampionList.addAll(list)
            }
        } else {
            copyChampionGroup.forEach { champion ->
                champion.champions?.filter {
                    it.name?.startsWith(text!!, true) == true ||
                            it.name?.endsWith(text!!, true) == true
                }?.let {
                    typingChampionList.addAll(it)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun setupRotationChamps(champions: List<Champion>) {
        val list = champions.filter { it.isFreeToPlay == true }
        rotationChamps.addAll(list.sortedBy { it.name })
    }

    private val watcher by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The typed results show while any text remains. An empty box brings back the
                // initial-character list.
                if (s.isNotEmpty()) {
                    recyclerView.visibility = View.VISIBLE
                    searchRecyclerView.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.GONE
                    searchRecyclerView.visibility = View.VISIBLE
                }
                makeTypingChampionList(s.toString())
            }
        }
    }

    // Runs only while this window has focus. Tapping the initial that is already selected clears
    // every selection and nulls event.data, so all groups return; tapping another index selects
    // only that one. Example: with index 2 selected, a tap on 2 shows all groups and a tap on 3
    // shows only the group for event.data.
    @Subscribe
    fun notifyItemChanged(event: NotifyItemChanged) {
        if (hasWindowFocus()) {
            editSearch.clearFocus()
            closeKeyboard()
            initialList.forEachIndexed { index, initialCharacter ->
                if (index == event.position && initialCharacter.isSelected == true) {
                    initialCharacter.isSelected = false
                    event.data = null
                } else {
                    initialCharacter.isSelected = event.position == index
                }
            }
            getChampionListByInitial(event.data)
        }
    }
}
