/*
 * Shows a champion search list as two fixed rows followed by one row per champion group. Position
 * decides the view type, and the view type decides which holder is inflated. Binding then chooses
 * data by holder class. The rotation and initial-character holders get their whole lists when they
 * are created and are bound with null. Each group row is bound with its list entry, offset past
 * the two fixed rows.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionInitialHolder
import gg.op.lol.android.adapters.recyclerview.holders.ChampionRotationHolder
import gg.op.lol.android.adapters.recyclerview.holders.ChampionSearchHolder
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionGroup
import gg.op.lol.android.models.InitialCharacter

class ChampionSearchRecyclerAdapter(private val context: Context,
                                    private val initialList: List<InitialCharacter>,
                                    private val list: List<ChampionGroup>,
                                    private val rotationChamps: List<Champion>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows 0 and 1 are the rotation and initial-character rows, so group i sits at position i + 2;
     * 3 groups give 5 rows.
     */
    private val headerViewCount = 2

    override fun getItemCount(): Int {
        return list.size + headerViewCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when(holder) {
                is ChampionRotationHolder -> holder.viewBind(null)
                is ChampionInitialHolder -> holder.viewBind(null)
                is ChampionSearchHolder -> holder.viewBind(list[position - headerViewCount])
            }
        } catch (e: NoPositionException) {
            // Any NoPositionException raised while binding is printed rather than propagated, so
            // binding that row does not crash the list.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            Type.LAYOUT_ROTATION -> ChampionRotationHolder(LayoutInflater.from(context).inflate(R.layout.recycler_lol_rotation_wrapper_item, parent, false), rotationChamps)
            Type.LAYOUT_HEADER -> ChampionInitialHolder(LayoutInflater.from(context).inflate(R.layout.recycler_lol_initial_character_wrapper_item, parent, false), initialList)
            else -> ChampionSearchHolder(LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_search_item, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> Type.LAYOUT_ROTATION
            1 -> Type.LAYOUT_HEADER
            else -> Type.LAYOUT_BODY
        }
    }

    /**
     * The values of the two fixed types equal their positions, and every later position is
     * LAYOUT_BODY.
     */
    object Type {
        const val LAYOUT_ROTATION = 0
        const val LAYOUT_HEADER = 1
        const val LAYOUT_BODY = 2
    }
}
