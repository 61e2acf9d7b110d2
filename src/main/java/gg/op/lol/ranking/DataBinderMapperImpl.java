/*
 * Maps this module's layout resource ids to their binding classes for the Android data binding
 * library. A static table turns each of the thirteen layout ids into a small local code.
 * getDataBinder switches on that code, checks the root view's tag against the expected layout tag,
 * and builds the matching binding. Ids outside the table yield null. collectDependencies names six
 * further mappers for the library to consult alongside this one, while tag-based layout lookups
 * and BR id names are not served here.
 */
package gg.op.lol.ranking;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gg.op.lol.android.R;

import java.util.ArrayList;
import java.util.List;

import bindings.ChampionSearchInRankingKeywordItemBinding;
import bindings.ChampionSearchInRankingSearchItemBinding;
import bindings.DividerBinding;
import bindings.LevelRankingContentItemBinding;
import bindings.LevelRankingSearchItemBinding;
import bindings.LevelRankingTitleItemBinding;
import bindings.RankingFragmentBinding;
import bindings.RankingNoResultItemBinding;
import bindings.RankingNoResultItemWithTagBinding;
import bindings.RankingTagItemBinding;
import bindings.TotalRankingContentItemBinding;
import bindings.TotalRankingSearchItemBinding;
import bindings.TotalRankingTitleItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not one of this mapper's and every code must stay unique and positive.
   */
  private static final int LAYOUT_CHAMPIONSEARCHINRANKINGKEYWORDITEM = 1;

  private static final int LAYOUT_CHAMPIONSEARCHINRANKINGSEARCHITEM = 2;

  private static final int LAYOUT_DIVIDER = 3;

  private static final int LAYOUT_LEVELRANKINGCONTENTITEM = 4;

  private static final int LAYOUT_LEVELRANKINGSEARCHITEM = 5;

  private static final int LAYOUT_LEVELRANKINGTITLEITEM = 6;

  private static final int LAYOUT_RANKINGFRAGMENT = 7;

  private static final int LAYOUT_RANKINGNORESULTITEM = 8;

  private static final int LAYOUT_RANKINGNORESULTITEMWITHTAG = 9;

  private static final int LAYOUT_RANKINGTAGITEM = 10;

  private static final int LAYOUT_TOTALRANKINGCONTENTITEM = 11;

  private static final int LAYOUT_TOTALRANKINGSEARCHITEM = 12;

  private static final int LAYOUT_TOTALRANKINGTITLEITEM = 13;

  /**
   * Sized for the thirteen entries put in the static block, filled once at class load and read on
   * every getDataBinder call; being public and mutable, any later put changes which layouts this
   * mapper claims.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Adding a layout needs a new constant, an entry here and a case in the switch; with only the
    // table entry, getDataBinder falls through and returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.champion_search_in_ranking_keyword_item, LAYOUT_CHAMPIONSEARCHINRANKINGKEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.champion_search_in_ranking_search_item, LAYOUT_CHAMPIONSEARCHINRANKINGSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.divider, LAYOUT_DIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.level_ranking_content_item, LAYOUT_LEVELRANKINGCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.level_ranking_search_item, LAYOUT_LEVELRANKINGSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.level_ranking_title_item, LAYOUT_LEVELRANKINGTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ranking_fragment, LAYOUT_RANKINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ranking_no_result_item, LAYOUT_RANKINGNORESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ranking_no_result_item_with_tag, LAYOUT_RANKINGNORESULTITEMWITHTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ranking_tag_item, LAYOUT_RANKINGTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.total_ranking_content_item, LAYOUT_TOTALRANKINGCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.total_ranking_search_item, LAYOUT_TOTALRANKINGSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.total_ranking_title_item, LAYOUT_TOTALRANKINGTITLEITEM);
  }

  /**
   * The component argument is not used; the binding is built from the view alone.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.divider maps to 3, the tag must then equal "layout/divider_0", and a
    // DividerBinding wrapping the view is returned; an id missing from the table gives 0 and goes
    // straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag check runs before the switch, so a view inflated without a tag fails with a
      // RuntimeException even for a layout this mapper knows.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHAMPIONSEARCHINRANKINGKEYWORDITEM: {
          // equals is called on the literal, so any tag object can be compared; a tag naming
          // another layout or variant throws instead of returning a binding built over the wrong
          // view tree.
          if ("layout/champion_search_in_ranking_keyword_item_0".equals(tag)) {
            return new ChampionSearchInRankingKeywordItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for champion_search_in_ranking_keyword_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHAMPIONSEARCHINRANKINGSEARCHITEM: {
          if ("layout/champion_search_in_ranking_search_item_0".equals(tag)) {
            return new ChampionSearchInRankingSearchItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for champion_search_in_ranking_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIVIDER: {
          if ("layout/divider_0".equals(tag)) {
            return new DividerBinding(view);
          }
          throw new IllegalArgumentException("The tag for divider is invalid. Received: " + tag);
        }
        case  LAYOUT_LEVELRANKINGCONTENTITEM: {
          if ("layout/level_ranking_content_item_0".equals(tag)) {
            return new LevelRankingContentItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for level_ranking_content_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LEVELRANKINGSEARCHITEM: {
          if ("layout/level_ranking_search_item_0".equals(tag)) {
            return new LevelRankingSearchItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for level_ranking_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LEVELRANKINGTITLEITEM: {
          if ("layout/level_ranking_title_item_0".equals(tag)) {
            return new LevelRankingTitleItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for level_ranking_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKINGFRAGMENT: {
          if ("layout/ranking_fragment_0".equals(tag)) {
            return new RankingFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for ranking_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKINGNORESULTITEM: {
          if ("layout/ranking_no_result_item_0".equals(tag)) {
            return new RankingNoResultItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for ranking_no_result_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKINGNORESULTITEMWITHTAG: {
          if ("layout/ranking_no_result_item_with_tag_0".equals(tag)) {
            return new RankingNoResultItemWithTagBinding(view);
          }
          throw new IllegalArgumentException("The tag for ranking_no_result_item_with_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKINGTAGITEM: {
          if ("layout/ranking_tag_item_0".equals(tag)) {
            return new RankingTagItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for ranking_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOTALRANKINGCONTENTITEM: {
          if ("layout/total_ranking_content_item_0".equals(tag)) {
            return new TotalRankingContentItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for total_ranking_content_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOTALRANKINGSEARCHITEM: {
          if ("layout/total_ranking_search_item_0".equals(tag)) {
            return new TotalRankingSearchItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for total_ranking_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOTALRANKINGTITLEITEM: {
          if ("layout/total_ranking_title_item_0".equals(tag)) {
            return new TotalRankingTitleItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for total_ranking_title_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the table, since every case in the switch either returns or
    // throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and only for layouts in the table; a null tag
      // throws, and every other path returns null, so no binding is ever built from a view array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added below, and each call creates fresh mapper instances
    // rather than reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.gg.domain.DataBinderMapperImpl());
    result.add(new app.gg.summoner.DataBinderMapperImpl());
    result.add(new gg.op.lol.champion.DataBinderMapperImpl());
    result.add(new gg.op.lol.common.DataBinderMapperImpl());
    result.add(new gg.op.lol.data.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Returns 0 for every tag, so no layout is ever resolved by tag through this mapper.
    return 0;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Returns null for every id, so this mapper supplies no BR names.
    return null;
  }
}
