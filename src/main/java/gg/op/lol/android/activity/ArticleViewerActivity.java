/*
 * Sets up a screen on top of the base article viewer. The constructor picks the layout and
 * analytics tag, and onCreate titles the toolbar from the issue.
 */
package gg.op.lol.android.activity;

import android.os.Bundle;

import gg.op.lol.android.R;

public class ArticleViewerActivity extends BaseArticleViewerActivity {

    public ArticleViewerActivity()
    {
        setContentViewResId(R.layout.activity_article_viewer);
        mAnalyticsTag = "ArticleViewerActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // If the issue is missing, the screen closes at once.
        if (mIssue != null) {
            setActionBarTitle(String.format(getString(R.string.actionbar_title_article_view), mIssue.title));

            setupNavigationButton();
        }
        else {
            finish();
        }
    }
}
