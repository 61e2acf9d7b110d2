/*
 * Shows a confirm-on-exit dialog as a DialogFragment whose view is a ComposeView, with an optional
 * Google native ad on top. newInstance stores a close callback in _onDismiss, and the fragment's
 * dismiss and view-destroy hooks run it. onCreateView reads the ad once from AdStateHolder and
 * passes it to DialogContent, which lays out the ad, the title text and two text buttons.
 * NativeAdView wraps the platform ad view in AndroidView and destroys it when its composition is
 * disposed. The "no" button dismisses the dialog, and "yes" finishes the host activity.
 */
package gg.op.lol.common.ad

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.DialogFragment
import closingad.AdStateHolder
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import gg.op.lol.android.R
import theme.AppTheme

/**
 * 앱 종료 확인 다이얼로그 — Compose DialogFragment.
 */
class ClosingAppDialogFragment : DialogFragment() {
    /**
     * Callback run when the dialog closes. It is public and nullable so newInstance can set it,
     * and onDismiss sets it to null after running it.
     */
    var _onDismiss: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Taken once each time the view is created. The ad is passed only when isLoaded holds
        // true, so a null isLoaded or a false value gives no ad and DialogContent leaves out the
        // ad block.
        val nativeAd = if (AdStateHolder.isLoaded?.value == true) AdStateHolder.loadedAd else null
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so destroying the view
            // disposes the composition and runs NativeAdView's onDispose cleanup.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                DialogContent(nativeAd)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onDismiss clears the callback after calling it, so one close calls it once.
        _onDismiss?.invoke()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        _onDismiss?.invoke()
        _onDismiss = null
    }

    @Composable
    fun DialogContent(ad: NativeAd?) {
        // A fixed 300 dp wide column: the ad, when present, sits above the title, then comes a 20
        // dp gap and the button row.
        Column(
            modifier = Modifier
                .width(300.dp)
                .background(AppTheme.colors.backgroundSecondary)
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 네이티브 광고
            ad?.let { NativeAdView(it) }

            // 안내 문구
            Text(
                text = stringResource(R.string.close_dialog_title),
                fontSize = 14.sp,
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.height(20.dp))

            // 버튼 (오른쪽 정렬)
            Row {
                // The weighted spacer takes all spare width, which pushes both buttons to the
                // right end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // "No" only dismisses the dialog, which leads to onDismiss and the stored
                // callback.
                Text(
                    text = stringResource(R.string.close_dialog_no),
                    fontSize = 12.sp,
                    color = AppTheme.colors.textAccent,
                    modifier = Modifier
                        .clickable { dismiss() }
                        .padding(8.dp, 4.dp),
                )
                // "Yes" finishes the host activity, not just the dialog, so the screen behind the
                // dialog closes too.
                Text(
                    text = stringResource(R.string.close_dialog_yes),
                    fontSize = 12.sp,
                    color = AppTheme.colors.textAccent,
                    modifier = Modifier
                        .clickable { requireActivity().finish() }
                        .padding(8.dp, 4.dp),
                )
            }
        }
    }

    @Composable
    fun NativeAdView(ad: NativeAd) {
        var nativeAdView: NativeAdView? = null

        Column(verticalArrangement = Arrangement.Top) {
            // The factory builds the view when AndroidView first creates it. There is no update
            // block, so the ad text copied into the new TextViews and Button is not bound again
            // later.
            AndroidView(
                factory = { context ->
                    NativeAdView(context).apply {
                        val loadedAd = ad
                        headlineView = TextView(context).apply {
                            text = loadedAd.headline
                            setTextColor(Color.WHITE)
                        }
                        bodyView = TextView(context).apply {
                            text = loadedAd.body
                        }
                        callToActionView = Button(context).apply {
                            text = loadedAd.callToAction
                            setTextColor(Color.WHITE)
                        }
                        // The asset views show only as the ad view's own children.
                        addView(LinearLayout(context).apply {
                            orientation = LinearLayout.VERTICAL
                            addView(headlineView)
                            addView(bodyView)
                            addView(callToActionView)
                        })
                        // Called after the headline, body and call-to-action views are assigned
                        // and attached, so the ad is bound to views that are already inside this
                        // ad view.
                        setNativeAd(loadedAd)
                        nativeAdView = this
                    }
                },
            )
        }

        // Dispose 시 광고 뷰 해제
        DisposableEffect(ad) {
            // Runs when ad changes or when this composable leaves composition; destroy() releases
            // the platform ad view's resources.
            onDispose {
                nativeAdView?.destroy()
                nativeAdView = null
            }
        }
    }

    companion object {
        /**
         * ClosingAppDialogFragment 생성자.
         * @param onDismiss 다이얼로그가 닫힐 때 호출.
         */
        fun newInstance(onDismiss: (() -> Unit)? = null): ClosingAppDialogFragment {
            // The callback lives only in this instance's field, not in the arguments Bundle.
            return ClosingAppDialogFragment().apply {
                _onDismiss = onDismiss
            }
        }
    }
}
