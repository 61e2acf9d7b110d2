package gg.op.lol.android.model.tab;

/**
 * One entry of the main tab bar. A tab shows unless isVisible is set to false.
 */
public class Tab {
	public int iconResId;
	public int iconActiveResId;
	public String title;
	public boolean isVisible = true;
}
