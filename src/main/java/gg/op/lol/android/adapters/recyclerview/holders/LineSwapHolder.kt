/*
 * Binds one participant row of a reorderable list: the champion image, an own-player marker and a
 * reorder handle. Each of these has a left and a right variant, looked up with safe calls so a
 * layout may carry either one. Pressing a handle hands this holder to the OnStartDragListener,
 * which starts the drag. The selection and clearing callbacks leave the row unchanged.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.adapter.helper.ItemTouchHelperViewHolder
import gg.op.base.adapter.helper.OnStartDragListener
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Participants

class LineSwapHolder(itemView: View, private val dragStartListener: OnStartDragListener) : BaseViewHolder(itemView), ItemTouchHelperViewHolder {
    override val containerView: View
        get() = itemView

    @SuppressLint("ClickableViewAccessibility")
    private fun setOnTouchListener(v: View): Boolean {
        // A new listener is set on each bind and replaces the one from the view's earlier binding.
        v.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    // The drag starts on the first touch, not after a long press, so the handle
                    // reacts at once.
                    MotionEvent.ACTION_DOWN -> dragStartListener.onStartDrag(this@LineSwapHolder)
                }
                // Returning false leaves the event unconsumed, so the view still gets its normal
                // touch handling.
                return false
            }
        })

        return false
    }

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data is Participants) {
            containerView.findViewById<ImageView>(R.id.imgChampion)?.let {
                PicassoUtils.display(itemView.context, data.champion?.imageUrl, it, true)
            }

            containerView.findViewById<ImageView>(R.id.imgChampionR)?.let {
                PicassoUtils.display(itemView.context, data.champion?.imageUrl, it, true)
            }

            containerView.findViewById<ImageButton>(R.id.btnReOrder)?.let {
                setOnTouchListener(it)
            }

            containerView.findViewById<ImageButton>(R.id.btnReOrderR)?.let {
                setOnTouchListener(it)
            }

            // Only an explicit true shows both markers; a null summoner or a null flag hides them.
            if (data.summoner?.isMe == true) {
                containerView.findViewById<ImageView>(R.id.imgMe)?.visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.imgMeR)?.visibility = View.VISIBLE
            } else {
                containerView.findViewById<ImageView>(R.id.imgMe)?.visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.imgMeR)?.visibility = View.GONE
            }
        }
    }

    override fun onItemSelected() {}

    override fun onItemClear() {}
}
