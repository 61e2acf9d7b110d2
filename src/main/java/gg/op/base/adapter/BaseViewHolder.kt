package gg.op.base.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException

import kotlinx.android.extensions.LayoutContainer

/**
 * Used for adapters. Provides click listener interface.
 * Make sure you check the position before you use any of its data or wrap your onClick method with a method
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, LayoutContainer {

    /**
     * Lets the implementor to work with the container(itemview), securely.
     */
    override abstract val containerView: View?

    /**
     * Checks that the holder still has an adapter position.
     *
     * @param v Current view.
     */
    override fun onClick(v: View?) {
        // Subclasses should call super first. It throws NoPositionException when the holder has no
        // adapter position, for example after its item was removed.
        val position = adapterPosition
        if (position == RecyclerView.NO_POSITION) {
            throw NoPositionException()
        }
    }

    /**
     * Checks that the holder still has an adapter position before binding.
     *
     * @param data Data to bind.
     */
    open fun viewBind(data: Any?) {
        // Runs the same position check as onClick before a subclass binds data.
        val position = adapterPosition
        if (position == RecyclerView.NO_POSITION) {
            throw NoPositionException()
        }
    }
}
