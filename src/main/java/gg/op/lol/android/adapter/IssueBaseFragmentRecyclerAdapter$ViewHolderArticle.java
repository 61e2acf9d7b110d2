package gg.op.lol.android.adapter;

// ViewHolderArticle is declared as a nested class of IssueBaseFragmentRecyclerAdapter.
