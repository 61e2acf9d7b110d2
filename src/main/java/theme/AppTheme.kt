/*
 * Keeps a fixed light colour set in AppTheme.colors. The AppTheme composable applies the default
 * MaterialTheme without these colours, so composables must read AppTheme.colors directly.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colours the gen-3 composables take from the theme. */
class AppColors(
    val backgroundSecondary: Color,
    val textPrimary: Color,
    val textAccent: Color
)

object AppTheme {
    val colors = AppColors(
        backgroundSecondary = Color(0xFFF2F2F5),
        textPrimary = Color(0xFF202026),
        textAccent = Color(0xFF5383E8)
    )
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
