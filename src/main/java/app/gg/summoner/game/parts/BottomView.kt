package navigation

/** A bottom sheet a screen can hand its own action to. */
interface BottomView {
    fun setOnShown(onShown: () -> Unit)
}
