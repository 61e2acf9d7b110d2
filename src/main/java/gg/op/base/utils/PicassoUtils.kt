/*
 * Loads images with Picasso into ImageViews, home-screen widget RemoteViews, or synchronously into
 * Bitmaps. ImageView loads go through one lazily built Picasso instance whose downloader wraps
 * SimpleHttpClient.instance, while widget and bitmap loads use Picasso.get() instead. URLs without
 * a scheme are completed with https before loading. Each ImageView overload maps the optional
 * scale type the same way: none means fit only, CENTER_CROP crops, and every other type falls back
 * to centerInside.
 */
package gg.op.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.RemoteViews
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import gg.op.base.BaseApplication
import gg.op.base.http.SimpleHttpClient
import gg.op.base.utils.component.CircleTransform
import gg.op.base.utils.component.RoundedCornersTransformation

object PicassoUtils {
    private val TAG = PicassoUtils::class.java.simpleName

    /**
     * Holds the instance across calls for the life of the process; it is built from the context of
     * whichever call arrives first.
     */
    @SuppressLint("StaticFieldLeak")
    private var picasso: Picasso? = null

    private fun getInstance(context: Context): Picasso {
        if (picasso == null) {
            picasso = getTrustAllPicasso(context)
        }
        return picasso!!
    }

    private fun getTrustAllPicasso(context: Context): Picasso {
        val cacheClient = SimpleHttpClient.instance

        return Picasso.Builder(context).downloader(OkHttp3Downloader(cacheClient)).build()
    }

    fun display(context: Context, resId: Int, targetView: ImageView) {
        display(context, resId, targetView, false)
    }

    fun display(context: Context, resId: Int, targetView: ImageView, imageScaleType: ImageView.ScaleType) {
        display(context, resId, targetView, false, imageScaleType)
    }

    /**
     * Shared by the two shorter resource overloads, which pass isCircle false; the circle
     * transform is applied after fit and scaling.
     */
    fun display(context: Context, resId: Int, targetView: ImageView, isCircle: Boolean, imageType: ImageView.ScaleType? = null) {
        val request = getInstance(context).load(resId)

        if (imageType == null) {
            // fit defers the load until the ImageView has been measured and then scales the image
            // to its bounds.
            request.fit()
        } else {
            when (imageType) {
                ImageView.ScaleType.CENTER_CROP -> request.fit().centerCrop()
                ImageView.ScaleType.CENTER_INSIDE -> request.fit().centerInside()
                else -> request.fit().centerInside()
            }
        }

        if (isCircle)
            request.transform(CircleTransform())

        request.into(targetView)
    }

    fun display(context: Context, url: String?, targetView: ImageView) {
        display(context, url, targetView, false)
    }

    fun displayToRemoteViews(
        url: String?,
        appWidgetId: Int,
        resId: Int,
        remoteViews: RemoteViews,
        isCircle: Boolean = false
    ) {
        displayToRemoteViews(
            url,
            intArrayOf(appWidgetId),
            resId,
            remoteViews,
            isCircle
        )
    }

    fun displayToRemoteViews(
        url: String?,
        appWidgetIds: IntArray,
        resId: Int,
        remoteViews: RemoteViews,
        isCircle: Boolean = false
    ) {
        // A null URL leaves the widget view unchanged.
        if (url == null)
            return

        val imageUrl = StringUtils.setImageUrlPrefix(url)
        // Uses Picasso's default instance, not the cached one, and pushes the loaded image into
        // view resId of every listed widget.
        val request = Picasso.get().load(imageUrl)

        if (isCircle)
            request.transform(CircleTransform())

        // Loading into RemoteViews updates the widgets through AppWidgetManager, so no ImageView
        // is involved.
        request.into(remoteViews, resId, appWidgetIds)
    }

    fun display(context: Context, url: String?, targetView: ImageView, imageScaleType: ImageView.ScaleType) {
        display(context, url, targetView, false, imageScaleType)
    }

    fun display(context: Context, url: String?, targetView: ImageView, isCircle: Boolean, imageType: ImageView.ScaleType? = null) {
        val imageUrl =
            if (url != null && !url.startsWith("http")) {
                if (url.startsWith("//")) "https:$url" else "https://$url"
            } else url

        // Null or empty input is passed to Picasso as null, which starts no request.
        val _url = if (url == null || url.isEmpty()) null else imageUrl

        val request = getInstance(context).load(_url)

        if (imageType == null) {
            request.fit()
        } else {
            when (imageType) {
                ImageView.ScaleType.CENTER_CROP -> request.fit().centerCrop()
                ImageView.ScaleType.CENTER_INSIDE -> request.fit().centerInside()
                else -> request.fit().centerInside()
            }
        }

        if (isCircle)
            request.transform(CircleTransform())

        request.into(targetView)
    }

    /**
     * Unlike the isCircle overload, this one applies any caller-supplied Transformation after the
     * scale step.
     */
    fun display(
        context: Context,
        url: String?,
        targetView: ImageView,
        transformation: Transformation? = null,
        imageType: ImageView.ScaleType? = null
    ) {
        val imageUrl =
            if (url != null && url.startsWith("http")) url else "https://$url"

        val _url = if (url == null || url.isEmpty()) null else imageUrl

        val request = getInstance(context).load(_url)

        if (imageType == null) {
            request.fit()
        } else {
            when (imageType) {
                ImageView.ScaleType.CENTER_CROP -> request.fit().centerCrop()
                ImageView.ScaleType.CENTER_INSIDE -> request.fit().centerInside()
                else -> request.fit().centerInside()
            }
        }

        if (transformation != null) {
            request.transform(transformation)
        }

        request.into(targetView)
    }

    /**
     * Blocks until the image is downloaded and decoded; any exception, including Picasso's refusal
     * to run get() on the main thread, yields null.
     */
    fun getBitmapFromUrl(url: String?): Bitmap? {
        return try {
            Picasso.get().load(StringUtils.setImageUrlPrefix(url ?: "")).get()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Produces a square whose side is dp converted to pixels, center-cropped and then cut to a
     * circle.
     */
    fun getCircleBitmapFromUrl(url: String?, dp: Float): Bitmap? {
        return getBitmapFromUrl(url, dp, CircleTransform())
    }

    fun getRoundBitmapFromUrl(url: String?, dp: Float, radius: Float): Bitmap? {
        return getBitmapFromUrl(
            url,
            dp,
            RoundedCornersTransformation(radius, radius.toInt())
        )
    }

    private fun getBitmapFromUrl(
        url: String?,
        dp: Float,
        transformation: Transformation?
    ): Bitmap? {
        // Blank URLs return null without starting a request.
        if (url.isNullOrBlank())
            return null

        // Width and height both come from this one dp value, so the bitmap is square after
        // centerCrop and before the transformation runs.
        val size = BaseUtils.convertDpToPixel(dp, BaseApplication.context).toInt()
        val request = Picasso.get().load(StringUtils.setImageUrlPrefix(url)).resize(
            size,
            size
        ).centerCrop()

        transformation?.let { request.transform(it) }

        return try {
            request.get()
        } catch (e: Exception) {
            null
        }
    }
}
