/*
 * Builds the champion analysis screen on top of ChampionDetailViewModel. observeData re-renders
 * whenever the champion list, the analysis or the error flag changes. render turns the response
 * into position tabs and a flat list of text rows in RowAdapter. Tab taps, the setting sheet and
 * the skill sheet feed choices back into the view model or open sheets. Masters adds
 * RankingOneChampionFragment over this one on full_container.
 */
package gg.op.lol.champion.ui.detail

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import gg.op.lol.common.util.FlowUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import cr.SkillItem
import dagger.hilt.android.AndroidEntryPoint
import databinding.ChampionDetailFragmentBinding
import filter.AnalysisFilter
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.lol.champion.ui.analysis.dialog.ChampionAnalysisSettingBottomSheetDialog
import gg.op.lol.champion.ui.detail.view.SkillDetailBottomSheetView
import gg.op.lol.champion.ui.one_champion.RankingOneChampionFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import option.AnalysisOption
import setting.AnalysisSettingData
import tracking.ChampionSearchTracker
import zq.ChampionDetailFactory

/**
 * A champion's analysis, one tab per position it is played in: core builds, skill order and skills (a skill opens its
 * video sheet), counters, and the patch of the data. The filter opens the analysis setting sheet; masters opens the
 * champion's best players.
 */
