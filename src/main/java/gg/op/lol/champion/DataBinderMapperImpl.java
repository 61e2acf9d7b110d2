/*
 * Maps layout resource ids to binding classes so the androidx data binding runtime can build a
 * binding object from an inflated root view. A static SparseIntArray first turns each R.layout id
 * into an internal number from 1 to 58. The single-view getDataBinder then switches on that
 * number, checks the root view's tag against one expected string and constructs the matching
 * binding class. Layouts missing from the table yield null, and a tag that does not match throws.
 * The View[] overload handles only image_with_right_bottom_text_item_base, and collectDependencies
 * returns five other modules' mappers so their layouts can be resolved alongside these.
 */
package gg.op.lol.champion;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gg.op.lol.common.base.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

import databinding.AnotherChampionAnalysisFragmentBinding;
import databinding.AnotherChampionTierItemBinding;
import databinding.ChampionAnalysisFragmentBinding;
import databinding.ChampionDetailCommonItem1Binding;
import databinding.ChampionDetailCommonLayout1Binding;
import databinding.ChampionDetailFragmentBinding;
import databinding.ChampionDetailMythicBuildLayoutBinding;
import databinding.ChampionInGameFragmentBinding;
import databinding.ChampionInfoFragmentBinding;
import databinding.ChampionInfoVsWayLayoutBinding;
import databinding.ChampionListItemBinding;
import databinding.ChampionListWithKeywordItemBinding;
import databinding.ChampionSearchFragmentBinding;
import databinding.ChampionSearchKeywordLayoutBinding;
import databinding.ChampionSearchNoFocusLayoutBinding;
import databinding.ChampionSearchNoResultLayoutBinding;
import databinding.ChampionSearchPositionButtonItemBinding;
import databinding.ChampionSearchPositionButtonListItemBinding;
import databinding.ChampionSearchRecentChampionItemBinding;
import databinding.ChampionSearchRecentChampionLayoutBinding;
import databinding.ChampionTierListSmallDataItemBinding;
import databinding.ChampionTipItemBinding;
import databinding.ChampionTipLayoutBinding;
import databinding.ChampionVsItemBinding;
import databinding.ChampionVsListItemBinding;
import databinding.ChampionWithNameBinding;
import databinding.DataBindingRecyclerViewBinding;
import databinding.FavoriteChampionsLayoutBinding;
import databinding.GameModeItemBinding;
import databinding.ImageWithRightBottomTextItemBinding;
import databinding.ImageWithRightBottomTextItemBaseBinding;
import databinding.ImageWithRightTextItemBinding;
import databinding.InitialSoundHeaderItemBinding;
import databinding.ItemDetailBottomSheetLayoutBinding;
import databinding.ItemForTreeLayoutBinding;
import databinding.ItemTooltipBinding;
import databinding.KeywordItemBinding;
import databinding.KeywordListItemBinding;
import databinding.MatchUpBottomSheetLayoutBinding;
import databinding.OneChampionManItemBinding;
import databinding.OneChampionManLayoutBinding;
import databinding.PositionButtonBinding;
import databinding.PositionSearchViewBinding;
import databinding.RankedChampionTierItemBinding;
import databinding.RankingOneChampionFragmentBinding;
import databinding.RankingOneChampionItemBinding;
import databinding.RuneButtonBinding;
import databinding.RuneSettingLayoutBinding;
import databinding.SkillBuildArrowItemBinding;
import databinding.SkillDetailBottomSheetLayoutBinding;
import databinding.SkillWithKey32Binding;
import databinding.SkillWithKey36Binding;
import databinding.TipDetailLayoutBinding;
import databinding.ToolTipLayoutBinding;
import databinding.VersusGraphLayoutBinding;
import databinding.VersusInfoLayoutBinding;
import databinding.VerticalThreeTextLayoutBinding;
import databinding.WinRateGraphByPatchLayoutBinding;

