/*
 * Binds one row of a tab-menu RecyclerView from an Int menu code. viewBind reads the game type
 * from GameHistoryManager and sends the code to the matching per-game method, which sets the icon,
 * the label and a string-resource tag on the label. It then marks the row selected when its
 * position equals the adapter's selectedIndex. A click posts a ClickTabMenu event on the
 * BusProvider bus with the position and the text resolved from that tag, then stores the position
 * as the new selectedIndex, which the selection check and the community alarm both read.
 */
package gg.op.common.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ClickTabMenu
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PrefUtils
import gg.op.common.adapters.recyclerview.TabMenuRecyclerAdapter
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.lol.android.R
import gg.op.lol.android.enums.MenuType

/**
 * The adapter is kept only to read and write selectedIndex; every use casts it to
 * TabMenuRecyclerAdapter, so any other adapter type fails with ClassCastException.
 */
class TabMenuHolder(itemView: View, private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): BaseViewHolder(itemView) {
    override val containerView: View?
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)
        // The position is captured once and compared with selectedIndex below.
        val adapterPosition = adapterPosition
        // Only Int data is handled; null or any other type leaves the row as it was after
        // super.viewBind.
        when (data) {
            is Int -> {
                // These two views are reset on every Int bind because RecyclerView reuses holders,
                // and a reused row could otherwise keep another bind's visibility.
                itemView.findViewById<TextView>(R.id.txtMenu).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.viewBg).visibility = View.GONE

                // The same Int means different tabs in each game, so the game type picks which
                // MenuType enum the code is compared against; a game type matching none of the
                // three sets no icon, label or tag.
                when (GameHistoryManager.getGameType(itemView.context)) {
                    GameType.LOL.code -> setLolTabMenu(data)
                    GameType.PUBG.code -> setPubgTabMenu(data)
                    GameType.OVERWATCH.code -> setOverwatchTabMenu(data)
                }

                // For example, with selectedIndex 2 only the row bound at position 2 is selected;
                // every other row is cleared.
                itemView.isSelected = (adapter as TabMenuRecyclerAdapter).selectedIndex == adapterPosition
                // The holder is its own click listener, so taps reach onClick below.
                itemView.setOnClickListener(this)
            }
        }
    }

    /**
     * Each branch sets the icon and label and stores a string resource id in the label's tag,
     * which onClick resolves as the event text. The tag can differ from the label: for SEARCH it
     * is the full game name. Every branch except COMMUNITY hides the alarm dot, and a code
     * matching no branch leaves the previous bind's views and tag in place.
     */
    private fun setLolTabMenu(data: Int) {
        if (data == MenuType.SEARCH.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_search)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_search)
            // onClick resolves this id, so the event carries the full game name rather than the
            // short search label.
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.game_lol_full_name
        }
        else if (data == MenuType.COMMUNITY.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_community)
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.community)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.community

            // Unlike the other tabs, COMMUNITY lets checkNewAlarm decide whether the dot is
            // visible instead of always hiding it.
            checkNewAlarm(itemView.findViewById(R.id.imgAlarm))
        }
        else if (data == MenuType.CHAMPION.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_champion)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_champion)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.lol_tab_menu_champion_full
        }
        else if (data == MenuType.LEADERBOARD.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_leaderboard)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_leaderboard)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.lol_tab_menu_leaderboard
        }
        else if (data == MenuType.SPECTATE.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_promatch)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_spectate)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.lol_tab_menu_spectate
        }
        else if (data == MenuType.STATISTICS.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_stat)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_statistics)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.lol_tab_menu_statistics
        }
    }

    /**
     * Same pattern as setLolTabMenu, matched against the PUBG MenuType codes; only COMMUNITY can
     * show the alarm dot.
     */
    private fun setPubgTabMenu(data: Int) {
        if (data == gg.op.pubg.android.enums.MenuType.SEARCH.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_search)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.pubg_tab_menu_search)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.game_pubg_full_name
        }
        else if (data == gg.op.pubg.android.enums.MenuType.COMMUNITY.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_community)
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.community)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.community

            checkNewAlarm(itemView.findViewById(R.id.imgAlarm))
        }
        else if (data == gg.op.pubg.android.enums.MenuType.AIRPLANE.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_airplane)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.pubg_tab_menu_air_plane)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.pubg_tab_menu_air_plane
        }
        else if (data == gg.op.pubg.android.enums.MenuType.ANALYSIS.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_analytics)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.pubg_tab_menu_analysis)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.pubg_tab_menu_analysis
        }
        else if (data == gg.op.pubg.android.enums.MenuType.LEADERBOARD.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_leaderboard)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.pubg_tab_menu_leaderboard)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.pubg_tab_menu_leaderboard
        }
    }

    /**
     * Same pattern with the Overwatch MenuType codes; the STATISTICS code shows the hero icon and
     * the heroes label and tag.
     */
    private fun setOverwatchTabMenu(data: Int) {
        if (data == gg.op.overwatch.android.enums.MenuType.SEARCH.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_search)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.overwatch_tab_menu_search)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.game_overwatch_full_name
        }
        else if (data == gg.op.overwatch.android.enums.MenuType.COMMUNITY.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_community)
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.community)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.community

            checkNewAlarm(itemView.findViewById(R.id.imgAlarm))
        }
        else if (data == gg.op.overwatch.android.enums.MenuType.COMPARE.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_compare)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.overwatch_tab_menu_compare)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.overwatch_tab_menu_compare
        }
        else if (data == gg.op.overwatch.android.enums.MenuType.LEADERBOARD.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_leaderboard)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.overwatch_tab_menu_leaderboard)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.overwatch_tab_menu_leaderboard
        }
        else if (data == gg.op.overwatch.android.enums.MenuType.STATISTICS.code) {
            itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.svg_icon_hero)
            itemView.findViewById<ImageView>(R.id.imgAlarm).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtMenu).setText(R.string.overwatch_tab_menu_heroes)
            itemView.findViewById<TextView>(R.id.txtMenu).tag = R.string.overwatch_tab_menu_heroes
        }
    }

    // Selecting the community tab clears the new-post alarm; otherwise the dot shows while the flag is set.
    private fun checkNewAlarm(imgAlarm: ImageView?) {
        // This compares the adapter's selectedIndex with 1, not this row's position, so the flag
        // is cleared whenever the selected tab index is 1.
        if ((adapter as TabMenuRecyclerAdapter).selectedIndex == 1) {
            // Writing false means later binds keep the dot hidden even after the selection moves
            // away, until something sets the flag again.
            PrefUtils.putPref(itemView.context, "opgg_new_community_alarm", false)
        }

        // For example, with selectedIndex 0 and the preference true the dot is visible; with
        // selectedIndex 1 it is hidden whatever the preference holds.
        if (((adapter as TabMenuRecyclerAdapter).selectedIndex == 1)
            || PrefUtils.getPrefBoolean(itemView.context, "opgg_new_community_alarm").not()) {
            imgAlarm?.visibility = View.GONE
        }
        else {
            imgAlarm?.visibility = View.VISIBLE
        }
    }

    /**
     * The whole handler runs inside try: a NoPositionException is only printed, so no event is
     * posted and selectedIndex stays unchanged.
     */
    override fun onClick(v: View?) {
        try {
            super.onClick(v)

            val position = adapterPosition
            // The label's tag holds the string resource id set by the set*TabMenu methods and is
            // resolved to text here. Afterwards the position becomes the new selectedIndex, which
            // later binds use for the selected state and the community alarm.
            BusProvider.getInstance().post(ClickTabMenu(position, itemView.context.getString(itemView.findViewById<TextView>(R.id.txtMenu).tag as Int)))

            (adapter as TabMenuRecyclerAdapter).selectedIndex = position
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }
}
