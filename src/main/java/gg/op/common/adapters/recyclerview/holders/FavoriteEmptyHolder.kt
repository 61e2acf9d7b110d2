/*
 * Binds the empty-favorites row. Under the League of Legends game type it first swaps in that
 * game's message. It then replaces a literal {::star::} token in whatever message the TextView
 * holds with an inline bookmark icon. The icon is an ImageSpan whose draw is overridden to place
 * the drawable using the line's bottom and the paint's font metrics.
 */
package gg.op.common.adapters.recyclerview.holders

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.lol.android.R

class FavoriteEmptyHolder(override val containerView: View) : BaseViewHolder(containerView) {

    override fun viewBind(item: Any?) {
        super.viewBind(item)

        // Only the LOL game type overrides the message text, and other game types keep whatever
        // text the view already has.
        if (GameHistoryManager.getGameType(itemView.context) == GameType.LOL.code) {
            containerView.findViewById<TextView>(R.id.txtFavoriteMessage).setText(R.string.lol_summoner_favorite)
        }

        containerView.findViewById<TextView>(R.id.txtFavoriteMessage)?.run {
            // The span runs from indexOf(token) to indexOf(token) + 10, which is the token's exact
            // length of 10 characters, so the icon stands in for the whole placeholder.
            if (text?.contains("{::star::}", true) == true) {
                SpannableStringBuilder(containerView.findViewById<TextView>(R.id.txtFavoriteMessage).text).apply {
                    setSpan(
                        object : ImageSpan(itemView.context, R.drawable.svg_icon_bookmark_off, ImageSpan.ALIGN_BASELINE) {
                            override fun draw(
                                canvas: Canvas,
                                text: CharSequence?,
                                start: Int,
                                end: Int,
                                x: Float,
                                top: Int,
                                y: Int,
                                bottom: Int,
                                paint: Paint
                            ) {
                                val b: Drawable = drawable
                                // save and restore bracket the translate so the shift does not
                                // carry over into drawing the rest of the text.
                                canvas.save()

                                // Shift the icon using the paint's font metrics so it sits with the text
                                val transY: Float = bottom - b.bounds.bottom / 2f -
                                        ((paint.fontMetricsInt?.descent ?: 0) - (paint.fontMetricsInt?.ascent ?: 0) / 2)

                                // Example: bottom 100, drawable bounds bottom 40, descent 10 and
                                // ascent -30 give 100 - 20 - (10 - (-15)) = 55, where ascent / 2
                                // is integer division.
                                canvas.translate(x, transY)
                                b.draw(canvas)
                                canvas.restore()
                            }
                        },
                        indexOf("{::star::}"),
                        indexOf("{::star::}") + 10,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }.apply {
                    containerView.findViewById<TextView>(R.id.txtFavoriteMessage).text = this
                }
            }
        }
    }
}
