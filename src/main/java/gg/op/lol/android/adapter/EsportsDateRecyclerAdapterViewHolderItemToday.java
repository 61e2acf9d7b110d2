/*
 * Binds the today cell (type 1). After the base class applies the selection state, a selected cell
 * gets white date text and the white today icon; an unselected one gets primary text and the
 * normal icon.
 */
package gg.op.lol.android.adapter;

import android.view.View;
import android.widget.ImageView;

import gg.op.lol.android.R;

class EsportsDateRecyclerAdapterViewHolderItemToday extends EsportsDateRecyclerAdapterViewHolderItemBase {


    final EsportsDateRecyclerAdapter adapter;
    public ImageView todayImageView;


    public EsportsDateRecyclerAdapterViewHolderItemToday(EsportsDateRecyclerAdapter adapter, View view) {
        super(adapter, view);

        this.adapter = adapter;

        // This view is looked up in the today layout, which is inflated for view type 1.
        todayImageView = (ImageView)view.findViewById(R.id.imageview_today);

        return;
    }


    @Override
    public void updateViews() {
        super.updateViews();

        if (mScheduledDateRecyclerItem.isSelected) {
            dateTextView.setTextColor(adapter.mColorWhite);
            todayImageView.setImageDrawable(adapter.mDrawableTodayWhite);
        }
        else {
            dateTextView.setTextColor(adapter.mColorPrimary);
            todayImageView.setImageDrawable(adapter.mDrawableToday);
        }

        return;
    }


}
