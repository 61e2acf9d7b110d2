/*
 * Shows one tab per map, a map image and a drawing panel over it, with a reset button that appears
 * when the panel invokes its callback. onViewCreated first wires the listeners in initViews, then
 * asks the presenter for maps; setupMap receives them, adds the tabs, attaches a listener that
 * swaps the map and resets the panel, and shows map 0. The reset button and each tab change go
 * through the presenter. resetViewPanel hides the button and clears the panel. eventTag makes sure
 * only map changes after the first are logged.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.android.material.tabs.TabLayout

import gg.op.base.callback.ICallback
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseFragment
import gg.op.base.view.component.DrawingPanel
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.lol.android.R
import gg.op.pubg.android.fragments.presenters.PubgFlightPathViewContract
import gg.op.pubg.android.fragments.presenters.PubgFlightPathViewPresenter
import gg.op.pubg.android.model.map.Map
import gg.op.pubg.android.utils.PubgEventTracker
import gg.op.pubg.android.utils.PubgUtils

import java.util.Locale

class PubgFlightPathFragment: BaseFragment(), PubgFlightPathViewContract.View {
    private val presenter by lazy { PubgFlightPathViewPresenter(this) }
    /**
     * This is null until the first selectMap finishes; a non-null value only marks later
     * selections as changes to be logged.
     */
    private var eventTag: String? = null

    private fun initViews() {
        requireView().findViewById<FrameLayout>(R.id.layoutReset).setOnClickListener(this)
        // This listener gives only the base tab behaviour; setupMap adds a second one that
        // switches maps.
        requireView().findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(OnTabSelectedListener(requireView().findViewById(R.id.tabs)))
        requireView().findViewById<DrawingPanel>(R.id.viewPanel).setCallback(object: ICallback {
            override fun callback() {
                requireView().findViewById<FrameLayout>(R.id.layoutReset).visibility = View.VISIBLE
            }
        })
    }

    internal fun selectMap(position: Int, maps: List<Map>?) {
        // A null list leaves map null, so the zoom falls back to 0 and the URL is null.
        val map = maps?.get(position)
        val minZoom = map?.tile_option?.min_zoom ?: 0

        val zoom = minZoom.toString()
        // Fills z, x and y with the same minimum zoom; for example, min_zoom 0 turns {z}/{x}/{y}
        // into 0/0/0.
        val url = map?.tile_option?.url?.replace("{z}", zoom)?.replace("{x}", zoom)?.replace("{y}", zoom)

        PicassoUtils.display(ctx, url, requireView().findViewById<ImageView>(R.id.imgMap))

        // The first selection happens on setup and is not logged
        if (eventTag != null) {
            // A missing name is logged as an empty string.
            val name = map?.name?.lowercase(Locale.getDefault()) ?: ""
            PubgEventTracker.logEventPlaneChangeMap(ctx, name)
        }

        // Set after the check, so the call made from setupMap is never logged.
        eventTag = "SEND_EVENT"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutReset -> presenter.resetViewPanel()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pubg_flight_path, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        presenter.callMaps(ctx)
    }

    override fun resetViewPanel() {
        requireView().findViewById<FrameLayout>(R.id.layoutReset).visibility = View.GONE
        requireView().findViewById<DrawingPanel>(R.id.viewPanel).reset()
    }

    override fun setupMap(maps: List<Map>?) {
        maps?.forEach { map ->
            val tab = requireView().findViewById<TabLayout>(R.id.tabs)?.newTab()
            // The label comes from the upper-cased map id, with the name also passed to
            // getEnumMapName.
            tab?.text = PubgUtils.getEnumMapName(ctx, map.id?.uppercase(Locale.getDefault()), map.name)
            if (tab != null) {
                requireView().findViewById<TabLayout>(R.id.tabs)?.addTab(tab)
            }
        }

        // Attached after the tabs are added, so it does not see the selection of the first added
        // tab; the explicit selectMap below covers that.
        requireView().findViewById<TabLayout>(R.id.tabs)?.addOnTabSelectedListener(object : OnTabSelectedListener(requireView().findViewById(R.id.tabs)) {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reads the position from the TabLayout; tabs were added in list order, so it
                // indexes maps directly.
                val position = requireView().findViewById<TabLayout>(R.id.tabs).selectedTabPosition
                selectMap(position, maps)
                presenter.resetViewPanel()
                super.onTabSelected(tab)
            }
        })
        // Shows the first map without logging, since eventTag is still null; a non-null maps list
        // must hold at least one entry here.
        selectMap(0, maps)
    }
}
