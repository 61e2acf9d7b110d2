package gg.op.lol.android.adapter;

// ViewHolderComment is declared as a nested class of IssueCommentViewerActivityRecyclerAdapter.
