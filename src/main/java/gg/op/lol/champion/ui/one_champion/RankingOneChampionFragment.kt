/*
 * Shows the ranking screen for one champion in an edge-to-edge window. The header height and the
 * list's bottom padding follow the status bar and navigation bar insets. View setup and data
 * observation each run as coroutine blocks on lifecycle scopes. onAttach turns edge-to-edge on and
 * onDetach decrements a shared counter, restoring system-window fitting only when no screen still
 * counts on it. onResume sends a tracking event with the champion id on each resume.
 */
package gg.op.lol.champion.ui.one_champion

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import gg.op.lol.common.util.DisplayUtils
import cv.DrawableUtils
import dagger.hilt.android.AndroidEntryPoint
import dd.EdgeToEdgeHelper
import fr.DefaultFactoryProducer
import fr.InitViewBlock
import fr.ObserveDataBlock
import fr.RankingOneChampionViewModel
import fr.RankingOneChampionViewModelFactory
import gg.op.lol.android.R
import javax.inject.Inject
import l2.ItemBinder
import databinding.RankingOneChampionFragmentBinding as RankingOneChampionBinding
import qr.ModularListAdapter
import ww.InsetHolder
import zr.StatusBarUtils

@AndroidEntryPoint
class RankingOneChampionFragment :
    Hilt_RankingOneChampionFragment<RankingOneChampionBinding, RankingOneChampionViewModel>(R.layout.ranking_one_champion_fragment) {

    @Inject
    lateinit var factory: RankingOneChampionViewModelFactory

    /**
     * Refreshed from the context's night mode every time initView runs.
     */
    var isNightMode = false

    /**
     * Nothing in this class assigns it, so a read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var region: String

    override val viewModel: RankingOneChampionViewModel by viewModels(
        factoryProducer = DefaultFactoryProducer(this)
    )

    /**
     * Built once with the fragment; each row inflates ranking_one_champion_item and is bound by
     * ItemBinder.
     */
    val adapter = ModularListAdapter(
        baseHolderLayout = R.layout.ranking_one_champion_item,
        onBindView = ItemBinder(this, 20)
    )

    override fun initView() {
        requireContext().let { context ->
            isNightMode = DisplayUtils.isNightMode(context)
            binding.ivBack.setOnClickListener { activity?.supportFragmentManager?.popBackStack() }

            initViewInsets()

            // These holders are seeded with colors for InitViewBlock and are separate from the
            // inset-tracking holders in initViewInsets.
            val previousTopInset = InsetHolder()
            val previousBottomInset = InsetHolder()
            val fixedHeaderInset = InsetHolder()

            requireContext().also {
                previousTopInset.c = it.getColor(R.color.gray0)
                previousBottomInset.c = it.getColor(R.color.gray800)
                fixedHeaderInset.c = it.getColor(R.color.gray0_fixed)
            }

            // Runs on the view's lifecycle, so the block waits for CREATED and is cancelled when
            // the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated(
                InitViewBlock(this, previousTopInset, previousBottomInset, fixedHeaderInset, null)
            )
        }
    }

    override fun observeData() {
        // Tied to the fragment's lifecycle rather than the view's, so observation outlives a
        // destroyed view until the fragment itself is destroyed.
        lifecycleScope.launchWhenCreated(ObserveDataBlock(this, null))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        requireActivity().also {
            it.window.statusBarColor = Color.TRANSPARENT
            StatusBarUtils.setLightStatusBar(it, true)
        }
        EdgeToEdgeHelper.applyEdgeToEdge(requireActivity().window)
    }

    override fun onDetach() {
        super.onDetach()

        requireActivity().window.run {
            // Restore the default insets handling once no screen needs edge-to-edge anymore
            if (--EdgeToEdgeHelper.edgeToEdgeCount <= 0) {
                WindowCompat.setDecorFitsSystemWindows(this, true)
                EdgeToEdgeHelper.edgeToEdgeCount = 0
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Builds the JSON by concatenation, so a championId of 157 yields {"champion_id":"157"}.
        viewModel.sendEvent(cs.TrackingEvent(
            eventName = "champion",
            screenName = "master",
            parameters = "{\"champion_id\":\"" + viewModel.championId + "\"}"
        ), null)
    }

    private fun initViewInsets() {
        requireContext().let { context ->
            val height = DisplayUtils.dpToPx(48, context)
            val previousTopInset = InsetHolder()
            val previousBottomInset = InsetHolder()

            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
                val statusBarInsetHeight = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
                val navigationBarInsetHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

                // Relayout happens only when the inset differs from the last value applied.
                if (previousTopInset.c != statusBarInsetHeight.top) {
                    binding.flHeader.run {
                        layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                            this.height = (height + statusBarInsetHeight.top).toInt()
                        }
                    }

                    previousTopInset.c = statusBarInsetHeight.top
                }

                if (previousBottomInset.c != navigationBarInsetHeight.bottom) {
                    // Keeps the last rows clear of the navigation bar.
                    binding.recyclerView.setPadding(0, 0, 0, navigationBarInsetHeight.bottom)

                    previousBottomInset.c = navigationBarInsetHeight.bottom
                }
                // Stops the insets from reaching child views, since this listener has already
                // applied them.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    fun modifyHeaderColor(
        headerColor: Int,
        iconColor: Int,
        titleColor: Int
    ) {
        with(binding) {
            flHeader.setBackgroundColor(headerColor)
            // mutate keeps the tint from changing the drawable state shared with other users of
            // the same resource.
            ivBack.setImageDrawable(DrawableUtils.tint(
                drawable = ivBack.drawable.mutate(),
                color = iconColor
            ))
            tvTitle.setTextColor(titleColor)
        }
    }

    companion object
}
