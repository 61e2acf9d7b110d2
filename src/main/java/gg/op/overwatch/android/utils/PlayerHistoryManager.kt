/*
 * Persists Overwatch player lists as JSON strings in preferences under four keys: the current
 * profile, a favorites list, a single "my favorite" and a recent-search list. Every list operation
 * reads the stored list through getItems, changes it in memory and writes the whole list back with
 * BaseParser.getStringJson, so nothing is cached between calls. Profile values are copied field by
 * field into ProfileBase before they are stored. The add methods report their outcome as 200
 * (added), 201 (already present), 202 (favorites full) or 203 (nothing done).
 */
package gg.op.overwatch.android.utils

import android.content.Context
import gg.op.base.exception.DataParseException
import gg.op.base.http.BaseParser
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.http.DataParser
import gg.op.overwatch.android.models.profile.Profile
import gg.op.overwatch.android.models.profile.ProfileBase
import java.util.Locale

object PlayerHistoryManager {
    /**
     * Preference keys; renaming any of them leaves data saved under the old key unreadable by
     * these methods.
     */
    private const val KEY_CURRENT_PROFILE_PLAYER_OW = "owCurrentProfilePlayer"

    private const val KEY_FAVORITE_PLAYERS_OW = "owFavoritePlayers"

    private const val KEY_MY_FAVORITE_PLAYER_OW = "owMyFavoritePlayer"

    private const val KEY_RECENT_SEARCHED_PLAYERS_OW = "owRecentSearchedPlayers"

    /**
     * When the parser yields null for the stored string, an empty list is returned, so callers can
     * iterate without null checks.
     */
    private fun getItems(context: Context, key: String): List<ProfileBase> {
        return DataParser.getPlayersBase(PrefUtils.getPrefString(context, key)) ?: ArrayList()
    }

    /**
     * Removes the first entry whose encodedId equals id exactly, with case and spaces significant.
     * It writes back only when an entry was actually removed; with no match it returns false and
     * leaves the preference untouched.
     */
    private fun removeItem(context: Context, key: String, id: String?): Boolean {
        getItems(context, key).toMutableList().apply {
            find { id == it.encodedId }?.let {
                if (remove(it)) {
                    PrefUtils.putPref(context, key, BaseParser.getStringJson(this))
                    return true
                }
            }
        }

        return false
    }

    /**
     * Overwrites the whole favorites list with copies of the given profiles, skipping the
     * duplicate check and the 10-entry limit that addFavorite enforces.
     */
    fun addAllFavorites(context: Context, list: List<Profile>) {
        val profilesBase = mutableListOf<ProfileBase>()

        for (profile in list) {
            profilesBase.add(
                ProfileBase(
                    name = profile.name,
                    tier = profile.tier,
                    encodedId = profile.encodedId,
                    level = profile.level,
                    rankIcon = profile.rankIcon,
                    competitiveRank = profile.competitiveRank,
                    competitive = profile.competitive,
                    portraitUrl = profile.portraitUrl,
                    timePlayed = profile.timePlayed
                )
            )
        }

        PrefUtils.putPref(context, KEY_FAVORITE_PLAYERS_OW, BaseParser.getStringJson(profilesBase))
    }

    /**
     * A null profile still stores a ProfileBase whose fields are all null; it does not clear the
     * key.
     */
    @Throws(DataParseException::class)
    fun addCurrentProfilePlayer(context: Context, profile: Profile?) {
        val profileBase = ProfileBase(
            name = profile?.name,
            tier = profile?.tier,
            encodedId = profile?.encodedId,
            level = profile?.level,
            rankIcon = profile?.rankIcon,
            competitiveRank = profile?.competitiveRank,
            competitive = profile?.competitive,
            portraitUrl = profile?.portraitUrl,
            timePlayed = profile?.timePlayed
        )

        PrefUtils.putPref(
            context,
            KEY_CURRENT_PROFILE_PLAYER_OW,
            BaseParser.getStringJson(profileBase)
        )
    }

    /**
     * Checks run in this order: null input gives 203, an existing favorite (matched ignoring
     * whitespace and case) gives 201, a full list shows an alert and gives 202, and otherwise a
     * copy is appended, saved and toasted for 200.
     */
    fun addFavorite(context: Context, profileBase: ProfileBase?): Int {
        val favoritePlayers = getItems(context, KEY_FAVORITE_PLAYERS_OW).toMutableList()

        if (profileBase != null) {
            if (isFavorite(context, profileBase.encodedId))
                return 201
            else if (favoritePlayers.size >= 10) {
                ViewUtils.showAlert(
                    context,
                    context.getString(R.string.message_limit_over_favorite)
                )
                return 202
            } else {
                try {
                    favoritePlayers.add(
                        ProfileBase(
                            name = profileBase.name,
                            tier = profileBase.tier,
                            encodedId = profileBase.encodedId,
                            level = profileBase.level,
                            rankIcon = profileBase.rankIcon,
                            competitiveRank = profileBase.competitiveRank,
                            competitive = profileBase.competitive,
                            portraitUrl = profileBase.portraitUrl,
                            timePlayed = profileBase.timePlayed
                        )
                    )

                    PrefUtils.putPref(
                        context,
                        KEY_FAVORITE_PLAYERS_OW,
                        BaseParser.getStringJson(favoritePlayers)
                    )
                    ViewUtils.showToast(context, R.string.message_add_favorite)
                    return 200
                } catch (e: Exception) {
                    // A failure while adding or saving is only printed and falls through to the
                    // 203 return.
                    e.printStackTrace()
                }
            }
        }

        return 203
    }

