package gg.op.lol.android.fragment;

/**
 * The "topic" page of the main screen: the issue list of IssueBaseFragment in its default order.
 */
public class LoLFeedFragment extends IssueBaseFragment {

    public LoLFeedFragment() {
        super();
        mAnalyticsTag = "LoLFeedFragment";
    }
}