/**
 * Extends the library's DataBinderMapper, whose overridden methods are the lookup points the data
 * binding runtime calls. The class keeps no instance fields, so every instance behaves the same,
 * and all shared data lives in the static lookup table below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so
   * 0 can only mean that a layout id is absent from the table. The numbers run without gaps in
   * alphabetical order of the layout names. Each must be distinct, since duplicate constant labels
   * in the switch statements below would not compile.
   */
  private static final int LAYOUT_ANOTHERCHAMPIONANALYSISFRAGMENT = 1;

  private static final int LAYOUT_ANOTHERCHAMPIONTIERITEM = 2;

  private static final int LAYOUT_CHAMPIONANALYSISFRAGMENT = 3;

  private static final int LAYOUT_CHAMPIONDETAILCOMMONITEM1 = 4;

  private static final int LAYOUT_CHAMPIONDETAILCOMMONLAYOUT1 = 5;

  private static final int LAYOUT_CHAMPIONDETAILFRAGMENT = 6;

  private static final int LAYOUT_CHAMPIONDETAILMYTHICBUILDLAYOUT = 7;

  private static final int LAYOUT_CHAMPIONINGAMEFRAGMENT = 8;

  private static final int LAYOUT_CHAMPIONINFOFRAGMENT = 9;

  private static final int LAYOUT_CHAMPIONINFOVSWAYLAYOUT = 10;

  private static final int LAYOUT_CHAMPIONLISTITEM = 11;

  private static final int LAYOUT_CHAMPIONLISTWITHKEYWORDITEM = 12;

  private static final int LAYOUT_CHAMPIONSEARCHFRAGMENT = 13;

  private static final int LAYOUT_CHAMPIONSEARCHKEYWORDLAYOUT = 14;

  private static final int LAYOUT_CHAMPIONSEARCHNOFOCUSLAYOUT = 15;

  private static final int LAYOUT_CHAMPIONSEARCHNORESULTLAYOUT = 16;

  private static final int LAYOUT_CHAMPIONSEARCHPOSITIONBUTTONITEM = 17;

  private static final int LAYOUT_CHAMPIONSEARCHPOSITIONBUTTONLISTITEM = 18;

  private static final int LAYOUT_CHAMPIONSEARCHRECENTCHAMPIONITEM = 19;

  private static final int LAYOUT_CHAMPIONSEARCHRECENTCHAMPIONLAYOUT = 20;

  private static final int LAYOUT_CHAMPIONTIERLISTSMALLDATAITEM = 21;

  private static final int LAYOUT_CHAMPIONTIPITEM = 22;

  private static final int LAYOUT_CHAMPIONTIPLAYOUT = 23;

  private static final int LAYOUT_CHAMPIONVSITEM = 24;

  private static final int LAYOUT_CHAMPIONVSLISTITEM = 25;

  private static final int LAYOUT_CHAMPIONWITHNAME = 26;

  private static final int LAYOUT_DATABINDINGRECYCLERVIEW = 27;

  private static final int LAYOUT_FAVORITECHAMPIONSLAYOUT = 28;

  private static final int LAYOUT_GAMEMODEITEM = 29;

  private static final int LAYOUT_IMAGEWITHRIGHTBOTTOMTEXTITEM = 30;

  /**
   * Number 31 is the one layout that both getDataBinder overloads handle, because its binding
   * class is built from a View array rather than a single View.
   */
  private static final int LAYOUT_IMAGEWITHRIGHTBOTTOMTEXTITEMBASE = 31;

  private static final int LAYOUT_IMAGEWITHRIGHTTEXTITEM = 32;

  private static final int LAYOUT_INITIALSOUNDHEADERITEM = 33;

  private static final int LAYOUT_ITEMDETAILBOTTOMSHEETLAYOUT = 34;

  private static final int LAYOUT_ITEMFORTREELAYOUT = 35;

  private static final int LAYOUT_ITEMTOOLTIP = 36;

  private static final int LAYOUT_KEYWORDITEM = 37;

  private static final int LAYOUT_KEYWORDLISTITEM = 38;

  private static final int LAYOUT_MATCHUPBOTTOMSHEETLAYOUT = 39;

  private static final int LAYOUT_ONECHAMPIONMANITEM = 40;

  private static final int LAYOUT_ONECHAMPIONMANLAYOUT = 41;

  private static final int LAYOUT_POSITIONBUTTON = 42;

  private static final int LAYOUT_POSITIONSEARCHVIEW = 43;

  private static final int LAYOUT_RANKEDCHAMPIONTIERITEM = 44;

  private static final int LAYOUT_RANKINGONECHAMPIONFRAGMENT = 45;

  private static final int LAYOUT_RANKINGONECHAMPIONITEM = 46;

  private static final int LAYOUT_RUNEBUTTON = 47;

  private static final int LAYOUT_RUNESETTINGLAYOUT = 48;

  private static final int LAYOUT_SKILLBUILDARROWITEM = 49;

  private static final int LAYOUT_SKILLDETAILBOTTOMSHEETLAYOUT = 50;

  private static final int LAYOUT_SKILLWITHKEY32 = 51;

  private static final int LAYOUT_SKILLWITHKEY36 = 52;

  private static final int LAYOUT_TIPDETAILLAYOUT = 53;

  private static final int LAYOUT_TOOLTIPLAYOUT = 54;

  private static final int LAYOUT_VERSUSGRAPHLAYOUT = 55;

  private static final int LAYOUT_VERSUSINFOLAYOUT = 56;

  private static final int LAYOUT_VERTICALTHREETEXTLAYOUT = 57;

  /**
   * 58 is both the highest number and the count of layouts, which matches the initial capacity
   * given to the lookup table. Adding a layout means taking the next number, 59, and adding a put
   * call and a switch case for it.
   */
  private static final int LAYOUT_WINRATEGRAPHBYPATCHLAYOUT = 58;

  /**
   * Keyed by R.layout resource id and valued by the internal numbers above. It is public and
   * mutable, so any code that writes into it changes what getDataBinder resolves. The capacity of
   * 58 only presizes the storage and does not cap the number of entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(58);

  static {
    // Filled once during class initialization, before any getDataBinder call can read it. The keys
    // are the ids from the gg.op.lol.android R class, referenced by its full name. Each put pairs
    // one resource id with one internal number. If two resource ids were ever equal, the later put
    // would overwrite the earlier one and that layout could no longer be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.another_champion_analysis_fragment, LAYOUT_ANOTHERCHAMPIONANALYSISFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.another_champion_tier_item, LAYOUT_ANOTHERCHAMPIONTIERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_analysis_fragment, LAYOUT_CHAMPIONANALYSISFRAGMENT);
    // The resource names champion_detail_common_item_1 and champion_detail_common_layout_1 end in
    // _1 as part of the name itself. Their expected tags below therefore read ..._1_0, where only
    // the final _0 is the suffix every tag in this class shares.
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_detail_common_item_1, LAYOUT_CHAMPIONDETAILCOMMONITEM1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_detail_common_layout_1, LAYOUT_CHAMPIONDETAILCOMMONLAYOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_detail_fragment, LAYOUT_CHAMPIONDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_detail_mythic_build_layout, LAYOUT_CHAMPIONDETAILMYTHICBUILDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_in_game_fragment, LAYOUT_CHAMPIONINGAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_info_fragment, LAYOUT_CHAMPIONINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_info_vs_way_layout, LAYOUT_CHAMPIONINFOVSWAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_list_item, LAYOUT_CHAMPIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_list_with_keyword_item, LAYOUT_CHAMPIONLISTWITHKEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_search_fragment, LAYOUT_CHAMPIONSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_search_keyword_layout, LAYOUT_CHAMPIONSEARCHKEYWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_search_no_focus_layout, LAYOUT_CHAMPIONSEARCHNOFOCUSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_search_no_result_layout, LAYOUT_CHAMPIONSEARCHNORESULTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_search_position_button_item, LAYOUT_CHAMPIONSEARCHPOSITIONBUTTONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_search_position_button_list_item, LAYOUT_CHAMPIONSEARCHPOSITIONBUTTONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_search_recent_champion_item, LAYOUT_CHAMPIONSEARCHRECENTCHAMPIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_search_recent_champion_layout, LAYOUT_CHAMPIONSEARCHRECENTCHAMPIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_tier_list_small_data_item, LAYOUT_CHAMPIONTIERLISTSMALLDATAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_tip_item, LAYOUT_CHAMPIONTIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_tip_layout, LAYOUT_CHAMPIONTIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_vs_item, LAYOUT_CHAMPIONVSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_vs_list_item, LAYOUT_CHAMPIONVSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.champion_with_name, LAYOUT_CHAMPIONWITHNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.data_binding_recycler_view, LAYOUT_DATABINDINGRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.favorite_champions_layout, LAYOUT_FAVORITECHAMPIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.game_mode_item, LAYOUT_GAMEMODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.image_with_right_bottom_text_item, LAYOUT_IMAGEWITHRIGHTBOTTOMTEXTITEM);
    // image_with_right_bottom_text_item_base maps to 31, the only number the View[] overload
    // switches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.image_with_right_bottom_text_item_base, LAYOUT_IMAGEWITHRIGHTBOTTOMTEXTITEMBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.image_with_right_text_item, LAYOUT_IMAGEWITHRIGHTTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.initial_sound_header_item, LAYOUT_INITIALSOUNDHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.item_detail_bottom_sheet_layout, LAYOUT_ITEMDETAILBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.item_for_tree_layout, LAYOUT_ITEMFORTREELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.item_tooltip, LAYOUT_ITEMTOOLTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.keyword_item, LAYOUT_KEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.keyword_list_item, LAYOUT_KEYWORDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.match_up_bottom_sheet_layout, LAYOUT_MATCHUPBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.one_champion_man_item, LAYOUT_ONECHAMPIONMANITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.one_champion_man_layout, LAYOUT_ONECHAMPIONMANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.position_button, LAYOUT_POSITIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.position_search_view, LAYOUT_POSITIONSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.ranked_champion_tier_item, LAYOUT_RANKEDCHAMPIONTIERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.ranking_one_champion_fragment, LAYOUT_RANKINGONECHAMPIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.ranking_one_champion_item, LAYOUT_RANKINGONECHAMPIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.rune_button, LAYOUT_RUNEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.rune_setting_layout, LAYOUT_RUNESETTINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.skill_build_arrow_item, LAYOUT_SKILLBUILDARROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.skill_detail_bottom_sheet_layout, LAYOUT_SKILLDETAILBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.skill_with_key_32, LAYOUT_SKILLWITHKEY32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.skill_with_key_36, LAYOUT_SKILLWITHKEY36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.tip_detail_layout, LAYOUT_TIPDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.tool_tip_layout, LAYOUT_TOOLTIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.versus_graph_layout, LAYOUT_VERSUSGRAPHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.versus_info_layout, LAYOUT_VERSUSINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.vertical_three_text_layout, LAYOUT_VERTICALTHREETEXTLAYOUT);
    // Last entry. The table now holds 58 keys, one per constant above, so each internal number
    // from 1 to 58 is reached from exactly one layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(gg.op.lol.android.R.layout.win_rate_graph_by_patch_layout, LAYOUT_WINRATEGRAPHBYPATCHLAYOUT);
  }

  /**
   * Builds the binding for a single root view. Worked path: a layoutId equal to
   * R.layout.champion_list_item maps to 11 in the table, the view's tag must equal
   * "layout/champion_list_item_0", and a new ChampionListItemBinding wrapping the view is
   * returned. For a layoutId not in the table, the method returns null without ever reading the
   * tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put into the table comes back as 0, the SparseIntArray default,
    // which skips the whole block and falls through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only numbers 1 to 58 pass this check. Views from layouts this mapper does not own never
    // reach the tag check, so they cannot raise either exception here.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view that was passed in. The code only compares it against
      // fixed strings and never casts it, so a tag of any object type is accepted here and simply
      // fails the equals test unless it is a matching String.
      final Object tag = view.getTag();
      // A missing tag is reported as a plain RuntimeException before the switch, so no case ever
      // sees null. This is separate from the IllegalArgumentException thrown when a tag is present
      // but does not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with "layout/<name>_0", return a new
      // binding on a match, otherwise throw. Because each case either returns or throws, none
      // falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ANOTHERCHAMPIONANALYSISFRAGMENT: {
          // The string literal is the receiver of equals, so the comparison works for any tag
          // object. Only the exact string ending in _0 is accepted; a tag with any other suffix
          // for the same layout goes to the throw below.
          if ("layout/another_champion_analysis_fragment_0".equals(tag)) {
            // This mapper only picks the class and hands it the root view; whatever the binding
            // does with that view happens inside its constructor.
            return new AnotherChampionAnalysisFragmentBinding(view);
          }
          // Passes the received tag to MessageBuilder.concat together with text naming the
          // expected layout, then throws. This separates a present-but-wrong tag from the
          // missing-tag case above.
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for another_champion_analysis_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_ANOTHERCHAMPIONTIERITEM: {
          if ("layout/another_champion_tier_item_0".equals(tag)) {
            return new AnotherChampionTierItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for another_champion_tier_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONANALYSISFRAGMENT: {
          if ("layout/champion_analysis_fragment_0".equals(tag)) {
            return new ChampionAnalysisFragmentBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_analysis_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONDETAILCOMMONITEM1: {
          // The expected tag here is "layout/champion_detail_common_item_1_0": the layout's own _1
          // followed by the shared _0 suffix. Dropping either part makes the comparison fail and
          // throw.
          if ("layout/champion_detail_common_item_1_0".equals(tag)) {
            return new ChampionDetailCommonItem1Binding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_detail_common_item_1 is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONDETAILCOMMONLAYOUT1: {
          if ("layout/champion_detail_common_layout_1_0".equals(tag)) {
            return new ChampionDetailCommonLayout1Binding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_detail_common_layout_1 is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONDETAILFRAGMENT: {
          if ("layout/champion_detail_fragment_0".equals(tag)) {
            return new ChampionDetailFragmentBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_detail_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONDETAILMYTHICBUILDLAYOUT: {
          if ("layout/champion_detail_mythic_build_layout_0".equals(tag)) {
            return new ChampionDetailMythicBuildLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_detail_mythic_build_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONINGAMEFRAGMENT: {
          if ("layout/champion_in_game_fragment_0".equals(tag)) {
            return new ChampionInGameFragmentBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_in_game_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONINFOFRAGMENT: {
          if ("layout/champion_info_fragment_0".equals(tag)) {
            return new ChampionInfoFragmentBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_info_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONINFOVSWAYLAYOUT: {
          if ("layout/champion_info_vs_way_layout_0".equals(tag)) {
            return new ChampionInfoVsWayLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_info_vs_way_layout is invalid. Received: ", tag));
        }
        // Number 11, the worked example from the method comment. A view inflated from
        // champion_list_item with tag "layout/champion_list_item_0" gets a
        // ChampionListItemBinding.
        case  LAYOUT_CHAMPIONLISTITEM: {
          if ("layout/champion_list_item_0".equals(tag)) {
            return new ChampionListItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONLISTWITHKEYWORDITEM: {
          if ("layout/champion_list_with_keyword_item_0".equals(tag)) {
            return new ChampionListWithKeywordItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_list_with_keyword_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONSEARCHFRAGMENT: {
          if ("layout/champion_search_fragment_0".equals(tag)) {
            return new ChampionSearchFragmentBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_search_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONSEARCHKEYWORDLAYOUT: {
          if ("layout/champion_search_keyword_layout_0".equals(tag)) {
            return new ChampionSearchKeywordLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_search_keyword_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONSEARCHNOFOCUSLAYOUT: {
          if ("layout/champion_search_no_focus_layout_0".equals(tag)) {
            return new ChampionSearchNoFocusLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_search_no_focus_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONSEARCHNORESULTLAYOUT: {
          if ("layout/champion_search_no_result_layout_0".equals(tag)) {
            return new ChampionSearchNoResultLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_search_no_result_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONSEARCHPOSITIONBUTTONITEM: {
          if ("layout/champion_search_position_button_item_0".equals(tag)) {
            return new ChampionSearchPositionButtonItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_search_position_button_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONSEARCHPOSITIONBUTTONLISTITEM: {
          if ("layout/champion_search_position_button_list_item_0".equals(tag)) {
            return new ChampionSearchPositionButtonListItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_search_position_button_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONSEARCHRECENTCHAMPIONITEM: {
          if ("layout/champion_search_recent_champion_item_0".equals(tag)) {
            return new ChampionSearchRecentChampionItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_search_recent_champion_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONSEARCHRECENTCHAMPIONLAYOUT: {
          if ("layout/champion_search_recent_champion_layout_0".equals(tag)) {
            return new ChampionSearchRecentChampionLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_search_recent_champion_layout is invalid. Received: ", tag));
        }
        // Number 21. R.layout.champion_tier_list_small_data_item is mapped to it in the static
        // block, so a view from that layout tagged "layout/champion_tier_list_small_data_item_0"
        // gets a ChampionTierListSmallDataItemBinding.
        case  LAYOUT_CHAMPIONTIERLISTSMALLDATAITEM: {
          if ("layout/champion_tier_list_small_data_item_0".equals(tag)) {
            return new ChampionTierListSmallDataItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_tier_list_small_data_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONTIPITEM: {
          if ("layout/champion_tip_item_0".equals(tag)) {
            return new ChampionTipItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_tip_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONTIPLAYOUT: {
          if ("layout/champion_tip_layout_0".equals(tag)) {
            return new ChampionTipLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_tip_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONVSITEM: {
          if ("layout/champion_vs_item_0".equals(tag)) {
            return new ChampionVsItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_vs_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONVSLISTITEM: {
          if ("layout/champion_vs_list_item_0".equals(tag)) {
            return new ChampionVsListItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_vs_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CHAMPIONWITHNAME: {
          if ("layout/champion_with_name_0".equals(tag)) {
            return new ChampionWithNameBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_with_name is invalid. Received: ", tag));
        }
        case  LAYOUT_DATABINDINGRECYCLERVIEW: {
          if ("layout/data_binding_recycler_view_0".equals(tag)) {
            return new DataBindingRecyclerViewBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for data_binding_recycler_view is invalid. Received: ", tag));
        }
        case  LAYOUT_FAVORITECHAMPIONSLAYOUT: {
          if ("layout/favorite_champions_layout_0".equals(tag)) {
            return new FavoriteChampionsLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for favorite_champions_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_GAMEMODEITEM: {
          if ("layout/game_mode_item_0".equals(tag)) {
            return new GameModeItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for game_mode_item is invalid. Received: ", tag));
        }
        case  LAYOUT_IMAGEWITHRIGHTBOTTOMTEXTITEM: {
          if ("layout/image_with_right_bottom_text_item_0".equals(tag)) {
            return new ImageWithRightBottomTextItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for image_with_right_bottom_text_item is invalid. Received: ", tag));
        }
        case  LAYOUT_IMAGEWITHRIGHTBOTTOMTEXTITEMBASE: {
          if ("layout/image_with_right_bottom_text_item_base_0".equals(tag)) {
            // This binding class takes a View array, so the single view is wrapped in a
            // one-element array. The View[] overload below builds the same class from the caller's
            // full array.
            return new ImageWithRightBottomTextItemBaseBinding(new View[]{view});
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for image_with_right_bottom_text_item_base is invalid. Received: ", tag));
        }
        case  LAYOUT_IMAGEWITHRIGHTTEXTITEM: {
          if ("layout/image_with_right_text_item_0".equals(tag)) {
            return new ImageWithRightTextItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for image_with_right_text_item is invalid. Received: ", tag));
        }
        case  LAYOUT_INITIALSOUNDHEADERITEM: {
          if ("layout/initial_sound_header_item_0".equals(tag)) {
            return new InitialSoundHeaderItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for initial_sound_header_item is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMDETAILBOTTOMSHEETLAYOUT: {
          if ("layout/item_detail_bottom_sheet_layout_0".equals(tag)) {
            return new ItemDetailBottomSheetLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for item_detail_bottom_sheet_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMFORTREELAYOUT: {
          if ("layout/item_for_tree_layout_0".equals(tag)) {
            return new ItemForTreeLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for item_for_tree_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTOOLTIP: {
          if ("layout/item_tooltip_0".equals(tag)) {
            return new ItemTooltipBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for item_tooltip is invalid. Received: ", tag));
        }
        case  LAYOUT_KEYWORDITEM: {
          if ("layout/keyword_item_0".equals(tag)) {
            return new KeywordItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for keyword_item is invalid. Received: ", tag));
        }
        case  LAYOUT_KEYWORDLISTITEM: {
          if ("layout/keyword_list_item_0".equals(tag)) {
            return new KeywordListItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for keyword_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_MATCHUPBOTTOMSHEETLAYOUT: {
          if ("layout/match_up_bottom_sheet_layout_0".equals(tag)) {
            return new MatchUpBottomSheetLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for match_up_bottom_sheet_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_ONECHAMPIONMANITEM: {
          if ("layout/one_champion_man_item_0".equals(tag)) {
            return new OneChampionManItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for one_champion_man_item is invalid. Received: ", tag));
        }
        case  LAYOUT_ONECHAMPIONMANLAYOUT: {
          if ("layout/one_champion_man_layout_0".equals(tag)) {
            return new OneChampionManLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for one_champion_man_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_POSITIONBUTTON: {
          if ("layout/position_button_0".equals(tag)) {
            return new PositionButtonBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for position_button is invalid. Received: ", tag));
        }
        case  LAYOUT_POSITIONSEARCHVIEW: {
          if ("layout/position_search_view_0".equals(tag)) {
            return new PositionSearchViewBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for position_search_view is invalid. Received: ", tag));
        }
        case  LAYOUT_RANKEDCHAMPIONTIERITEM: {
          if ("layout/ranked_champion_tier_item_0".equals(tag)) {
            return new RankedChampionTierItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for ranked_champion_tier_item is invalid. Received: ", tag));
        }
        case  LAYOUT_RANKINGONECHAMPIONFRAGMENT: {
          if ("layout/ranking_one_champion_fragment_0".equals(tag)) {
            return new RankingOneChampionFragmentBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for ranking_one_champion_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_RANKINGONECHAMPIONITEM: {
          if ("layout/ranking_one_champion_item_0".equals(tag)) {
            return new RankingOneChampionItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for ranking_one_champion_item is invalid. Received: ", tag));
        }
        case  LAYOUT_RUNEBUTTON: {
          if ("layout/rune_button_0".equals(tag)) {
            return new RuneButtonBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for rune_button is invalid. Received: ", tag));
        }
        case  LAYOUT_RUNESETTINGLAYOUT: {
          if ("layout/rune_setting_layout_0".equals(tag)) {
            return new RuneSettingLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for rune_setting_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_SKILLBUILDARROWITEM: {
          if ("layout/skill_build_arrow_item_0".equals(tag)) {
            return new SkillBuildArrowItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for skill_build_arrow_item is invalid. Received: ", tag));
        }
        case  LAYOUT_SKILLDETAILBOTTOMSHEETLAYOUT: {
          if ("layout/skill_detail_bottom_sheet_layout_0".equals(tag)) {
            return new SkillDetailBottomSheetLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for skill_detail_bottom_sheet_layout is invalid. Received: ", tag));
        }
        // skill_with_key_32 and skill_with_key_36 are separate layouts with separate numbers (51
        // and 52) and separate binding classes. The digits are part of each layout name, so each
        // tag must carry its own digits before the _0 suffix.
        case  LAYOUT_SKILLWITHKEY32: {
          if ("layout/skill_with_key_32_0".equals(tag)) {
            return new SkillWithKey32Binding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for skill_with_key_32 is invalid. Received: ", tag));
        }
        case  LAYOUT_SKILLWITHKEY36: {
          if ("layout/skill_with_key_36_0".equals(tag)) {
            return new SkillWithKey36Binding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for skill_with_key_36 is invalid. Received: ", tag));
        }
        case  LAYOUT_TIPDETAILLAYOUT: {
          if ("layout/tip_detail_layout_0".equals(tag)) {
            return new TipDetailLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for tip_detail_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLTIPLAYOUT: {
          if ("layout/tool_tip_layout_0".equals(tag)) {
            return new ToolTipLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for tool_tip_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_VERSUSGRAPHLAYOUT: {
          if ("layout/versus_graph_layout_0".equals(tag)) {
            return new VersusGraphLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for versus_graph_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_VERSUSINFOLAYOUT: {
          if ("layout/versus_info_layout_0".equals(tag)) {
            return new VersusInfoLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for versus_info_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_VERTICALTHREETEXTLAYOUT: {
          if ("layout/vertical_three_text_layout_0".equals(tag)) {
            return new VerticalThreeTextLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for vertical_three_text_layout is invalid. Received: ", tag));
        }
        // Last case, number 58. If a layout is added to the table without a matching case here,
        // its views pass the lookup and the tag check, find no case, and leave the switch to
        // return null.
        case  LAYOUT_WINRATEGRAPHBYPATCHLAYOUT: {
          if ("layout/win_rate_graph_by_patch_layout_0".equals(tag)) {
            return new WinRateGraphByPatchLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for win_rate_graph_by_patch_layout is invalid. Received: ", tag));
        }
      }
    }
    // Reached for any layout id the table does not hold, and for a number that passes the lookup
    // but has no case. It signals that this mapper produced no binding instead of throwing.
    return null;
  }

  /**
   * Handles bindings built from several root views. Only number 31 has a case here, so every other
   * known layout returns null from this overload, even though the single-view overload accepts it.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload. The 0 default for a missing key again sends the
    // call straight to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The tags of views[1] onward are not examined before the
      // array is handed to the binding.
      final Object tag = views[0].getTag();
      // A null element at views[0] throws NullPointerException from getTag before this check is
      // reached. A non-null first view without a tag throws RuntimeException here. Because this
      // runs before the switch, a tagless first view throws even for known layouts that would
      // otherwise return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A single case, so any number from 1 to 58 other than 31 gets through the tag check above,
      // matches nothing and ends at the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_IMAGEWITHRIGHTBOTTOMTEXTITEMBASE: {
          if ("layout/image_with_right_bottom_text_item_base_0".equals(tag)) {
            // The caller's whole array is passed on, so the binding receives every root view, not
            // just the one whose tag was checked.
            return new ImageWithRightBottomTextItemBaseBinding(views);
          }
          // Same message text as the single-view case for this layout, so the exception text alone
          // does not show which overload raised it.
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for image_with_right_bottom_text_item_base is invalid. Received: ", tag));
        }
      }
    }
    // Reached for an unknown layout id, and for a known one other than number 31 whose first view
    // carries a tag.
    return null;
  }

  /**
   * Returns the mappers of other modules so their layouts can be resolved together with those in
   * this table. A new list and new mapper instances are created on every call. The list holds
   * exactly five entries, matching the capacity passed to the ArrayList, in the order of the add
   * calls.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry comes from androidx.databinding.library.baseAdapters, the data binding
    // library's own package; the other four come from the app's modules.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each of these classes is also named DataBinderMapperImpl and differs only by package. The
    // fully qualified names are needed because an import of a class with that simple name would
    // clash with this class's own name.
    result.add(new app.gg.domain.DataBinderMapperImpl());
    result.add(new gg.op.core_ui.DataBinderMapperImpl());
    result.add(new gg.op.lol.common.DataBinderMapperImpl());
    result.add(new gg.op.lol.data.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a tag string back to a layout id. This class returns 0 for every tag, the same value
   * SparseIntArray gives for absent keys, so no tag resolves to a layout through this mapper.
   */
  @Override
  public final int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Turns a local BR id into its name. Null is returned for every id, so this mapper supplies no
   * name for any BR id.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }
}
