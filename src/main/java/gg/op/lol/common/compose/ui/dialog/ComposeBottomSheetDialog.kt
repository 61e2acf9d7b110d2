/*
 * The sheet's view is a bare ComposeView whose content is set after super.onViewCreated;
 * subclasses override Content, which draws nothing by default.
 */
package gg.op.lol.common.compose.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose content is [Content], set when its view is created. */
abstract class ComposeBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * onViewCreated casts the view to ComposeView, so an override returning another view type
     * would throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).setContent { Content() }
    }

    @Composable
    open fun Content() {
    }
}
