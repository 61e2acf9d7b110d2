/*
 * Ties each hero role to its icon, label string and label colour resources, so the role can be
 * shown from the enum constant alone.
 */
package gg.op.overwatch.android.enums

import gg.op.lol.android.R

enum class PositionType(val positionDrawableResId: Int, val positionTextResId: Int, val positionTextColorResId: Int) {
    OFFENCE(R.drawable.svg_icon_ow_offense, R.string.overwatch_role_offense, R.color.Red500),
    TANK(R.drawable.svg_icon_ow_tank, R.string.overwatch_role_tank, R.color.Blue500),
    SUPPORT(R.drawable.svg_icon_ow_support, R.string.overwatch_role_support, R.color.Green500),
}
