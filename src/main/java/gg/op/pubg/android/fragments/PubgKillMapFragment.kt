/*
 * Shows where deaths in one match happened on a zoomable map, with the deaths listed below it.
 * onViewCreated reads the participantId and matchId arguments and asks the presenter for the match
 * deaths; the presenter answers through setRecyclerView, setRecyclerViewData, setupMapView and
 * showNoneLayout. A PhotoViewAttacher makes the map image zoomable, and KillMapPanel draws markers
 * over it that are moved again on each matrix change. Selecting a row zooms to that death, while a
 * negative position goes back to the full map; `list` and `currentPosition` are the state these
 * paths share.
 */
package gg.op.pubg.android.fragments

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher

import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseFragment
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.base.view.component.KillMapPanel
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.MatchDeathRecyclerAdapter
import gg.op.pubg.android.fragments.presenters.PubgKillMapViewContract
import gg.op.pubg.android.fragments.presenters.PubgKillMapViewPresenter
import gg.op.pubg.android.model.map.Map
import gg.op.pubg.android.models.match.MatchDeath

class PubgKillMapFragment : BaseFragment(), PubgKillMapViewContract.View {

    private val presenter: PubgKillMapViewPresenter by lazy {
        PubgKillMapViewPresenter(ctx, this)
    }

    /**
     * Created on first use, which must come after the view exists, because `view!!` throws while
     * the fragment has no view.
     */
    private val photoView by lazy {
        PhotoViewAttacher(view!!.findViewById<PhotoView>(R.id.imgMap))
    }

    /**
     * A missing argument becomes an empty string; it is used both to tag the panel and to build
     * the adapter.
     */
    private val participantId by lazy {
        arguments?.getString("participantId") ?: ""
    }

    /**
     * The same instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged refreshes the rows.
     */
    private val list = mutableListOf<MatchDeath>()
    private var adapter: MatchDeathRecyclerAdapter? = null
    /**
     * Index into `list`, written by the adapter callback and read by selectZoomMap.
     */
    private var currentPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pubg_kill_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //파라미터 설정
        val matchId = arguments?.getString("matchId") ?: ""

        //뷰 초기 설정
        initViews()

