/*
 * Holds the views of one date cell and reacts to taps on its wrapper.
 * setEsportsScheduledDateRecyclerItem must run before updateViews or a click, since both read the
 * bound item. A tap asks the adapter's fragment to load schedules for that date. Only when that
 * request returns true does it tell the adapter to move the selection, and the adapter then
 * rebinds the affected cells through updateViews.
 */
package gg.op.lol.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gg.op.lol.android.R;
import gg.op.lol.android.model.recyclerItem.EsportsScheduledDateRecyclerItem;

class EsportsDateRecyclerAdapterViewHolderItemBase extends RecyclerView.ViewHolder implements View.OnClickListener {


    final EsportsDateRecyclerAdapter adapter;


    public View dateWrapperView;

    public ImageView selectedIconImageView;
    public TextView dateTextView;

    protected EsportsScheduledDateRecyclerItem mScheduledDateRecyclerItem;


    public EsportsDateRecyclerAdapterViewHolderItemBase(EsportsDateRecyclerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        dateWrapperView = view.findViewById(R.id.view_date_wrapper);

        selectedIconImageView = (ImageView)view.findViewById(R.id.imageview_selected_icon);
        dateTextView = (TextView)view.findViewById(R.id.textview_date);

        View dateWrapperView = view.findViewById(R.id.view_date_wrapper);
        dateWrapperView.setOnClickListener(this);

        return;
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.view_date_wrapper : {
                // A false return leaves the selection and the scroll position untouched.
                if(adapter.mEsportsHomeFragment.requestLeagueSchedulesByDate(mScheduledDateRecyclerItem.date)) {
                    adapter.changeActiveItemByDate(mScheduledDateRecyclerItem.date);
                }
                break;
            }
        }
        return;
    }


    public void setEsportsScheduledDateRecyclerItem(EsportsScheduledDateRecyclerItem esportsScheduledDateRecyclerItem) {
        mScheduledDateRecyclerItem = esportsScheduledDateRecyclerItem;
        return;
    }


    public void updateViews() {
        if (mScheduledDateRecyclerItem.isSelected) {
            selectedIconImageView.setVisibility(View.VISIBLE);
            dateWrapperView.setBackgroundColor(adapter.mColorSelect);
        }
        else {
            // INVISIBLE rather than GONE keeps the icon's space, so a cell has the same size
            // whether it is selected or not.
            selectedIconImageView.setVisibility(View.INVISIBLE);
            dateWrapperView.setBackgroundColor(adapter.mColorWhite);
        }

        dateTextView.setText(mScheduledDateRecyclerItem.getDate());

        return;
    }


}
