// Stands in for the image hosts whose pictures (champions, profiles, tiers, community posts) Picasso loads for the LoL
// home-screen widgets: with no network under Robolectric, every http(s) picture is one plain grey square.
package gg.op.stubs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler

object ImageHostStandIn {

    private const val SIZE = 64

    /**
     * Puts in place of Picasso's singleton (the one PicassoProvider would build at the program's start) one that
     * answers web pictures itself; each test has an app of its own, so each gets a new one.
     */
    fun install(context: Context) {
        val picasso = Picasso.Builder(context.applicationContext).addRequestHandler(object : RequestHandler() {
            override fun canHandleRequest(data: Request) = data.uri?.scheme == "http" || data.uri?.scheme == "https"

            override fun load(request: Request, networkPolicy: Int) =
                    Result(Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }, Picasso.LoadedFrom.NETWORK)
        }).build()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, picasso)
    }
}
