/*
 * Hosts a composable description sheet in the app theme whose connect button runs a caller-set
 * callback and then closes the dialog.
 */
package app.gg.summoner.dialog

import androidx.compose.runtime.Composable
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme

@AndroidEntryPoint
class RsoDescriptionBottomSheetDialog : BaseComposeDialog() {

    companion object {
        fun newInstance() = RsoDescriptionBottomSheetDialog()
    }

    var onConnectClick: (() -> Unit)? = null

    /**
     * With no callback set, a tap only dismisses the dialog.
     */
    fun connect() {
        onConnectClick?.invoke()
        dismiss()
    }

    @Composable
    override fun Content() {
        AppTheme {
            RsoDescriptionContent(
                onConnectClick = { connect() }
            )
        }
    }
}
