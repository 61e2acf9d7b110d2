/*
 * Turns an inflated view into its typed binding object for 21 layouts. A static table maps each
 * R.layout id to a code from 1 to 21. getDataBinder looks the id up, requires the view's tag to
 * name the same layout, and constructs the matching binding class. Layouts missing from the table
 * yield null, and collectDependencies adds the data binding library's base-adapters mapper. The
 * array overload, getLayoutId and convertBrIdToString never build a binding: they return null, 0
 * or null, or throw for an untagged known layout.
 */
package gg.op.lol.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gg.op.lol.android.R;

import gg.op.lol.common.base.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

import yr.AdInClosingDialogBinding;
import yr.AdInListContainerBinding;
import yr.AdInListLayoutSkeletonBinding;
import yr.AdItemBinding;
import yr.AdLayoutSkeletonBinding;
import yr.AdSmallLayoutSkeletonBinding;
import yr.AdSummonerAdfitLayoutBinding;
import yr.AdSummonerLayoutBinding;
import yr.AdSummonerLayoutSkeletonBinding;
import yr.BaseLayoutBinding;
import yr.BottomSheetItemBinding;
import yr.BottomSheetLayoutBinding;
import yr.ChampionImageViewBinding;
import yr.ChampionImageWithBorderViewBinding;
import yr.ChampionItemBinding;
import yr.DropdownLayoutBinding;
import yr.EditTextLayoutBinding;
import yr.ImageWithPlaceholderLayoutBinding;
import yr.SearchEditTextLayoutBinding;
import yr.SpaceBinding;
import yr.WebViewLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
     * treats 0 as an unknown layout; a new layout needs a fresh positive code, a table entry and a
     * switch case.
     */
    private static final int LAYOUT_ADINCLOSINGDIALOG = 1;
    private static final int LAYOUT_ADINLISTCONTAINER = 2;
    private static final int LAYOUT_ADINLISTLAYOUTSKELETON = 3;
    private static final int LAYOUT_ADITEM = 4;
    private static final int LAYOUT_ADLAYOUTSKELETON = 5;
    private static final int LAYOUT_ADSMALLLAYOUTSKELETON = 6;
    private static final int LAYOUT_ADSUMMONERADFITLAYOUT = 7;
    private static final int LAYOUT_ADSUMMONERLAYOUT = 8;
    private static final int LAYOUT_ADSUMMONERLAYOUTSKELETON = 9;
    private static final int LAYOUT_BASELAYOUT = 10;
    private static final int LAYOUT_BOTTOMSHEETITEM = 11;
    private static final int LAYOUT_BOTTOMSHEETLAYOUT = 12;
    private static final int LAYOUT_CHAMPIONIMAGEVIEW = 13;
    private static final int LAYOUT_CHAMPIONIMAGEWITHBORDERVIEW = 14;
    private static final int LAYOUT_CHAMPIONITEM = 15;
    private static final int LAYOUT_DROPDOWNLAYOUT = 16;
    private static final int LAYOUT_EDITTEXTLAYOUT = 17;
    private static final int LAYOUT_IMAGEWITHPLACEHOLDERLAYOUT = 18;
    private static final int LAYOUT_SEARCHEDITTEXTLAYOUT = 19;
    private static final int LAYOUT_SPACE = 20;
    private static final int LAYOUT_WEBVIEWLAYOUT = 21;
    /**
     * 21 is only the initial capacity, matching the entry count; more entries would still fit.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

    static {
        // Filled once when the class loads, before any lookup; each line pairs one layout resource
        // with the code its switch case tests.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_in_closing_dialog, LAYOUT_ADINCLOSINGDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_in_list_container, LAYOUT_ADINLISTCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_in_list_layout_skeleton, LAYOUT_ADINLISTLAYOUTSKELETON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_item, LAYOUT_ADITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_layout_skeleton, LAYOUT_ADLAYOUTSKELETON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_small_layout_skeleton, LAYOUT_ADSMALLLAYOUTSKELETON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_summoner_adfit_layout, LAYOUT_ADSUMMONERADFITLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_summoner_layout, LAYOUT_ADSUMMONERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_summoner_layout_skeleton, LAYOUT_ADSUMMONERLAYOUTSKELETON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_layout, LAYOUT_BASELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_item, LAYOUT_BOTTOMSHEETITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_layout, LAYOUT_BOTTOMSHEETLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.champion_image_view, LAYOUT_CHAMPIONIMAGEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.champion_image_with_border_view, LAYOUT_CHAMPIONIMAGEWITHBORDERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.champion_item, LAYOUT_CHAMPIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dropdown_layout, LAYOUT_DROPDOWNLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_text_layout, LAYOUT_EDITTEXTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_with_placeholder_layout, LAYOUT_IMAGEWITHPLACEHOLDERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_edit_text_layout, LAYOUT_SEARCHEDITTEXTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.space, LAYOUT_SPACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_view_layout, LAYOUT_WEBVIEWLAYOUT);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A list of one, the base-adapters mapper from the data binding library, which is
        // consulted alongside this mapper for lookups this one does not cover.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Unknown ids read as 0 and fall through to the final null return. For example,
        // R.layout.space gives 20, so the view's tag must be "layout/space_0" before a
        // SpaceBinding is built.
        int tag = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (tag > 0) {
            Object tag2 = view.getTag();
            // A known layout whose view carries no tag throws RuntimeException rather than
            // returning null.
            if (tag2 != null) {
                switch (tag) {
                    // Each case accepts only the exact string "layout/<name>_0"; any other tag,
                    // including one naming a different layout, throws IllegalArgumentException
                    // that names the expected layout and the tag received.
                    case LAYOUT_ADINCLOSINGDIALOG /* 1 */:
                        if ("layout/ad_in_closing_dialog_0".equals(tag2)) {
                            return new AdInClosingDialogBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for ad_in_closing_dialog is invalid. Received: ", tag2));
                    case LAYOUT_ADINLISTCONTAINER /* 2 */:
                        if ("layout/ad_in_list_container_0".equals(tag2)) {
                            return new AdInListContainerBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for ad_in_list_container is invalid. Received: ", tag2));
                    case LAYOUT_ADINLISTLAYOUTSKELETON /* 3 */:
                        if ("layout/ad_in_list_layout_skeleton_0".equals(tag2)) {
                            return new AdInListLayoutSkeletonBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for ad_in_list_layout_skeleton is invalid. Received: ", tag2));
                    // The bare numbers 4, 5, 10 and 13 are the same codes as LAYOUT_ADITEM,
                    // LAYOUT_ADLAYOUTSKELETON, LAYOUT_BASELAYOUT and LAYOUT_CHAMPIONIMAGEVIEW;
                    // renumbering those constants means updating these cases too.
                    case 4:
                        if ("layout/ad_item_0".equals(tag2)) {
                            return new AdItemBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for ad_item is invalid. Received: ", tag2));
                    case 5:
                        if ("layout/ad_layout_skeleton_0".equals(tag2)) {
                            return new AdLayoutSkeletonBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for ad_layout_skeleton is invalid. Received: ", tag2));
                    case LAYOUT_ADSMALLLAYOUTSKELETON /* 6 */:
                        if ("layout/ad_small_layout_skeleton_0".equals(tag2)) {
                            return new AdSmallLayoutSkeletonBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for ad_small_layout_skeleton is invalid. Received: ", tag2));
                    case LAYOUT_ADSUMMONERADFITLAYOUT /* 7 */:
                        if ("layout/ad_summoner_adfit_layout_0".equals(tag2)) {
                            return new AdSummonerAdfitLayoutBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for ad_summoner_adfit_layout is invalid. Received: ", tag2));
                    case LAYOUT_ADSUMMONERLAYOUT /* 8 */:
                        if ("layout/ad_summoner_layout_0".equals(tag2)) {
                            return new AdSummonerLayoutBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for ad_summoner_layout is invalid. Received: ", tag2));
                    case LAYOUT_ADSUMMONERLAYOUTSKELETON /* 9 */:
                        if ("layout/ad_summoner_layout_skeleton_0".equals(tag2)) {
                            return new AdSummonerLayoutSkeletonBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for ad_summoner_layout_skeleton is invalid. Received: ", tag2));
                    case 10:
                        if ("layout/base_layout_0".equals(tag2)) {
                            return new BaseLayoutBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for base_layout is invalid. Received: ", tag2));
                    case LAYOUT_BOTTOMSHEETITEM /* 11 */:
                        if ("layout/bottom_sheet_item_0".equals(tag2)) {
                            return new BottomSheetItemBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for bottom_sheet_item is invalid. Received: ", tag2));
                    case LAYOUT_BOTTOMSHEETLAYOUT /* 12 */:
                        if ("layout/bottom_sheet_layout_0".equals(tag2)) {
                            return new BottomSheetLayoutBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for bottom_sheet_layout is invalid. Received: ", tag2));
                    case 13:
                        if ("layout/champion_image_view_0".equals(tag2)) {
                            return new ChampionImageViewBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_image_view is invalid. Received: ", tag2));
                    case LAYOUT_CHAMPIONIMAGEWITHBORDERVIEW /* 14 */:
                        if ("layout/champion_image_with_border_view_0".equals(tag2)) {
                            return new ChampionImageWithBorderViewBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_image_with_border_view is invalid. Received: ", tag2));
                    case LAYOUT_CHAMPIONITEM /* 15 */:
                        if ("layout/champion_item_0".equals(tag2)) {
                            return new ChampionItemBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_item is invalid. Received: ", tag2));
                    case LAYOUT_DROPDOWNLAYOUT /* 16 */:
                        if ("layout/dropdown_layout_0".equals(tag2)) {
                            return new DropdownLayoutBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for dropdown_layout is invalid. Received: ", tag2));
                    case LAYOUT_EDITTEXTLAYOUT /* 17 */:
                        if ("layout/edit_text_layout_0".equals(tag2)) {
                            return new EditTextLayoutBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for edit_text_layout is invalid. Received: ", tag2));
                    case LAYOUT_IMAGEWITHPLACEHOLDERLAYOUT /* 18 */:
                        if ("layout/image_with_placeholder_layout_0".equals(tag2)) {
                            return new ImageWithPlaceholderLayoutBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for image_with_placeholder_layout is invalid. Received: ", tag2));
                    case LAYOUT_SEARCHEDITTEXTLAYOUT /* 19 */:
                        if ("layout/search_edit_text_layout_0".equals(tag2)) {
                            return new SearchEditTextLayoutBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for search_edit_text_layout is invalid. Received: ", tag2));
                    case LAYOUT_SPACE /* 20 */:
                        if ("layout/space_0".equals(tag2)) {
                            return new SpaceBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for space is invalid. Received: ", tag2));
                    case LAYOUT_WEBVIEWLAYOUT /* 21 */:
                        if ("layout/web_view_layout_0".equals(tag2)) {
                            return new WebViewLayoutBinding(view);
                        }
                        throw new IllegalArgumentException(MessageBuilder.concat("The tag for web_view_layout is invalid. Received: ", tag2));
                    // Every code stored in the table has a case above, so this is reached only if
                    // a code is put in the table without its own case.
                    default:
                        return null;
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            // Null tells the caller this mapper has no binding for the layout id.
            return null;
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for a null or empty array, an unknown layout, or a tagged first view; only
        // views[0] is examined. A known layout with an untagged views[0] throws instead, so no
        // path returns a binding.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        // Returns 0 for every tag string, so no layout is ever found by tag through this mapper.
        return 0;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Returns null for every id, so this mapper supplies no names for BR ids.
        return null;
    }
}
