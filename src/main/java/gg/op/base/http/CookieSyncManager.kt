/*
 * Moves cookies between its inherited java.net cookie store and the WebView cookie manager through
 * one shared instance. syncWeb reads a URL's WebView cookies, saves _ga and _gid, prunes stored
 * cookies on that path and rewrites the pairs under the host. syncCookie clears the WebView
 * cookies, then copies matching stored cookies plus _ga and _gid, and flushes. Both methods use
 * the store of instance, not the store of the receiver.
 */
package gg.op.base.http

import android.net.Uri
import android.os.Build
import android.webkit.WebView
import java.net.CookieManager
import java.net.URI

class CookieSyncManager private constructor() : CookieManager() {
    /**
     * Empty means unknown; syncCookieByCookieManager fills each one only while it is still empty,
     * so the first value read stays.
     */
    var _ga = ""
    var _gid = ""
    /**
     * Holder calls init on a new object, and the fresh object that init returns becomes instance.
     */
    private object Holder {
        val instance = CookieSyncManager().init()
    }
    companion object {
        @get:JvmName("instanceValue")
        val instance: CookieSyncManager by lazy { Holder.instance }

        @JvmStatic
        fun getInstance(): CookieSyncManager = instance
    }

    /**
     * Returns the text between the first two '=' of the first matching item, else an empty string;
     * for example, ["a=1", " k=x=y"] with key "k" gives "x".
     */
    private fun getValueByKey(list: List<String>, key: String): String {
        for (item in list) {
            val cookie = item.split("=")
            if (cookie.count() >= 2) {
                if (isCookieKey(cookie[0], key)) {
                    return cookie[1]
                }
            }
        }
        return ""
    }

    /**
     * Removes all spaces, then compares case-sensitively: " _ga" matches "_ga", but "_GA" does
     * not.
     */
    private fun isCookieKey(cookieName: String, key: String): Boolean {
        return cookieName.replace(" ", "").equals(key)
    }

    /**
     * Strips a leading dot, then accepts an equal host or a subdomain host, ignoring case: ".b.c"
     * accepts "b.c" and "a.b.c" but not "xb.c"; null or empty input gives false.
     */
    private fun hostMatchesDomain(host: String?, domain: String?): Boolean {
        if (host == null || domain == null) return false
        val base = domain.removePrefix(".")
        if (base.isEmpty()) return false
        return host.equals(base, true) || host.endsWith(".$base", true)
    }

    fun init(): CookieSyncManager {
        return CookieSyncManager()
    }

    fun syncCookie(view: WebView?, url: String) {
        if (view == null) {
            return
        }
        if (url.isEmpty()) {
            return
        }
        try {
            val uri = Uri.parse(url)

            if (instance.cookieStore != null && instance.cookieStore.cookies != null) {
                val cookieManager = android.webkit.CookieManager.getInstance()
                // Cleared first, so the WebView ends up holding only what the loop below writes.
                cookieManager.removeAllCookie()

                (instance.cookieStore.cookies).forEach { cookie ->
                    if (hostMatchesDomain(uri.host, cookie.domain)) {
                        if (_ga.isNotEmpty()) {
                            cookieManager.setCookie(url, " _ga=$_ga")
                        }
                        if (_gid.isNotEmpty()) {
                            cookieManager.setCookie(url, " _gid=$_gid")
                        }
                        cookieManager.setCookie(url, "${cookie.name}=${cookie.value}")
                    }
                    // A null host becomes an empty string, which the fixed address contains, so
                    // this branch then runs; it writes the cookie to that address, not to url.
                    if (hostMatchesDomain(uri.host, cookie.domain) || "https://talk.example".contains(uri.host?.toString() ?: "", true)) {
                        if (_ga.isNotEmpty()) {
                            cookieManager.setCookie(url, " _ga=$_ga")
                        }
                        if (_gid.isNotEmpty()) {
                            cookieManager.setCookie(url, " _gid=$_gid")
                        }
                        cookieManager.setCookie("https://talk.example", "${cookie.name}=${cookie.value}")
                    }

                }
                android.webkit.CookieManager.getInstance().setAcceptCookie(true)
                // Writes the URL's current cookie string back onto itself. After that, API 21+
                // allows third-party cookies for view and flushes, while older versions use the
                // legacy sync.
                cookieManager.setCookie(url, cookieManager.getCookie(url))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(view, true)
                    cookieManager.flush()
                } else {
                    android.webkit.CookieSyncManager.getInstance().sync()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun syncWeb(url: String?) {
        if (url != null) {
            try {
                val cookieManager = android.webkit.CookieManager.getInstance()
                syncCookieByCookieManager(cookieManager, url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun syncCookieByCookieManager(cookieManager: android.webkit.CookieManager, url: String?) {
        if (url == null) {
            return
        }
        try {
            val uri = URI(url)
            val cookieList = cookieManager.getCookie(url)

            // Drops stored cookies whose path equals the URL's path; cookies on other paths stay.
            instance.cookieStore.cookies.forEach {
                if (it.path == uri.path)
                    instance.cookieStore.remove(uri, it)
            }
            if (cookieList != null) {
                val cookies = cookieList.split(";")

                // Read before the loop so the loop can swap the saved values into the matching
                // pairs.
                if (_ga.isEmpty()) { _ga = getValueByKey(cookies, "_ga") }
                if (_gid.isEmpty()) { _gid = getValueByKey(cookies, "_gid") }

                for (item in cookies) {
                    var value = item
                    val cookie = item.trim().split("=")
                    if (cookie.count() >= 2) {
                        if (_ga.isNotEmpty() && isCookieKey(cookie[0], "_ga")) { value = "${cookie[0]}=$_ga" }
                        if (_gid.isNotEmpty() && isCookieKey(cookie[0], "_gid")) { value = "${cookie[0]}=$_gid" }
                        // Each pair is set under uri.host, not url; items other than _ga and _gid
                        // keep their untrimmed text.
                        android.webkit.CookieManager.getInstance().setCookie(uri.host, value)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
