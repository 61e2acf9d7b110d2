package gg.op.base.http

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

object NetworkStatusUtils {

    /**
     * Below M, the result is true only for a connected network that is mobile or Wi-Fi, or has the
     * GPRS or EVDO_A subtype. From M onward, cellular, Wi-Fi or Wi-Fi Aware transport counts. With no
     * active network the result is false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        // 1. 커넥티비티 매니저를 구한다.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false

        // 2. 버전 별 네트워크 여부 판단
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val networkInfo = cm.activeNetworkInfo

            return (networkInfo != null && networkInfo.isConnected &&
                ((networkInfo.type == ConnectivityManager.TYPE_MOBILE) ||
                (networkInfo.type == ConnectivityManager.TYPE_WIFI) ||
                (networkInfo.subtype == TelephonyManager.NETWORK_TYPE_GPRS) ||
                (networkInfo.subtype == TelephonyManager.NETWORK_TYPE_EVDO_A)))
        } else {
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)

            return ((networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) ||
                (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) ||
                (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) == true))
        }
    }
}
