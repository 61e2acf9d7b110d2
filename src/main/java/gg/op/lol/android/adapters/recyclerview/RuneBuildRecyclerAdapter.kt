/*
 * Shows rune perks, one RuneBuildHolder row per Perk, passing every holder the same description
 * flag.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.RuneBuildHolder
import gg.op.lol.android.models.Perk

/**
 * useDescription defaults to null and is handed unchanged to each holder; what it controls lives
 * in RuneBuildHolder.
 */
class RuneBuildRecyclerAdapter(
    private val context: Context,
    private val list: List<Perk>?,
    private val useDescription: Boolean? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return list?.count() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds the Perk at this position; NoPositionException is caught and printed rather than
        // rethrown.
        try {
            (holder as RuneBuildHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return RuneBuildHolder(
            LayoutInflater.from(context).inflate(
                R.layout.recycler_lol_rune_build_item,
                parent,
                false
            ),
            useDescription
        )
    }
}
