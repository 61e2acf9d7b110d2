/*
 * Keeps a favorite-champion list in preferences through PrefUtils as one JSON string, which
 * DataParser parses again on every call, so no list is held in memory. addFavorite and
 * removeFavorite both start from getItems, copy the result into a mutable list, change it and
 * write the whole list back as JSON.
 */
package gg.op.lol.android.utils

import android.content.Context
import gg.op.base.http.BaseParser
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.Champion

object ChampionFavoriteManager {
    private const val KEY_FAVORITE_CHAMPION_LOL = "lolFavoriteChampions"
    private const val MAX_FAVORITE_CHAMPION = 10

    // Returns 200 when added, 201 when already a favorite, 202 when the limit is reached, 203 otherwise.
    fun addFavorite(context: Context, champion: Champion?): Int {
        val favoriteList = getItems(context).toMutableList()
        if (champion != null) {
            if (isFavorite(
                    context,
                    champion.key
                )
            ) return 201
            // The check runs before insertion, so 9 stored becomes 10, while 10 stored is refused
            // after an alert.
            if (favoriteList.size >= MAX_FAVORITE_CHAMPION) {
                ViewUtils.showAlert(context, context.getString(R.string.message_limit_over_favorite))
                return 202
            }
            try {
                // Index 0 puts the newest favorite at the front of the saved list.
                favoriteList.add(0, champion)
                PrefUtils.putPref(
                    context,
                    KEY_FAVORITE_CHAMPION_LOL,
                    BaseParser.getStringJson(favoriteList)
                )
                return 200
            } catch (e: Exception) {
                // A failed serialization or write falls through to 203, the same code a null
                // champion gets.
                e.printStackTrace()
            }
        }
        return 203
    }

    fun getItems(context: Context): List<Champion> {
        val jsonString = PrefUtils.getPrefString(context, KEY_FAVORITE_CHAMPION_LOL)
        // A null parse result becomes an empty list, so callers never get null.
        return DataParser.getStatisticsChampionList(jsonString) ?: ArrayList()
    }

    fun isFavorite(context: Context, key: String?): Boolean {
        val items = getItems(context)
        return items.any { it.key == key }
    }

    fun removeFavorite(context: Context, key: String?): Boolean {
        val favoriteList = getItems(context).toMutableList()
        // Only the first entry with a matching key is removed, and an unknown key returns false
        // without writing anything.
        val champion = favoriteList.firstOrNull { it.key == key } ?: return false
        if (favoriteList.remove(champion)) {
            PrefUtils.putPref(context, KEY_FAVORITE_CHAMPION_LOL, BaseParser.getStringJson(favoriteList))
            return true
        }
        return false
    }
}
