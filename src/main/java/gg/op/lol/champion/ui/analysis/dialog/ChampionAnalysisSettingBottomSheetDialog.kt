/*
 * Shows a bottom sheet whose Compose content lets the user pick analysis settings, then hands the
 * choice back through a callback. The caller sets settingData and onConfirmClick before the sheet
 * is shown. onCreateDialog makes the sheet open fully expanded, onCreateView inflates a host
 * layout, and onViewCreated fills its ComposeView. A confirm in the content runs the callback and
 * then closes the sheet.
 */
package gg.op.lol.champion.ui.analysis.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView

import util.setupDialogWindow

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.R

import filter.AnalysisFilter

import setting.AnalysisSettingData

import option.AnalysisOption

class ChampionAnalysisSettingBottomSheetDialog: BottomSheetDialogFragment() {

    /**
     * Must be set before the view is created; when it is null, onViewCreated dismisses the sheet
     * without showing content.
     */
    var settingData: AnalysisSettingData? = null
    /**
     * May stay null, in which case confirming only closes the sheet.
     */
    var onConfirmClick: ((option: AnalysisOption, filter: AnalysisFilter, serverName: String) -> Unit)? = null

    override fun getTheme(): Int {
        return gg.op.lol.android.R.style.BottomSheetDialogTheme
    }

    /**
     * Runs the callback before dismiss(), so the caller gets the selection first.
     */
    fun onConfirm(option: AnalysisOption, filter: AnalysisFilter, serverName: String) {
        onConfirmClick?.invoke(option, filter, serverName)
        dismiss()
    }

    fun onDismiss() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).run {
                // Open the sheet fully expanded once it is shown
                setOnShowListener { di: DialogInterface ->
                    val bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
                    // Finds the sheet container by the Material library's id; the cast expects it
                    // to be a FrameLayout.
                    val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                    val behaviour: BottomSheetBehavior<FrameLayout> =
                        BottomSheetBehavior.from(bottomSheetInternal)
                    // Expanded state shows all content instead of the default peek height.
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout only hosts a ComposeView, which onViewCreated fills.
        return inflater.inflate(gg.op.lol.android.R.layout.compose_fragment_transparent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.navigationBarColor = view.context.getColor(gg.op.lol.android.R.color.gray850)
        dialog?.window?.setupDialogWindow()

        val composeView = view.findViewById<ComposeView>(gg.op.lol.android.R.id.compose_view)

        // Guards the non-null assertion on settingData below.
        if (settingData == null) {
            dismiss()
            return
        }

        composeView.setContent {
            ChampionAnalysisFilterBottomSheetContent(
                settingData = settingData!!,
                onConfirmClick = ::onConfirm,
                onCloseClick = ::onDismiss
            )
        }
    }

}
