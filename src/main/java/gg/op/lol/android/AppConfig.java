/*
 * Holds app-wide configuration as a singleton: fixed lists of selectable servers and web
 * languages, the request domain and user agent string, and objects such as the logged account and
 * analytics tracker. initialize must run first with a Context, because it fills the static lists
 * and stores the Context that the preference-backed getters read. The current server and language
 * come from saved preferences and fall back to defaults. Setting either one saves it and
 * recomputes the derived static values. getUrl expands URL templates against the domain computed
 * by initUrls, so initUrls must run before URLs are built.
 */
package gg.op.lol.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;

import com.google.android.gms.analytics.Tracker;

import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.account.MyAccount;
import gg.op.lol.android.model.app.Status;
import gg.op.lol.android.model.config.LanguageItem;
import gg.op.lol.android.model.config.ServerItem;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.PreferenceManager;
import gg.op.lol.android.utility.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppConfig extends AbstractSingleton {
    private static final String TAG = Logger.makeLogTag(AppConfig.class);

    public MyAccount loggedAccount;
    public static String APP_VERSION;
    /**
     * Stays null until initUrls runs, and getUrl substitutes it into every non-esports template.
     */
    public static String APP_DOMAIN;
    public static String USER_AGENT;
    /**
     * True only when the current server's domain head is "www"; when false, getUrl rewrites https
     * URLs to http.
     */
    public static boolean sIsAllowHttpsProtocol;

    public static List<ServerItem> sServerList;
    public static List<LanguageItem> sLanguageList;

    public static String sCurrentWebLanguage;

    /**
     * Templates carrying a {APP_DOMAIN} placeholder that getUrl fills in.
     */
    public static String URL_APP_STATUS = "http://{APP_DOMAIN}/app/main.json/";
    public static String URL_INDEX = "http://{APP_DOMAIN}/app/index.json/";
    public static String URL_SUMMONER_TIER = "http://{APP_DOMAIN}/app/summoner/tier.json/";

    public Bitmap exitPopupAdBitmap;

    public Alert noticeAlert;

    public CookieSyncManager cookieSyncManager;

    /**
     * Makes initialize build the lists and cookie manager once, even if it is called repeatedly;
     * mContext is still replaced on every call.
     */
    private boolean mIsInitialized = false;

    private Context mContext;

    public Status appStatus;

    public Tracker analyticsTracker;

    @Override
    public void init() {

    }

    public void initialize(Context context) {
        mContext = context;

        if(!mIsInitialized) {
            sServerList = new ArrayList<>();
            // Order matters: offset 0 is the fallback server for an empty or unknown preference,
            // and getServerOffsetByDomainHead returns indexes into this order.
            sServerList.add(new ServerItem("www", "Korea", R.drawable.icon_server_kor));
            sServerList.add(new ServerItem("jp", "Japan", R.drawable.icon_server_jap));
            sServerList.add(new ServerItem("euw", "Europe West", R.drawable.icon_server_eur));
            sServerList.add(new ServerItem("oce", "Oceania", R.drawable.icon_server_oce));
            sServerList.add(new ServerItem("las", "LAS", R.drawable.icon_server_las));
            sServerList.add(new ServerItem("ru", "Russia", R.drawable.icon_server_rus));
            sServerList.add(new ServerItem("na", "North America", R.drawable.icon_server_nor));
            sServerList.add(new ServerItem("eune", "Europe Nordic & East", R.drawable.icon_server_eur2));
            sServerList.add(new ServerItem("br", "Brazil", R.drawable.icon_server_bra));
            sServerList.add(new ServerItem("lan", "LAN", R.drawable.icon_server_lan));
            sServerList.add(new ServerItem("tr", "Turkey", R.drawable.icon_server_tur));

            sLanguageList = new ArrayList<>();
            // Keys are matched against the saved preference and against the device locale, so key
            // "ja" matches a ja_JP device through its language part.
            sLanguageList.add(new LanguageItem("ko_KR", "Korean", "한국어", "ko_KR"));
            sLanguageList.add(new LanguageItem("en_US", "English (USA)", "English", "en_US"));
            sLanguageList.add(new LanguageItem("ja", "Japanese", "日本語", "ja_JP"));
            sLanguageList.add(new LanguageItem("pl", "Polish", "język polski", "pl_PL"));
            sLanguageList.add(new LanguageItem("fr", "French", "français", "fr_FR"));
            sLanguageList.add(new LanguageItem("de", "German", "Deutsch", "de_DE"));
            sLanguageList.add(new LanguageItem("es", "Spanish", "español", "es_ES"));
            sLanguageList.add(new LanguageItem("nl", "Dutch", "Nederlands", "nl_NL"));
            sLanguageList.add(new LanguageItem("da", "Danish", "dansk", ""));
            sLanguageList.add(new LanguageItem("sv", "Swedish", "Svenska", ""));
            sLanguageList.add(new LanguageItem("no", "Norwegian", "Norsk", ""));
            sLanguageList.add(new LanguageItem("ru", "Russian", "русский язык", "ru_RU"));
            sLanguageList.add(new LanguageItem("hu", "Hungarian", "magyar", "hu_HU"));
            sLanguageList.add(new LanguageItem("fi", "Finnish", "suomi", ""));
            sLanguageList.add(new LanguageItem("tr", "Turkish", "Türkçe", "tr_TR"));
            sLanguageList.add(new LanguageItem("ro", "Romanian", "limba română", "ro_RO"));
            sLanguageList.add(new LanguageItem("pt", "Portuguese", "português", "pt_BR"));
            sLanguageList.add(new LanguageItem("zh", "Simplified Chinese", "中文", ""));
            sLanguageList.add(new LanguageItem("sr", "Serbian", "српски језик", ""));
            sLanguageList.add(new LanguageItem("it", "Italian", "italiano", "it_IT"));

            // Reads the screen width in pixels so it can be put into the user agent in dp.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            APP_VERSION = Utility.getApkVersion(context);
            // The dp width is cast to int, dropping any fraction.
            USER_AGENT = "OP.GG Mobile Android (" + APP_VERSION + "); X-DEVICE-WIDTH=" + (int)Utility.convertPixelToDp(size.x, mContext);

            // createInstance has to run before getInstance can return the manager.
            CookieSyncManager.createInstance(context);
            cookieSyncManager = CookieSyncManager.getInstance();

            mIsInitialized = true;
        }
    }

    /**
     * Copies the key of the saved or default language into sCurrentWebLanguage, which callers read
     * statically.
     */
    public void initCurrentWebLanguage() {
        LanguageItem currentLanguage = getCurrentLanguageItem();
        sCurrentWebLanguage = currentLanguage.key;
    }

    public void initUrls() {
        ServerItem currentServer = getCurrentServerItem();
        // The domain is the saved server's head plus a fixed suffix, so a saved "euw" yields a
        // host starting with "euw.".
        APP_DOMAIN = currentServer.domainHead + ".op.gg";

        sIsAllowHttpsProtocol = currentServer.domainHead.equals("www");
    }

    /**
     * Returns 0 for an unknown head, which callers cannot tell apart from a match on the first
     * entry, "www".
     */
    public static int getServerOffsetByDomainHead(String domainHead) {
        for (int offset = 0; offset < sServerList.size(); offset++) {
            if (sServerList.get(offset).domainHead.equals(domainHead)) {
                return offset;
            }
        }

        return 0;
    }

    /**
     * Like the server lookup, a missing key gives 0, the first language.
     */
    public static int getLanguageOffsetByKey(String key) {
        for (int offset = 0; offset < sLanguageList.size(); offset++) {
            LanguageItem item = sLanguageList.get(offset);

            if (item.key.equals(key)) {
                return offset;
            }
        }

        return 0;
    }

    /**
     * Returns null when the key is absent; getDefaultWebLanguage checks for that.
     */
    private LanguageItem getLanguageItemByKey(String key) {
        for (LanguageItem item : sLanguageList) {
            if (item.key.equals(key)) {
                return item;
            }
        }

        return null;
    }

    public ServerItem getCurrentServerItem() {
        // The preference is read on every call, with nothing cached, so a change made through
        // setCurrentServerDomainHead shows up at once.
        String domainHead = PreferenceManager.get(mContext, "config.serverDomainHead");
        if(domainHead == null || domainHead.equals("")) { // 초기 상태 -> 기본값 지정
            return sServerList.get(0);
        } else { // 이미 선택해놓은 서버가 있을 경우
            for (ServerItem item:sServerList) {
                if(item.domainHead.equals(domainHead)) {
                    return item;
                }
            }

            return sServerList.get(0);
        }
    }

    public LanguageItem getCurrentLanguageItem() {
        // An empty or unknown saved key falls through to the locale-based default.
        String key = PreferenceManager.get(mContext, "config.webLanguage");

        if(key == null || key.equals("")) {
            return getDefaultWebLanguage();
        } else {
            for (LanguageItem item : sLanguageList) {
                if (item.key.equals(key)) {
                    return item;
                }
            }

            return getDefaultWebLanguage();
        }
    }

    public LanguageItem getDefaultWebLanguage() {
        // Uses the system configuration's locale, not any locale set inside this app.
        Locale current = Resources.getSystem().getConfiguration().locale;

        LanguageItem item;
        for(int offset = 0; offset < sLanguageList.size(); offset++) {
            item = sLanguageList.get(offset);

            // Full locale first, then bare language: a pt_BR device fails "pt_BR" but matches
            // "pt". An en_GB device matches neither "en_GB" nor "en", because the key is "en_US",
            // so it falls through to the fallback below.
            if(item.key.equals(current.toString()) || item.key.equals(current.getLanguage())) {
                return item;
            }
        }

        item = getLanguageItemByKey("en_US");
        if(item != null) {
            return item;
        } else {
            // Reached only if "en_US" is not in the list.
            return sLanguageList.get(0);
        }
    }

    public void setCurrentServerDomainHead(String domainHead) {
        PreferenceManager.set(mContext, "config.serverDomainHead", domainHead);
        // Saving comes first because initUrls reads the server back from preferences to recompute
        // APP_DOMAIN and the https flag.
        initUrls();
    }

    public void setCurrentLanguageKey(String key) {
        PreferenceManager.set(mContext, "config.webLanguage", key);
        // Saved first so initCurrentWebLanguage reads the new key back.
        initCurrentWebLanguage();
    }

    public static String getUrl(String url) {
        String result;

        // Esports URLs always use the www host, whatever server is selected.
        if(url.startsWith("http://{APP_DOMAIN}/app/esports")) {
            result = url.replaceAll("\\{APP_DOMAIN\\}", "www.op.gg");
        } else {
            result = url.replaceAll("\\{APP_DOMAIN\\}", APP_DOMAIN);
        }

        if(!sIsAllowHttpsProtocol) {
            if(result.startsWith("https://")) {
                result = "http://" + result.substring(8);
            }
        }

        // With the system property gg.op.api.server (the API stand-in) set, <head>.<site>/<path> is asked of that server as
        // <server><head>.gen1.example/<path>.
        String server = System.getProperty("gg.op.api.server");
        if (server != null) {
            String hostAndPath = result.substring(result.indexOf("://") + 3);
            result = server + hostAndPath.substring(0, hostAndPath.indexOf('.')) + ".gen1.example" + hostAndPath.substring(hostAndPath.indexOf('/'));
        }

        return result;
    }
}
