/*
 * Holds one selectable date row whose date is stored in seconds.
 */
package gg.op.lol.android.model.recyclerItem;

import android.text.format.DateFormat;

import java.util.Date;

public class EsportsScheduledDateRecyclerItem {
    public long date;
    public boolean isSelected;
    public int type = 0;

    public EsportsScheduledDateRecyclerItem(long date) {
        this.date = date;
    }

    public String getDate() {
        // Multiplies seconds by 1000 to get the milliseconds Date expects, then formats as
        // month/day without leading zeros, such as 3/5.
        return DateFormat.format("M/d", new Date(this.date * 1000)).toString();
    }
}
