/*
 * Keeps a recent-search list and a favorite list of player IDs in preferences, each under whatever
 * key the caller passes, so the key alone decides which list is touched. Reads, adds and
 * isFavorite all go through getItems, which first rewrites a stored "|"-separated value as JSON,
 * then caps the list and writes it back, so even a read updates the preference. Adds change that
 * capped list and save the whole array again. Removals go through removeItem, which does the same
 * format rewrite but no capping.
 */
package gg.op.common.utils

import android.content.Context
import gg.op.base.exception.DataParseException
import gg.op.base.http.BaseParser
import gg.op.base.utils.PrefUtils

/**
 * Stores two ID lists in preferences as JSON string arrays. Reads trim each list to its cap, and
 * ID matching is case-insensitive.
 */
object PlayerHistoryManager {
    /**
     * Both caps are 10. getItems drops entries past the cap on every read, and addRecentSearchItem
     * also trims the oldest entries when an add pushes the list past its cap.
     */
    const val MAX_RECENT_SEARCH_PLAYERS = 10
    const val MAX_FAVORITE_PLAYERS = 10

    /**
     * These codes are returned only by addFavoriteItem; RESULT_EMPTY_ID is also what it returns
     * after an exception is caught while saving.
     */
    const val RESULT_SUCCESS = 200
    const val RESULT_DUPLICATE = 201
    const val RESULT_LIMIT_OVER = 202
    const val RESULT_EMPTY_ID = 203

    private fun containsCaseInsensitive(string: String, arr: List<String>): Boolean {
        for (item in arr) {
            if (item.equals(string, true)) {
                return true
            }
        }
        return false
    }

    @Throws(DataParseException::class)
    private fun removeItem(context: Context, prefKey: String, id: String?): Boolean {
        // Returns false only for a null id or an empty stored value; otherwise true even when
        // nothing matched. The public remove wrappers ignore this result.
        if(id == null) return false
        val list = mutableListOf<String>()
        val stringList = PrefUtils.getPrefString(context, prefKey)
        if(stringList.isEmpty()) return false
        var jsonString = stringList
        // Stored value in the old "|"-separated format is rewritten as JSON
        if(jsonString.contains("|")) {
            val strings = jsonString.split("|")
            jsonString = BaseParser.getStringJson(strings)
            PrefUtils.putPref(context, prefKey, jsonString)
        }
        list.addAll(BaseParser.getStringListFromJson(jsonString))
        // Removes every entry equal to id, which is a case-insensitive match.
        list.removeAll { it.equals(id, true) }
        PrefUtils.putPref(context, prefKey, BaseParser.getStringJson(list))
        return true
    }

    fun getRecentSearchedItems(context: Context, prefKey: String): List<String> {
        val list = getItems(context, prefKey, MAX_RECENT_SEARCH_PLAYERS)
        return list
    }

    fun getFavoriteItems(context: Context, prefKey: String): List<String> {
        val list = getItems(context, prefKey, MAX_FAVORITE_PLAYERS)
        return list
    }

    /**
     * Moves id to the front. For example, a stored list [a, B, c] and id "b" gives [b, a, c], and
     * the stored spelling takes the new id's casing. With 10 entries and a new id, the oldest one
     * at the end is dropped. Returns true whenever id is non-empty.
     */
    fun addRecentSearchItem(context: Context, prefKey: String, id: String?): Boolean {
        var changed = false
        val list = getRecentSearchedItems(context, prefKey).toMutableList()
        if(id.isNullOrEmpty()) return false
        if(containsCaseInsensitive(id, list)) {
            list.removeAll { it.equals(id, true) }
        }
        list.add(0, id)
        while (list.size > MAX_RECENT_SEARCH_PLAYERS) {
            list.removeAt(list.size - 1)
        }
        PrefUtils.putPref(context, prefKey, BaseParser.getStringJson(list))
        changed = true
        return changed
    }

    /**
     * Checks run in order: empty, duplicate, then limit. So with 10 favorites, re-adding one that
     * is already there gives RESULT_DUPLICATE, not RESULT_LIMIT_OVER. New favorites are appended
     * at the end, unlike recent searches, which go in front.
     */
    fun addFavoriteItem(context: Context, prefKey: String, id: String?): Int {
        val list = getFavoriteItems(context, prefKey).toMutableList()

        if(id.isNullOrEmpty()) return RESULT_EMPTY_ID
        if(containsCaseInsensitive(id, list)) {
            return RESULT_DUPLICATE
        }
        if(list.size >= MAX_FAVORITE_PLAYERS) {
            return RESULT_LIMIT_OVER
        }
        try {
            list.add(id)
            PrefUtils.putPref(context, prefKey, BaseParser.getStringJson(list))
            return RESULT_SUCCESS
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RESULT_EMPTY_ID
    }

    /**
     * Identical to removeFavoriteItem; only prefKey selects the list.
     */
    @Throws(DataParseException::class)
    fun removeRecentSearchItem(context: Context, prefKey: String, id: String?) {
        removeItem(context, prefKey, id)
    }

    @Throws(DataParseException::class)
    fun removeFavoriteItem(context: Context, prefKey: String, id: String?) {
        removeItem(context, prefKey, id)
    }


    /**
     * Reading through getFavoriteItems also rewrites the stored value, so this check is not free
     * of side effects.
     */
    fun isFavorite(context: Context, prefKey: String, id: String?): Boolean {
        if(id.isNullOrEmpty()) return false
        val list = getFavoriteItems(context, prefKey)
        return containsCaseInsensitive(id, list)
    }

    /**
     * An empty string is what getItems treats as an empty list. This works for any key, not only
     * the favorite one.
     */
    fun clearFavoriteList(context: Context, prefKey: String) {
        PrefUtils.putPref(context, prefKey, "")
    }


    /**
     * Example: a stored "a|b|c" is split, saved as the JSON array of a, b, c and then parsed. With
     * 12 stored entries and max 10, the first 10 are kept and the last two are removed from
     * storage for good.
     */
    private fun getItems(
        context: Context,
        prefKey: String,
        max: Int
    ): List<String> {
        val list = mutableListOf<String>()
        var jsonString = PrefUtils.getPrefString(context, prefKey)
        if(jsonString.isEmpty()) return list

        // Stored value in the old "|"-separated format is rewritten as JSON
        if (jsonString.contains("|")) {
            val strings = jsonString.split("|")
            jsonString = BaseParser.getStringJson(strings)
            PrefUtils.putPref(context, prefKey, jsonString)
        }

        val recentList = BaseParser.getStringListFromJson(jsonString)
        recentList.forEachIndexed { index, s ->
            if (index < max)
                list.add(s)
        }
        // The list is written back even when nothing was trimmed or rewritten.
        PrefUtils.putPref(context, prefKey, BaseParser.getStringJson(list))
        return list
    }
}
