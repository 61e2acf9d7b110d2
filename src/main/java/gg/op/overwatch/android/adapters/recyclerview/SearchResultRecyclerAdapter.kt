/*
 * Shows profile search results, reusing the leaderboard row layout but binding it through
 * SearchResultHolder, which receives the callback given to this adapter. Each row binds the
 * profile at the same index, and the count is the list size.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.SearchResultHolder
import gg.op.overwatch.android.models.profile.Profile

class SearchResultRecyclerAdapter(
        private val context: Context,
        private val list: MutableList<Profile>,
        private val callback: IAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Every holder gets the same callback instance, so all rows report to one receiver.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_leaderboard_item, parent, false)
                    .let { view ->
                        SearchResultHolder(view, callback)
                    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        // Only a NoPositionException is caught and printed, and binding goes on with the other
        // rows; any other failure propagates.
        try {
            (holder as SearchResultHolder).viewBind(list[position])
        }catch (e: NoPositionException){
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size

}