@AndroidEntryPoint
class ChampionDetailFragment :
    Hilt_ChampionDetailFragment<ChampionDetailFragmentBinding, ChampionDetailViewModel>(R.layout.champion_detail_fragment) {

    @Inject
    lateinit var tracker: ChampionSearchTracker

    @Inject
    lateinit var factory: ChampionDetailFactory

    /**
     * Built lazily on first access, so requireArguments and requireContext run only once the
     * fragment is attached. With no region argument, the saved "domain" preference is used, and an
     * empty one falls back to "www".
     */
    override val viewModel: ChampionDetailViewModel by viewModels {
        val args = requireArguments()
        factory.create(
            args.getInt(ARGS_CHAMPION_ID),
            args.getString(FRAGMENT_ARGUMENT_REGION) ?: PrefUtils.getPrefString(requireContext(), "domain").ifEmpty { "www" },
            args.getString(FRAGMENT_ARGUMENT_TIER),
            args.getString(FRAGMENT_ARGUMENT_VERSION)
        )
    }

    private val adapter = RowAdapter()

    override fun initView() {
        binding.ivBack.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.tvFilter.setOnClickListener { showAnalysisSetting() }
        binding.tvMasters.setOnClickListener { showMasters() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag is the position name set in render. selectPosition reloads only when the
                // name differs from the current one, which matters because adding a tab as
                // selected in render also fires this listener.
                viewModel.selectPosition(tab.tag as String)
                tracker.logEvent(AnalyticsEvent(category = "champion", screen = "detail", tab = tab.tag as String), null)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun observeData() {
        FlowUtils.collectWhileStarted(viewLifecycleOwner) {
            // The combined values are ignored: render reads each flow's current value, so a change
            // in any one of the three redraws the whole screen.
            combine(viewModel.champions, viewModel.detail, viewModel.hasError) { _, _, _ -> }.collect { render() }
        }
    }

    private fun render() {
        val champions = viewModel.champions.value
        val champion = viewModel.champion()
        binding.tvName.text = champion?.name
        binding.tvError.isVisible = viewModel.hasError.value
        // The name and the error flag show even before the first analysis arrives; everything
        // below waits for a response.
        val response = viewModel.detail.value ?: return
        binding.tvVersion.text = getString(R.string.champion_patch, response.meta?.version.orEmpty())

        // Positions without a name are dropped. Tabs are rebuilt only when the names or their
        // order differ from the current tags, so an unchanged list keeps its selection and fires
        // no tab events.
        val positions = response.data?.summary?.positions.orEmpty().mapNotNull { it.name }
        val tabs = (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!!.tag }
        if (tabs != positions) {
            binding.tabLayout.removeAllTabs()
            // The tab matching viewModel.position is added as selected. On the first load the view
            // model has already set position to the first listed name, so that tab is the one
            // chosen.
            positions.forEach { name ->
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(name).setTag(name), name == viewModel.position)
            }
        }

        val detail = response.data
        val rows = mutableListOf<Row>()
        // One row per core build. For example, ids [3031, 3046] with 55 wins of 100 plays give
        // "3031 + 3046" and 55.0%.
        detail?.core_items.orEmpty().forEach { build ->
            rows += Row(getString(R.string.champion_core_build, build.ids.orEmpty().joinToString(" + "), rate(build.win, build.play)))
        }
        // Only the first skill mastery is shown, its ids joined with " > ".
        detail?.skill_masteries?.firstOrNull()?.ids?.let { rows += Row(getString(R.string.champion_skill_order, it.joinToString(" > "))) }
        // Skill rows come from the champion list, not the analysis. They are the only rows that
        // carry a SkillItem, which is what makes them tappable.
        champion?.skills.orEmpty().forEach { skill ->
            rows += Row(getString(R.string.champion_skill, skill.key.orEmpty(), skill.name.orEmpty()),
                SkillItem(skill.name.orEmpty(), skill.key.orEmpty(), skill.description.orEmpty(), skill.video_url.orEmpty()))
        }
        // Counter names are looked up in the champion map by id, so an id missing from that map
        // gives an empty name.
        detail?.counters.orEmpty().forEach { counter ->
            rows += Row(getString(R.string.champion_counter, champions[counter.champion_id]?.name.orEmpty(), rate(counter.win, counter.play)))
        }
        adapter.rows = rows
    }

    /**
     * A missing win count becomes 0, and a missing or zero play count becomes 1, so the divisor is
     * never 0. For example, 7 wins of 20 plays gives 35.0%.
     */
    private fun rate(win: Int?, play: Int?) = String.format("%.1f%%", (win ?: 0) * 100f / (play ?: 1).coerceAtLeast(1))

    /** Opens the analysis setting sheet with the patches the server has, once they have come; confirming reloads the analysis with the choice. */
    fun showAnalysisSetting() = viewLifecycleOwner.lifecycleScope.launch {
        // Suspends until the versions flow holds a non-empty list, so a tap before the list
        // arrives opens the sheet later. The coroutine is tied to the view's lifecycle and ends
        // with it if the list never comes.
        val versions = viewModel.versions.first { it.isNotEmpty() }
        // withStarted waits until the view is at least started before the dialog is shown.
        viewLifecycleOwner.withStarted { ChampionAnalysisSettingBottomSheetDialog().apply {
            // The sheet starts from the view model's current choice. No version means the first
            // patch, a tier key that matches no AnalysisFilter means PLATINUM_PLUS, and a null
            // region means an empty server name.
            settingData = AnalysisSettingData(
                versions = versions,
                servers = SERVERS,
                option = AnalysisOption(viewModel.version ?: versions.firstOrNull().orEmpty()),
                filter = AnalysisFilter.values().firstOrNull { it.key == viewModel.tier } ?: AnalysisFilter.PLATINUM_PLUS,
                serverName = viewModel.region.orEmpty()
            )
            // applySetting stores all three values and reloads the analysis.
            onConfirmClick = { option, filter, serverName -> viewModel.applySetting(option, filter, serverName) }
        }.show(childFragmentManager, ChampionAnalysisSettingBottomSheetDialog::class.java.simpleName) }
    }

    /** Shows the skill's video sheet; its player plays and pauses with this screen and is released when the sheet closes. */
    fun showSkillDetail(item: SkillItem) {
        val view = SkillDetailBottomSheetView(requireContext(), item)
        val lifecycle = viewLifecycleOwner.lifecycle
        BottomSheetDialog(requireContext()).apply {
            setContentView(view)
            setOnDismissListener {
                // The observer is removed before the player is freed, so later lifecycle events of
                // this screen no longer reach the sheet's view.
                lifecycle.removeObserver(view)
                view.releasePlayer()
            }
        }.show()
        // The view is registered only once its sheet is showing and unregistered on dismiss, so it
        // follows this screen's lifecycle only while open.
        lifecycle.addObserver(view)
    }

    fun showMasters() {
        // Passes the current region, which may differ from the one this screen opened with after a
        // setting change.
        val arguments = bundleOf(ARGS_CHAMPION_ID to viewModel.championId, FRAGMENT_ARGUMENT_REGION to viewModel.region)
        val fragment = RankingOneChampionFragment().also { it.arguments = arguments }
        parentFragmentManager.beginTransaction().add(R.id.full_container, fragment, "RankingOneChampionFragment").addToBackStack(null).commit()
    }

    /**
     * One text line of the list; skill is set only on skill rows, and only those respond to taps.
     */
    class Row(val text: String, val skill: SkillItem? = null)

    inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var rows: List<Row> = emptyList()
            set(value) {
                field = value
                // Every assignment redraws the whole list, since render rebuilds the rows from
                // scratch each time.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Plain TextViews are made in code, with padding in raw pixels.
                setPadding(32, 24, 32, 24)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            (holder.itemView as TextView).text = row.text
            // Holders are reused, so a non-skill row must clear the listener and clickable flag
            // that a skill row may have left behind.
            if (row.skill != null) holder.itemView.setOnClickListener { showSkillDetail(row.skill) } else holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = row.skill != null
        }

        override fun getItemCount() = rows.size
    }

    companion object {
        /**
         * ChampionDetailHost writes these argument keys when opening this screen, and showMasters
         * passes the champion and region keys on to RankingOneChampionFragment.
         */
        const val ARGS_CHAMPION_ID = "championId"
        const val FRAGMENT_ARGUMENT_REGION = "FRAGMENT_ARGUMENT_REGION"
        const val FRAGMENT_ARGUMENT_TIER = "FRAGMENT_ARGUMENT_TIER"
        const val FRAGMENT_ARGUMENT_VERSION = "FRAGMENT_ARGUMENT_VERSION"

        /** The servers the analysis can be read for. */
        val SERVERS = listOf("global", "kr", "na", "euw", "eune", "jp", "br", "lan", "las", "oce", "tr", "ru")
    }
}
