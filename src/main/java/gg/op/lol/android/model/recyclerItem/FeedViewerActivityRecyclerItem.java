/*
 * Pairs a row type code with the comment it shows in a list.
 */
package gg.op.lol.android.model.recyclerItem;

import gg.op.lol.android.model.component.BaseDto;
import gg.op.lol.android.model.issue.Comment;

public class FeedViewerActivityRecyclerItem extends BaseDto {

    public int type;
    public Comment comment;

}
