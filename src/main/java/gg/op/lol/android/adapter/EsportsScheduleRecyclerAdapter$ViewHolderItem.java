package gg.op.lol.android.adapter;

// ViewHolderItem is declared as a nested class of EsportsScheduleRecyclerAdapter.
