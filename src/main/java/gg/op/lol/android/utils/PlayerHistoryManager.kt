/*
 * Keeps three per-server lists of summoners in preferences: up to 10 recent searches, up to 10
 * favorites, and a single "my favorite". Each list is stored as one JSON string, read back through
 * DataParser and written through BaseParser.getStringJson, so every change reads the whole list,
 * edits it in memory and writes it back. Every public method first resolves its key through
 * getKeyByServer, so switching the stored "domain" switches to a separate set of lists. Changes to
 * "my favorite" through addMyFavorite or removeMyFavorite also send a widget update broadcast.
 */
package gg.op.lol.android.utils

import android.content.Context

import gg.op.base.exception.DataParseException
import gg.op.base.http.BaseParser
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.Summoner

import java.util.Locale

object PlayerHistoryManager {

    private const val KEY_RECENT_SEARCHED_PLAYERS_LOL = "lolRecentSearchedSummoners"
    private const val KEY_FAVORITE_PLAYERS_LOL = "lolFavoriteSummoners"
    private const val KEY_MY_FAVORITE_PLAYER_LOL = "lolMyFavoriteSummoner"

    /**
     * Builds the preference key for the current server. An empty or "www" domain uses the bare
     * key, and any other domain adds a suffix, e.g. domain "x" gives "lolFavoriteSummoners_x".
     */
    private fun getKeyByServer(context: Context, key: String): String {
        val server = PrefUtils.getPrefString(context, "domain")
        if (server.isEmpty() || server == "www") {
            return key
        }
        // Entries are stored separately for each server other than the default one.
        return "${key}_$server"
    }

    /**
     * A parse result of null, such as when nothing is stored yet, becomes an empty list, so
     * callers never get null.
     */
    private fun getItems(context: Context, key: String): List<Summoner> {
        val pref = PrefUtils.getPrefString(context, key)
        val items = DataParser.getSummoners(pref)
        return items ?: mutableListOf()
    }

    /**
     * Matches by exact name and drops only the first match. When nothing matches, remove gets null
     * and returns false, and preferences are left untouched.
     */
    private fun removeItem(context: Context, key: String, value: String?): Boolean {
        val items = getItems(context, key).toMutableList()
        val removeItem = items.find { it.name == value }
        return if (items.remove(removeItem)) {
            val pref = BaseParser.getStringJson(items)
            PrefUtils.putPref(context, key, pref)
            true
        } else {
            false
        }
    }

    /**
     * Moves the summoner to the front, dropping any earlier entry with the exact same name, and
     * keeps only the 10 newest. With 10 stored and a new name added, the list grows to 11 and the
     * oldest is cut. A null summoner writes nothing.
     */
    @Throws(DataParseException::class)
    fun addRecentSearch(context: Context, summoner: Summoner?) {
        val items = getItems(context, getKeyByServer(context, KEY_RECENT_SEARCHED_PLAYERS_LOL)).toMutableList()
        summoner?.let {
            items.find { it.name == summoner.name }?.let { items.remove(it) }

            items.add(0, summoner)

            val list = if (items.size > 10) items.subList(0, 10) else items
            PrefUtils.putPref(context, getKeyByServer(context, KEY_RECENT_SEARCHED_PLAYERS_LOL), BaseParser.getStringJson(list))
        }
    }

    fun removeRecentSearch(context: Context, summoner: String?): Boolean {
        return removeItem(context, getKeyByServer(context, KEY_RECENT_SEARCHED_PLAYERS_LOL), summoner)
    }

    fun getRecentSearches(context: Context): List<Summoner> {
        return getItems(context, getKeyByServer(context, KEY_RECENT_SEARCHED_PLAYERS_LOL))
    }

    /**
     * Returns 201 if the name is already a favorite, 202 with an alert when 10 are stored, 200
     * with a toast after appending, and 203 on a null summoner or any exception while saving.
     */
    fun addFavorite(context: Context, summoner: Summoner?): Int {
        val items = getItems(context, getKeyByServer(context, KEY_FAVORITE_PLAYERS_LOL)).toMutableList()
        summoner?.let {
            if (isFavorite(context, summoner.name)) {
                return 201
            }
            val limit = 10
            if (items.size >= limit) {
                ViewUtils.showAlert(context, context.getString(R.string.message_limit_over_favorite))
                return 202
            }
            return try {
                items.add(summoner)
                val pref = BaseParser.getStringJson(items)
                PrefUtils.putPref(context, getKeyByServer(context, KEY_FAVORITE_PLAYERS_LOL), pref)
                ViewUtils.showToast(context, R.string.message_add_favorite)
                200
            } catch (e: Exception) {
                e.printStackTrace()
                203
            }
        }
        return 203
    }

