/*
 * Opens a URL in the WebViewerActivity screen as ImageViewerActivity, passing url, title and zoom
 * flag as extras and showing the image viewer title.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.os.Bundle;

import gg.op.lol.android.R;

public class ImageViewerActivity extends WebViewerActivity {
    public static void Open(BaseActivity context, String url) {
        // Uses the localized image viewer title and turns zoom on.
        ImageViewerActivity.Open(context, url, context.getString(R.string.actionbar_title_image_viewer), true);
    }

    /**
     * Hides WebViewerActivity.Open so that the image viewer itself starts, with the same extras.
     */
    public static void Open(BaseActivity activity, String url, String title, boolean isZoomEnabled) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isZoomEnabled", isZoomEnabled);
        activity.startActivity(intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent setup, so it replaces any title set during super.onCreate with the
        // image viewer string.
        setActionBarTitle(R.string.actionbar_title_image_viewer);
    }
}
