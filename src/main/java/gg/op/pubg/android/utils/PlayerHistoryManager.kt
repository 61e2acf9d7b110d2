/*
 * Keeps three player records in preferences as JSON: a favorites list, a recent-search list and a
 * single "my favorite" entry. Reads go through getItems or getMyFavorite, which parse the stored
 * string with DataParser. Writes serialize with BaseParser and store with PrefUtils.putPref. Each
 * list change reads the whole stored list, edits a mutable copy and writes the whole list back, so
 * two such calls running at once can overwrite each other. addMyFavorite takes a player out of the
 * favorites list before it fills the single slot.
 */
package gg.op.pubg.android.utils

import android.content.Context
import gg.op.base.exception.DataParseException
import gg.op.base.http.BaseParser
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.user.Favorite

object PlayerHistoryManager {
    private const val KEY_FAVORITE_PLAYER_PUBG = "pubgFavoritePlayers"
    private const val KEY_RECENT_SEARCHED_PLAYERS_PUBG = "pubgRecentSearchedPlayers"
    private const val KEY_MY_FAVORITE_PLAYER_PUBG = "pubgMyFavoritePlayer"

    /**
     *  @return 201 - Already in the list
     *  @return 202 - Exceeded limit of the list size
     *  @return 203 - Can't add 'null' to the list
     *  @return 200 - Successfully added to the list
     */
    fun addFavorite(context: Context, favorite: Favorite?): Int {
        // The stored list is read before the null check, so it is read even when favorite is null.
        val favoriteList = getFavorites(context).toMutableList()
        return when {
            favorite == null -> 203
            // This check comes before the size limit, so a duplicate on a full list returns 201
            // and shows no alert. The match ignores whitespace and case, so "Foo Bar" counts as a
            // duplicate of "foobar".
            isFavorite(context, favorite.nickname) -> 201
            // At most 10 entries are kept. With 10 already stored, the next add shows the alert
            // and returns 202.
            favoriteList.size >= 10 -> {
                ViewUtils.showAlert(context, context.getString(R.string.message_limit_over_favorite))
                202
            }
            else -> {
                try {
                    favoriteList.add(favorite)
                    PrefUtils.putPref(context, KEY_FAVORITE_PLAYER_PUBG, BaseParser.getStringJson(favoriteList))
                    ViewUtils.showToast(context, R.string.message_add_favorite)
                    200
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure while serializing or storing also returns 203, the same code as a
                    // null favorite.
                    203
                }
            }
        }
    }

    @Throws(DataParseException::class)
    fun addRecentSearch(context: Context, favorite: Favorite?) {
        val recentSearches = getRecentSearches(context).toMutableList()
        // The match here is an exact, case-sensitive one, unlike isFavorite. An existing entry is
        // taken out and then added again at index 0, so a repeated search moves to the front
        // instead of appearing twice.
        favorite?.let {
            // if it is already exist, then remove it from the list, then it will add at first
            val favoriteOne = recentSearches.firstOrNull { originalFavorite -> originalFavorite.nickname == it.nickname }
            if (favoriteOne != null) {
                recentSearches.remove(favoriteOne)
            }
        } ?: return
        recentSearches.add(0, favorite)
        // we do not want to save every search history, keep small list all the time
        val list = if (recentSearches.size > 10) {
            recentSearches.subList(0, 10)
        } else {
            recentSearches
        }
        PrefUtils.putPref(context, KEY_RECENT_SEARCHED_PLAYERS_PUBG, BaseParser.getStringJson(list))
    }

    /**
     * Replaces the whole stored favorites list as given, with no limit or duplicate check.
     */
    fun addAllFavorites(context: Context, list: List<Favorite>) {
        val json = BaseParser.getStringJson(list)
        PrefUtils.putPref(context, KEY_FAVORITE_PLAYER_PUBG, json)
    }

