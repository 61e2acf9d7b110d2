/*
 * Keeps two lists of summoner names, favorites and recent searches, each stored under one
 * preference key as a single string joined with |. Every change reads the list, edits it in memory
 * and writes the whole string back. Removing the last name writes null, which deletes the key.
 */
package gg.op.lol.android.utility;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SummonerHistoryManager {

    /**
     * Favorites keep insertion order with the newest last, and a name already present is rejected
     * with false. Example: stored "a|b" plus c becomes "a|b|c".
     */
    public static boolean addFavorite(Context context, String summonerName) {
        List<String> items = getFavoriteItems(context);
        if (items.contains(summonerName)) {
            return false;
        }

        items.add(summonerName);
        String newItems = null;
        for (String name : items) {
            if (newItems == null) {
                newItems = name;
            } else {
                newItems += "|" + name;
            }
        }
        PreferenceManager.set(context, "favoriteSummoners", newItems);
        return true;
    }

    /**
     * Recent searches put the newest first and keep at most 10, dropping the oldest. A name
     * already in the list returns false and is not moved to the front.
     */
    public static boolean addRecentSearched(Context context, String summonerName) {
        List<String> items = getRecentSearchedItems(context);
        if (items.contains(summonerName)) {
            return false;
        }

        items.add(0, summonerName);
        while (items.size() > 10) {
            items.remove(items.size() - 1);
        }
        String newItems = null;
        for (String name : items) {
            if (newItems == null) {
                newItems = name;
            } else {
                newItems += "|" + name;
            }
        }
        PreferenceManager.set(context, "recentSearchedSummoners", newItems);
        return true;
    }

    /**
     * The regex [|] splits on a literal pipe, so names must not contain |, or they come back as
     * several entries. An unset or empty value gives an empty, mutable list.
     */
    public static List<String> getFavoriteItems(Context context) {
        List<String> items = new ArrayList<>();
        String value = PreferenceManager.get(context, "favoriteSummoners");
        if (value != null && !value.equals("")) {
            items.addAll(Arrays.asList(value.split("[|]")));
        }
        return items;
    }

    public static List<String> getRecentSearchedItems(Context context) {
        List<String> items = new ArrayList<>();
        String value = PreferenceManager.get(context, "recentSearchedSummoners");
        if (value != null && !value.equals("")) {
            items.addAll(Arrays.asList(value.split("[|]")));
        }
        return items;
    }

    public static boolean isFavorite(Context context, String summonerName) {
        return getFavoriteItems(context).contains(summonerName);
    }

    /**
     * List.remove drops only the first match, which is enough because the add methods reject
     * duplicates.
     */
    public static boolean removeFavorite(Context context, String summonerName) {
        List<String> items = getFavoriteItems(context);
        if (!items.contains(summonerName)) {
            return false;
        }

        items.remove(summonerName);
        String newItems = null;
        for (String name : items) {
            if (newItems == null) {
                newItems = name;
            } else {
                newItems += "|" + name;
            }
        }
        PreferenceManager.set(context, "favoriteSummoners", newItems);
        return true;
    }

    public static boolean removeRecentSearched(Context context, String summonerName) {
        List<String> items = getRecentSearchedItems(context);
        if (!items.contains(summonerName)) {
            return false;
        }

        items.remove(summonerName);
        String newItems = null;
        for (String name : items) {
            if (newItems == null) {
                newItems = name;
            } else {
                newItems += "|" + name;
            }
        }
        PreferenceManager.set(context, "recentSearchedSummoners", newItems);
        return true;
    }

}
