/*
 * Shows a list of nullable strings, one ParticipantUserHolder per row, all built from the same
 * username item layout. The row count is the list size, null entries included. A
 * NoPositionException during binding is printed rather than thrown.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.ParticipantUserHolder

class ParticipantUserRecyclerAdapter(
        private val context : Context,
        private val list : List<String?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int
            = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as ParticipantUserHolder).viewBind(list[position])
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    /**
     * Each holder gets its own inflated row view and no other state from the adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
            = ParticipantUserHolder(LayoutInflater.from(context).inflate(R.layout.recycler_pubg_username_item, parent, false))


}
