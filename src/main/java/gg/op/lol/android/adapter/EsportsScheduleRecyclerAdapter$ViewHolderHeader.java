package gg.op.lol.android.adapter;

// ViewHolderHeader is declared as a nested class of EsportsScheduleRecyclerAdapter.
