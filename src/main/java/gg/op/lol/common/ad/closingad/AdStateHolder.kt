package closingad

import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.flow.StateFlow

/** The native ad kept for the app-exit dialog: none until an ad loader has loaded one. */
object AdStateHolder {
    var isLoaded: StateFlow<Boolean>? = null
    var loadedAd: NativeAd? = null
}