    /**
     * Replaces the whole stored favorites list as given, with no limit or duplicate check.
     */
    fun addAllFavorites(context: Context, list: MutableList<Summoner>) {
        val pref = BaseParser.getStringJson(list)
        PrefUtils.putPref(context, getKeyByServer(context, KEY_FAVORITE_PLAYERS_LOL), pref)
    }

    /**
     * Looks up the stored name with the same whitespace- and case-insensitive match as isFavorite,
     * so "Ab C" removes a stored "abc". If nothing matches, it falls back to the raw input for the
     * exact-name removal.
     */
    fun removeFavorite(context: Context, summoner: String?): Boolean {
        val summonerName = summoner?.replace(Regex("\\p{Space}"), "")?.lowercase(Locale.getDefault())
        val stored = getFavorites(context).find {
            it.name?.replace(Regex("\\p{Space}"), "")?.lowercase(Locale.getDefault()) == summonerName
        }
        return removeItem(context, getKeyByServer(context, KEY_FAVORITE_PLAYERS_LOL), stored?.name ?: summoner)
    }

    fun clearFavorites(context: Context) {
        PrefUtils.putPref(context, getKeyByServer(context, KEY_FAVORITE_PLAYERS_LOL), null)
    }

    fun getFavorites(context: Context): List<Summoner> {
        return getItems(context, getKeyByServer(context, KEY_FAVORITE_PLAYERS_LOL))
    }

    fun getFavoriteString(context: Context): String {
        return PrefUtils.getPrefString(context, getKeyByServer(context, KEY_FAVORITE_PLAYERS_LOL))
    }

    /**
     * Compares names after removing every whitespace character and lowercasing in the default
     * locale, so "Ab C" and "abc" count as the same. A null name matches only a stored entry whose
     * name is also null.
     */
    fun isFavorite(context: Context, summoner: String?): Boolean {
        val items = getItems(context, getKeyByServer(context, KEY_FAVORITE_PLAYERS_LOL))
        val summonerName = summoner?.replace(Regex("\\p{Space}"), "")?.lowercase(Locale.getDefault())
        return items.find {
            it.name?.replace(Regex("\\p{Space}"), "")?.lowercase(Locale.getDefault()) == summonerName
        } != null
    }

    /**
     * Unlike addMyFavorite, this writes directly: it doesn't remove the summoner from favorites
     * and sends no widget broadcast.
     */
    @Throws(DataParseException::class)
    fun setMyFavorite(context: Context, summoner: Summoner?) {
        val string = BaseParser.getStringJson(summoner)
        PrefUtils.putPref(context, getKeyByServer(context, KEY_MY_FAVORITE_PLAYER_LOL), string)
    }

    /**
     * The summoner is taken out of the favorites list before any other check, so it is removed
     * even when the method then returns 201 because it is already my favorite. Returns 203 for
     * null, and 200 after saving and notifying widgets.
     */
    @Throws(DataParseException::class)
    fun addMyFavorite(context: Context, summoner: Summoner?): Int {
        if (isFavorite(context, summoner?.name)) {
            removeFavorite(context, summoner?.name)
        }
        if (summoner == null) {
            return 203
        } else if (isMyFavorite(context, summoner.name)) {
            return 201
        }
        val string = BaseParser.getStringJson(summoner)
        PrefUtils.putPref(context, getKeyByServer(context, KEY_MY_FAVORITE_PLAYER_LOL), string)

        WidgetManager.sendUpdateWidgetBroadcast("WIDGET_SUMMONER")

        return 200
    }

    /**
     * Uses an exact name comparison, without normalizing. When nothing is stored and the given
     * name is null, both sides are null and the result is true.
     */
    fun isMyFavorite(context: Context, summonerName: String?): Boolean {
        val favorite = getMyFavorite(context)
        return favorite?.name == summonerName
    }

    fun getMyFavorite(context: Context): Summoner? {
        val pref = PrefUtils.getPrefString(context, getKeyByServer(context, KEY_MY_FAVORITE_PLAYER_LOL))
        return DataParser.getSummoner(pref)
    }

    fun getMyFavoriteString(context: Context): String {
        return PrefUtils.getPrefString(context, getKeyByServer(context, KEY_MY_FAVORITE_PLAYER_LOL))
    }

    fun removeMyFavorite(context: Context) {
        PrefUtils.putPref(context, getKeyByServer(context, KEY_MY_FAVORITE_PLAYER_LOL), null)

        WidgetManager.sendUpdateWidgetBroadcast("WIDGET_SUMMONER")
    }
}
