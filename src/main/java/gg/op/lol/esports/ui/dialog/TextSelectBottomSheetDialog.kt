/*
 * Shows a Compose bottom sheet that lists strings and reports the tapped one. The caller fills
 * _textList, _onTextSelect and optionally _title before the dialog is shown. onViewCreated checks
 * these and builds the content, and both item and close clicks dismiss the sheet.
 */
package gg.op.lol.esports.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import gg.op.lol.common.util.BottomSheets
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import textselect.TextSelectBottomSheet
import util.Preconditions

@AndroidEntryPoint
class TextSelectBottomSheetDialog : Hilt_TextSelectBottomSheetDialog() {
    /**
     * These are plain fields and are not saved in the instance state. A dialog recreated by the
     * system therefore finds them null.
     */
    var _textList: List<String>? = null
    var _onTextSelect: ((String) -> Unit)? = null
    var _title: String = ""

    companion object {}

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.compose_fragment_transparent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With nothing to show or no one to notify, the sheet closes right away instead of
        // rendering an empty or dead list.
        if (_textList.isNullOrEmpty() || _onTextSelect == null) {
            dismiss()
            return
        }

        BottomSheets.expandFully(this, view)
        dialog?.window?.navigationBarColor = view.context.getColor(R.color.gray850)
        dialog?.window?.let(Preconditions::configureWindow)

        view.findViewById<ComposeView>(R.id.compose_view)
            .setContent {
                TextSelectBottomSheet(
                    title = _title,
                    textList = _textList.orEmpty(),
                    onItemClick = ::onItemClick,
                    onCloseClick = ::onCloseClick,
                )
            }
    }

    fun onCloseClick() {
        dismiss()
    }

    fun onItemClick(value: String) {
        // The callback runs before dismiss, so the caller gets the value even though the sheet
        // closes right after.
        _onTextSelect?.invoke(value)
        dismiss()
    }
}