    /**
     * The player is taken out of the regular favorites first, so it is removed there even when the
     * result is 201.
     */
    fun addMyFavorite(context: Context, profile: Profile?): Int {
        if (isFavorite(context, profile?.encodedId)) {
            removeFavorite(context, profile?.encodedId)
        }

        return if (profile == null) {
            203
        } else if (isMyFavorite(context, profile.encodedId)) {
            201
        } else {
            val profileBase = ProfileBase(
                name = profile.name,
                tier = profile.tier,
                encodedId = profile.encodedId,
                level = profile.level,
                rankIcon = profile.rankIcon,
                competitiveRank = profile.competitiveRank,
                competitive = profile.competitive,
                portraitUrl = profile.portraitUrl,
                timePlayed = profile.timePlayed
            )

            PrefUtils.putPref(
                context,
                KEY_MY_FAVORITE_PLAYER_OW,
                BaseParser.getStringJson(profileBase)
            )

            200
        }
    }

    @Throws(DataParseException::class)
    fun addRecentSearch(context: Context, profile: Profile?) {
        val recentSearchs = getItems(context, KEY_RECENT_SEARCHED_PLAYERS_OW).toMutableList()

        if (profile != null) {
            val profileBase = ProfileBase(
                name = profile.name,
                tier = profile.tier,
                encodedId = profile.encodedId,
                level = profile.level,
                rankIcon = profile.rankIcon,
                competitiveRank = profile.competitiveRank,
                competitive = profile.competitive,
                portraitUrl = profile.portraitUrl,
                timePlayed = profile.timePlayed
            )

            // An entry with the same exact encodedId is moved to the front rather than added a
            // second time.
            val favoritePlayers = recentSearchs.find {
                it.encodedId == profileBase.encodedId
            }

            favoritePlayers?.let { recentSearchs.remove(it) }
            // Example: with 10 stored and the player at index 5, removal and insertion keep the
            // size at 10. A new player on a full list makes 11, and subList(0, 10) drops the
            // oldest, last entry.
            recentSearchs.add(0, profileBase)

            // Only the 10 most recent searches are kept
            PrefUtils.putPref(
                context,
                KEY_RECENT_SEARCHED_PLAYERS_OW,
                BaseParser.getStringJson(
                    if (recentSearchs.size > 10) recentSearchs.subList(0, 10) else recentSearchs
                )
            )
        }
    }

    /**
     * Writing null clears the stored favorites.
     */
    fun clearFavorites(context: Context) {
        PrefUtils.putPref(context, KEY_FAVORITE_PLAYERS_OW, null)
    }

    /**
     * Parses what addCurrentProfilePlayer stored; the result is nullable.
     */
    fun getCurrentPlayer(context: Context): ProfileBase? {
        return DataParser.getProfileBase(PrefUtils.getPrefString(context, KEY_CURRENT_PROFILE_PLAYER_OW))
    }

    /**
     * Returns the raw stored JSON without parsing it.
     */
    fun getFavoriteString(context: Context): String {
        return PrefUtils.getPrefString(context, KEY_FAVORITE_PLAYERS_OW)
    }

    fun getFavorites(context: Context): List<ProfileBase> {
       return getItems(context, KEY_FAVORITE_PLAYERS_OW)
    }

    /**
     * Reads with DataParser.getProfile, not the getProfileBase call used for the current player.
     */
    fun getMyFavorite(context: Context): ProfileBase? {
        return DataParser.getProfile(PrefUtils.getPrefString(context, KEY_MY_FAVORITE_PLAYER_OW))
    }

    fun getMyFavoriteString(context: Context): String {
        return PrefUtils.getPrefString(context, KEY_MY_FAVORITE_PLAYER_OW)
    }

    fun getRecentSearches(context: Context): List<ProfileBase> {
        return getItems(context, KEY_RECENT_SEARCHED_PLAYERS_OW)
    }

    /**
     * Both ids have all whitespace removed and are lowercased in the default locale, so "Ab c"
     * matches a stored "abc". Two null ids also count as equal.
     */
    fun isFavorite(context: Context, encodedId: String?): Boolean {
        return getItems(context, KEY_FAVORITE_PLAYERS_OW).any {
            it.encodedId?.replace("\\p{Space}".toRegex(), "")?.lowercase(Locale.getDefault()) ==
                    encodedId?.replace("\\p{Space}".toRegex(), "")?.lowercase(Locale.getDefault())

        }
    }

    /**
     * Exact comparison with no normalization.
     */
    fun isMyFavorite(context: Context, encodedId: String?): Boolean {
        return getMyFavorite(context)?.encodedId == encodedId
    }

    /**
     * Finds the stored entry with the loose match used by isFavorite and passes that entry's exact
     * id to removeItem, which compares exactly. So "Ab c" removes a stored "abc". When nothing
     * matches, the given id is passed on and the call returns false.
     */
    fun removeFavorite(context: Context, encodedId: String?) =
            removeItem(context, KEY_FAVORITE_PLAYERS_OW, getItems(context, KEY_FAVORITE_PLAYERS_OW).find {
                it.encodedId?.replace("\\p{Space}".toRegex(), "")?.lowercase(Locale.getDefault()) ==
                        encodedId?.replace("\\p{Space}".toRegex(), "")?.lowercase(Locale.getDefault())
            }?.encodedId ?: encodedId)

    /**
     * Writing null clears the single my-favorite entry.
     */
    fun removeMyFavorite(context: Context) {
        PrefUtils.putPref(context, KEY_MY_FAVORITE_PLAYER_OW, null)
    }

    /**
     * Removal here needs an exact id match, unlike removeFavorite.
     */
    fun removeRecentSearch(context: Context, encodedId: String?) =
            removeItem(context, KEY_RECENT_SEARCHED_PLAYERS_OW, encodedId)
}