    /**
     * add my favorite player which is user searched and favorite records.
     */
    @Throws(DataParseException::class)
    fun addMyFavorite(context: Context, favorite: Favorite?): Int {
        // The removal runs before the null and duplicate checks, so the player leaves the
        // favorites list even when 201 is returned. isFavorite matches loosely, but removeFavorite
        // needs an exact nickname.
        if (isFavorite(context, favorite?.nickname)) {
            removeFavorite(context, favorite?.nickname)
        }
        return when {
            favorite == null -> 203
            // The comparison is an exact nickname match; see isMyFavorite.
            isMyFavorite(context, favorite.nickname) -> 201
            else -> {
                setMyFavorite(context, favorite)
                200
            }
        }
    }

    fun clearFavorites(context: Context) {
        // Storing null under the key is how the list is cleared. removeMyFavorite does the same
        // for the single entry.
        PrefUtils.putPref(context, KEY_FAVORITE_PLAYER_PUBG, null)
    }

    fun getFavoriteString(context: Context): String {
        return PrefUtils.getPrefString(context, KEY_FAVORITE_PLAYER_PUBG)
    }

    private fun getItems(context: Context, key: String): List<Favorite> {
        val favoritesJson = PrefUtils.getPrefString(context, key)
        // When the parser returns null, an empty list is returned, so callers never get null.
        return DataParser.getFavorites(favoritesJson) ?: ArrayList()
    }

    fun getFavorites(context: Context): List<Favorite> {
        return getItems(context, KEY_FAVORITE_PLAYER_PUBG)
    }

    fun getMyFavorite(context: Context): Favorite? {
        val myFavoritePlayerJson = PrefUtils.getPrefString(context, KEY_MY_FAVORITE_PLAYER_PUBG)
        return DataParser.getFavorite(myFavoritePlayerJson)
    }

    fun getMyFavoriteString(context: Context): String {
        return PrefUtils.getPrefString(context, KEY_MY_FAVORITE_PLAYER_PUBG)
    }

    fun getRecentSearches(context: Context): List<Favorite> {
        return getItems(context, KEY_RECENT_SEARCHED_PLAYERS_PUBG)
    }

    fun isFavorite(context: Context, nickname: String?): Boolean {
        var isFound = false
        val favorites = getFavorites(context)
        if (favorites.isNotEmpty()) {
            for (favorite in favorites) {
                // Both sides have every \p{Space} character removed and are lowercased, so "Foo
                // Bar" equals "foobar". A null nickname matches a stored favorite whose nickname
                // is also null.
                if (favorite.nickname?.replace("\\p{Space}".toRegex(), "")?.toLowerCase() == nickname?.replace("\\p{Space}".toRegex(), "")?.toLowerCase()) {
                    isFound = true
                    break
                }
            }
        }
        return isFound
    }

    fun isMyFavorite(context: Context, nickname: String?): Boolean {
        val favorite = getMyFavorite(context)
        // With nothing stored, this compares null to nickname, so it is true only when nickname is
        // null.
        return favorite?.nickname == nickname
    }

    private fun removeItem(context: Context, key: String, nickname: String?): Boolean {
        var isRemoved = false
        val recentSearches = getItems(context, key).toMutableList()
        // Only the first exact match is removed. The list is rewritten only when something was
        // actually removed.
        recentSearches.firstOrNull { nickname == it.nickname }?.let {
            if (recentSearches.remove(it)) {
                PrefUtils.putPref(context, key, BaseParser.getStringJson(recentSearches))
                isRemoved = true
            }
        }
        return isRemoved
    }

    fun removeFavorite(context: Context, nickname: String?): Boolean = removeItem(context, KEY_FAVORITE_PLAYER_PUBG, nickname)

    fun removeMyFavorite(context: Context) {
        PrefUtils.putPref(context, KEY_MY_FAVORITE_PLAYER_PUBG, null)
    }

    fun removeRecentSearch(context: Context, nickname: String?): Boolean = removeItem(context, KEY_RECENT_SEARCHED_PLAYERS_PUBG, nickname)

    @Throws(DataParseException::class)
    fun setMyFavorite(context: Context, favorite: Favorite?) {
        // A null favorite is passed straight to the serializer.
        PrefUtils.putPref(context, KEY_MY_FAVORITE_PLAYER_PUBG, BaseParser.getStringJson(favorite))
    }
}
