/*
 * Holds one row of an esports schedule list; type is fixed at construction and the other fields
 * are assigned by callers.
 */
package gg.op.lol.android.model.recyclerItem;

import gg.op.lol.android.model.esports.ScheduledItem;

public class EsportsScheduleRecyclerItem {
    public ScheduledItem scheduledItem;

    public int week;
    public String leagueName;

    public int type = 0;

    public EsportsScheduleRecyclerItem(int type) {
        this.type = type;
    }
}
