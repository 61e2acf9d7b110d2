/*
 * Picks the game server key the app uses and builds the list of servers to choose from. Keys and
 * names come from two string-array resources, and getTypeList pairs them by position with a fixed
 * icon list, so all three must stay in the same order. The chosen key is stored in the "domain"
 * preference. setDefaultServer reads that preference, fills it from the device country when it is
 * empty, and returns the key in upper case.
 */
package gg.op.lol.android.utils

import android.content.Context

import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.Type

import java.util.Locale

object LolServerUtils {
    private fun getServerKeys(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.lol_server_key)
    }

    private fun getServerNames(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.lol_server_name)
    }

    fun cacheDomain(context: Context, domain: String) {
        PrefUtils.putPref(context, "domain", domain)
    }

    fun getDomain(context: Context): String {
        return PrefUtils.getPrefString(context, "domain")
    }

    fun getTypeList(context: Context): List<Type> {
        val imgs = listOf(
            R.drawable.icon_server_kor,
            R.drawable.icon_server_nor,
            R.drawable.icon_server_bra,
            R.drawable.icon_server_eur,
            R.drawable.icon_server_oce,
            R.drawable.icon_server_eur2,
            R.drawable.icon_server_jap,
            R.drawable.icon_server_las,
            R.drawable.icon_server_rus,
            R.drawable.icon_server_lan,
            R.drawable.icon_server_tur
        )
        val keys = getServerKeys(context)
        val names = getServerNames(context)
        // Indexes names and imgs by the key's position, so both need at least as many entries as
        // keys. For example, the fourth key gets the fourth name and icon_server_eur.
        return keys.mapIndexed { index, s ->
            Type(s, names[index], imgs[index])
        }
    }

    fun setDefaultServer(context: Context): String {
        val keys = getServerKeys(context)
        val domain = getDomain(context)
        val index = if (domain.isEmpty()) {
            // No cached server yet: pick one from the device's country and remember it
            val country = Locale.getDefault().country.lowercase()
            // Each branch looks up a key string in the resource array. For example, country "de"
            // gives keys.indexOf("euw"), the preference caches "euw", and the method returns
            // "EUW".
            when (country) {
                "ar", "bo", "cl", "py", "uy" -> keys.indexOf("las")
                "al", "ba", "by", "cz", "dk", "ee", "fi", "hr", "hu", "lt", "lv", "no", "pl", "rs", "se", "si", "sk" -> keys.indexOf("eune")
                "au", "nz" -> keys.indexOf("oce")
                "at", "be", "ch", "de", "es", "fr", "gb", "ie", "it", "lu", "nl", "pt" -> keys.indexOf("euw")
                "br" -> keys.indexOf(country)
                "ca", "us" -> keys.indexOf("na")
                "bz", "co", "cr", "cu", "ec", "gt", "hn", "lan", "mx", "ni", "pa", "sv", "ve" -> keys.indexOf("lan")
                "jp" -> keys.indexOf(country)
                "kr" -> keys.indexOf("www")
                "kz", "ru", "tm", "uz" -> keys.indexOf("ru")
                "tr" -> keys.indexOf(country)
                else -> keys.indexOf("na")
            }.also { index ->
                cacheDomain(context, keys[index])
            }
        } else {
            // Once a domain is cached, the locale is no longer consulted.
            keys.indexOf(domain)
        }

        // Only the returned value is uppercased; the preference keeps the resource's own case.
        return keys[index].uppercase()
    }
}