        //매치 데이터 조회
        presenter.callMatchesDeath(participantId, matchId)
    }

    private fun initViews() {
        view!!.findViewById<KillMapPanel>(R.id.viewPanel).setUserId(participantId)
    }

    override fun setRecyclerView() {
        val callback = object : IAdapterCallback {
            override fun callback(position: Int, `object`: String?) {
                currentPosition = position
                // A negative position means no row is selected: the zoom returns to 1x with
                // animation and every marker is redrawn without the display-rect adjustment.
                if (position < 0) {
                    photoView.setScale(1f, true)
                    addAllKillLogPosition(list, false)
                } else {
                    selectZoomMap()
                }
            }
        }
        adapter = MatchDeathRecyclerAdapter(ctx, participantId, list, callback)

        val recyclerView = view?.findViewById(R.id.recyclerView) as DisabledTouchRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter
    }

    /**
     * 데스 로그 데이터 셋팅
     */
    override fun setRecyclerViewData(list: List<MatchDeath>?) {
        // Appends rather than replaces; a null list adds nothing but still notifies the adapter.
        this.list.addAll(list ?: mutableListOf())
        adapter?.notifyDataSetChanged()
    }

    /**
     * 킬로그 맵뷰 설정
     */
    override fun setupMapView(map: Map?) {
        //맵 타일 설정
        val zoomLevel = (map?.tile_option?.min_zoom ?: 0).toString()
        // All three placeholders get the same min_zoom value. For example, `.../{z}x{x}x{y}.png`
        // with min_zoom 0 becomes `.../0x0x0.png` and then `.../2000.png`; with min_zoom 1 the
        // result is `1x1x1` and the last replace has no effect. A null map gives a null URL.
        val mapUrl = map?.tile_option?.url?.replace("{z}", zoomLevel, false)
                ?.replace("{x}", zoomLevel, false)?.replace("{y}", zoomLevel, false)?.replace("0x0x0", "2000", false)
        view!!.findViewById<PhotoView>(R.id.imgMap)?.let { PicassoUtils.display(ctx, mapUrl, it) }

        //맵 줌이벤트에 따른 킬로그 좌표 이동시키는 콜백
        photoView.setOnMatrixChangeListener {
            view!!.findViewById<KillMapPanel>(R.id.viewPanel)?.movePositionByZoomScale(photoView.getScale(), it)
        }

        photoView.setScaleType(ImageView.ScaleType.FIT_XY)
        // 7 is the highest level, the same scale that selectZoomMap jumps to.
        photoView.setScaleLevels(1f, 4f, 7f)

        //킬로그 좌표를 위한 크기 설정
        view!!.findViewById<KillMapPanel>(R.id.viewPanel).setMapSize(map?.tile_option?.tile_bounds?.max?.x ?: 0.0)

        // Draws every death first, using the adjusted rectangle.
        addAllKillLogPosition(list, true)
    }

    /**
     * 킬로깅 모두 추가하기
     */
    private fun addAllKillLogPosition(list: List<MatchDeath>, isScaled: Boolean) {
        view!!.findViewById<KillMapPanel>(R.id.viewPanel).reset()

        for (death in list) {
            // Falls back to a square as wide as the device when PhotoView has no display rect yet.
            var bounds = photoView.getDisplayRect() ?: RectF(0f, 0f, BaseUtils.getDeviceWidth(ctx).toFloat(), BaseUtils.getDeviceWidth(ctx).toFloat())

            if (isScaled) {
                // Rebuilds the rect at the origin, with width left+right and height top+bottom;
                // for example (10,20,510,520) becomes (0,0,520,540).
                bounds = RectF(0f, 0f, bounds.left + bounds.right, bounds.top + bounds.bottom)
            }

            // A missing victim position is drawn at (0,0), and a missing id becomes an empty
            // string.
            view!!.findViewById<KillMapPanel>(R.id.viewPanel).addKillDrawable(death.victim?.position?.x ?: 0.0, death.victim?.position?.y
                    ?: 0.0, death.victim?.participant_id ?: "", bounds)
        }
    }

    /**
     * 선택 줌 맵 설정
     */
    private fun selectZoomMap() {
        // Expects currentPosition to be a valid index; the callback calls this only for
        // non-negative positions.
        val death = list[currentPosition]

        view!!.findViewById<KillMapPanel>(R.id.viewPanel).reset()

        val bounds = photoView.getDisplayRect() ?: RectF(0f, 0f, BaseUtils.getDeviceWidth(ctx).toFloat(), BaseUtils.getDeviceWidth(ctx).toFloat())
        view!!.findViewById<KillMapPanel>(R.id.viewPanel).displayZoomInPosition(death, bounds)

        photoView.setScale(7f, true)
        photoView.setZoomTransitionDuration(100)

        // Runs 150 ms after the calls above. It does nothing if the fragment's view no longer exists.
        Handler().postDelayed({
            if (view == null) return@postDelayed
            val viewSize = view!!.findViewById<KillMapPanel>(R.id.viewPanel).getViewSize()
            val x: Double
            val y: Double
            // Victim position first, then killer position, then (0,0) when neither side is
            // present.
            if (death.victim != null) {
                x = death.victim?.position?.x ?: 0.0
                y = death.victim?.position?.y ?: 0.0
            } else if (death.killer != null) {
                x = death.killer?.position?.x ?: 0.0
                y = death.killer?.position?.y ?: 0.0
            } else {
                x = 0.0
                y = 0.0
            }
            // Zoom bounds are measured against a square of the panel's view size.
            val killPosition = view!!.findViewById<KillMapPanel>(R.id.viewPanel).getZoomBounds(x, y,
                    RectF(0f, 0f, viewSize.toFloat(), viewSize.toFloat()))

            //선택 좌표가 화면 중앙에 오도록 7배 확대 행렬 설정
            val m = Matrix()
            // Scales by 7 and translates each axis by -7·pos + size/2 - size/7. For example, with
            // size 700 and left 50, tx = -350 + 350 - 100 = -100.
            m.setValues(floatArrayOf(7f, 0f, -(killPosition.left * 7).toFloat() + (viewSize / 2).toFloat() - (viewSize / 7).toFloat(),
                    0f, 7f, -(killPosition.top * 7).toFloat() + (viewSize / 2).toFloat() - (viewSize / 7).toFloat(),
                    0f, 0f, 1f))

            // Starts from the identity matrix, so after postConcat mLm holds the same values as m.
            val mLm = Matrix()
            mLm.postConcat(m)
            photoView.setDisplayMatrix(mLm)
        }, 150)
    }

    override fun showNoneLayout(show: Boolean, message: String) {
        // When show is true, the empty-data layout replaces the map and shows the message; when
        // false, the map comes back and the message text is left as it was.
        if (show) {
            view!!.findViewById<View>(R.id.layoutNoneData)?.visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.layoutMap)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.txtMessage)?.text = message
        } else {
            view!!.findViewById<View>(R.id.layoutNoneData)?.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.layoutMap)?.visibility = View.VISIBLE
        }
    }
}
