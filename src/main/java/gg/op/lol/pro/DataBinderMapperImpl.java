/*
 * Maps this module's nine layouts to their binding classes for androidx data binding. The static
 * block stores each R.layout id with a case number from 1 to 9. getDataBinder reads that number,
 * checks the root view's tag and constructs the matching binding. Ids not in the table give null,
 * and collectDependencies names six other mappers that can answer for layouts of their modules.
 */
package gg.op.lol.pro;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gg.op.lol.android.R;

import gg.op.lol.common.base.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

import bindings.LiveGameContentItemBinding;
import bindings.LiveGameNoResultItemBinding;
import bindings.LiveGameTotalItemBinding;
import bindings.LiveGameTypeItemBinding;
import bindings.ProAdItemBinding;
import bindings.ProFragmentBinding;
import bindings.ProTeamContentItemBinding;
import bindings.ProTeamMemberItemBinding;
import bindings.ProTeamTotalItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id and valued by a case number starting at 1, so the 0 that get returns
     * for a missing key can mean an unknown layout.
     */
    public static final SparseIntArray layoutIds;

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 6 matches the six mappers added below.
        ArrayList arrayList = new ArrayList(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new app.gg.domain.DataBinderMapperImpl());
        arrayList.add(new app.gg.summoner.DataBinderMapperImpl());
        arrayList.add(new gg.op.lol.champion.DataBinderMapperImpl());
        arrayList.add(new gg.op.lol.common.DataBinderMapperImpl());
        arrayList.add(new gg.op.lol.data.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        // Capacity 9 covers the nine entries. Each number put here must match a case label in
        // getDataBinder(View), or that layout falls to the null return.
        SparseIntArray sparseIntArray = new SparseIntArray(9);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.live_game_content_item, 1);
        sparseIntArray.put(R.layout.live_game_no_result_item, 2);
        sparseIntArray.put(R.layout.live_game_total_item, 3);
        sparseIntArray.put(R.layout.live_game_type_item, 4);
        sparseIntArray.put(R.layout.pro_ad_item, 5);
        sparseIntArray.put(R.layout.pro_fragment, 6);
        sparseIntArray.put(R.layout.pro_team_content_item, 7);
        sparseIntArray.put(R.layout.pro_team_member_item, 8);
        sparseIntArray.put(R.layout.pro_team_total_item, 9);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Example: R.layout.pro_fragment yields 6, so case 6 runs and checks for the tag
        // "layout/pro_fragment_0". An id never put in the table yields 0, and the method returns
        // null.
        int index = layoutIds.get(layoutId);
        if (index > 0) {
            Object tag = view.getTag();
            // The tag check below needs a tag, so a registered layout with an untagged root fails
            // here instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (index) {
                case 1:
                    // Each case accepts only the exact tag string "layout/<name>_0". Any other
                    // tag, such as one from a different layout, raises IllegalArgumentException
                    // with the received tag in the message.
                    if ("layout/live_game_content_item_0".equals(tag)) {
                        return new LiveGameContentItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageBuilder.concat("The tag for live_game_content_item is invalid. Received: ", tag));
                case 2:
                    if ("layout/live_game_no_result_item_0".equals(tag)) {
                        return new LiveGameNoResultItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageBuilder.concat("The tag for live_game_no_result_item is invalid. Received: ", tag));
                case 3:
                    if ("layout/live_game_total_item_0".equals(tag)) {
                        return new LiveGameTotalItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageBuilder.concat("The tag for live_game_total_item is invalid. Received: ", tag));
                case 4:
                    if ("layout/live_game_type_item_0".equals(tag)) {
                        return new LiveGameTypeItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageBuilder.concat("The tag for live_game_type_item is invalid. Received: ", tag));
                case 5:
                    if ("layout/pro_ad_item_0".equals(tag)) {
                        return new ProAdItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageBuilder.concat("The tag for pro_ad_item is invalid. Received: ", tag));
                case 6:
                    if ("layout/pro_fragment_0".equals(tag)) {
                        return new ProFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(MessageBuilder.concat("The tag for pro_fragment is invalid. Received: ", tag));
                case 7:
                    if ("layout/pro_team_content_item_0".equals(tag)) {
                        return new ProTeamContentItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageBuilder.concat("The tag for pro_team_content_item is invalid. Received: ", tag));
                case 8:
                    if ("layout/pro_team_member_item_0".equals(tag)) {
                        return new ProTeamMemberItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageBuilder.concat("The tag for pro_team_member_item is invalid. Received: ", tag));
                case 9:
                    if ("layout/pro_team_total_item_0".equals(tag)) {
                        return new ProTeamTotalItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageBuilder.concat("The tag for pro_team_total_item is invalid. Received: ", tag));
                // Not reached for the nine numbers stored in the static block. A positive number
                // without a case would fall through to the null return.
                default:
                    break;
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Never builds a binding. It returns null when the array is null or empty, when the layout
        // is unregistered, or when the first view has a tag. It throws only for a registered
        // layout whose first view is untagged.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        // Returns 0 for every tag, so this mapper resolves no layout from a tag string.
        return 0;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Yields null for every id, so this mapper provides no BR names.
        return null;
    }
}
