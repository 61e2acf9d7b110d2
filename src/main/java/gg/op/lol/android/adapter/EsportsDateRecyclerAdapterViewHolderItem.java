/*
 * Binds a plain date cell (type 0). The base class first sets the icon, background and text; this
 * class then makes the date text white when the cell is selected and text_primary otherwise.
 */
package gg.op.lol.android.adapter;

import android.view.View;

class EsportsDateRecyclerAdapterViewHolderItem extends EsportsDateRecyclerAdapterViewHolderItemBase {


    final EsportsDateRecyclerAdapter adapter;


    public EsportsDateRecyclerAdapterViewHolderItem(EsportsDateRecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;

        return;
    }


    @Override
    public void updateViews() {
        super.updateViews();

        if (mScheduledDateRecyclerItem.isSelected) {
            dateTextView.setTextColor(adapter.mColorWhite);
        }
        else {
            dateTextView.setTextColor(adapter.mColorTextPrimary);
        }

        return;
    }


}
