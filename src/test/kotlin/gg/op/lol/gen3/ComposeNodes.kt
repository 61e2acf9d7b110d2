package gg.op.lol.gen3

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties

/** The semantics nodes of the composables shown under this view, in drawing order. */
fun View.composeNodes(): List<SemanticsNode> {
    if (this is RootForTest) {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        walk(semanticsOwner.unmergedRootSemanticsNode)
        return out
    }
    return if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).composeNodes() } else emptyList()
}

/** The texts composables show under this view. */
fun View.composeTexts(): List<String> =
    composeNodes().flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

/** Clicks the composable showing [text]. */
fun View.clickComposeText(text: String) {
    val node = composeNodes().first { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}
