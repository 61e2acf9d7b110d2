/*
 * Adapter base that plays an item animation only the first time a position beyond the highest one
 * so far is bound, so scrolling back does not replay it. Subclasses call runAnimation from their
 * own binding; the base itself has no items.
 */
package gg.op.base.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.annotation.AnimRes
import androidx.recyclerview.widget.RecyclerView

open class AnimationRecyclerView(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private var lastAnimationPosition = -1
    
    /**
     * Call after replacing the data so that positions from 0 animate again.
     */
    fun resetLastAnimationPosition() {
        lastAnimationPosition = -1;
    }
    
    fun runAnimation(
        holder: RecyclerView.ViewHolder, position: Int, @AnimRes id: Int
    ) {
        // Binding positions 0, 1 and 2 animates each one; rebinding 1 afterwards does nothing,
        // since 1 is not greater than 2.
        if (position > lastAnimationPosition) {
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, id))
            lastAnimationPosition = position
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // NOP
    }
    
    override fun getItemCount() = 0
    
    /**
     * Returns a placeholder holder backed by an empty view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(View(context))
    }
    
    class ViewHolder(val view: View) : BaseViewHolder(view) {
        override val containerView: View
            get() = view
    }
}
