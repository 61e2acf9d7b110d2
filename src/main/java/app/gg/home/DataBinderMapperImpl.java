/*
 * Turns a view inflated from one of this module's layouts into its binding class. The static table
 * translates a layout resource id into a small local number, and getDataBinder switches on that
 * number, checks the root view's tag and builds the matching binding. Layout ids missing from the
 * table yield null, leaving the data binding library to try the mappers returned by
 * collectDependencies. The array overload, getLayoutId and convertBrIdToString resolve nothing
 * here and return null or 0.
 */
package app.gg.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gg.op.lol.android.R;

import gg.op.lol.common.base.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

import homebinding.ChangeOrderTooltipBinding;
import homebinding.FavoriteSummonerItemBinding;
import homebinding.HomeEditFragmentBinding;
import homebinding.HomeEditItemBinding;
import homebinding.MostChampionLayoutBinding;
import homebinding.PatchNoteItemBinding;
import homebinding.ShortChampionTierItemBinding;
import homebinding.SplashFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must mean
   * "not a layout of this module"; each value needs a matching case in getDataBinder.
   */
  private static final int LAYOUT_CHANGEORDERTOOLTIP = 1;
  private static final int LAYOUT_FAVORITESUMMONERITEM = 2;
  private static final int LAYOUT_HOMEEDITFRAGMENT = 3;
  private static final int LAYOUT_HOMEEDITITEM = 4;
  private static final int LAYOUT_MOSTCHAMPIONLAYOUT = 5;
  private static final int LAYOUT_PATCHNOTEITEM = 6;
  private static final int LAYOUT_SHORTCHAMPIONTIERITEM = 7;
  private static final int LAYOUT_SPLASHFRAGMENT = 8;

  // Maps layout resource ids to the internal ids used in getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    // The keys are resource ids from R.layout; the table is filled once when the class loads,
    // before any lookup can run.
    layoutIds.put(R.layout.change_order_tooltip, LAYOUT_CHANGEORDERTOOLTIP);
    layoutIds.put(R.layout.favorite_summoner_item, LAYOUT_FAVORITESUMMONERITEM);
    layoutIds.put(R.layout.home_edit_fragment, LAYOUT_HOMEEDITFRAGMENT);
    layoutIds.put(R.layout.home_edit_item, LAYOUT_HOMEEDITITEM);
    layoutIds.put(R.layout.most_champion_layout, LAYOUT_MOSTCHAMPIONLAYOUT);
    layoutIds.put(R.layout.patch_note_item, LAYOUT_PATCHNOTEITEM);
    layoutIds.put(R.layout.short_champion_tier_item, LAYOUT_SHORTCHAMPIONTIERITEM);
    layoutIds.put(R.layout.splash_fragment, LAYOUT_SPLASHFRAGMENT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Adds the mappers of the nine modules this one depends on, which the data binding library
    // also consults for layouts this table does not hold; the capacity matches the nine entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.gg.domain.DataBinderMapperImpl());
    result.add(new app.gg.summoner.DataBinderMapperImpl());
    result.add(new gg.op.core_ui.DataBinderMapperImpl());
    result.add(new gg.op.lol.champion.DataBinderMapperImpl());
    result.add(new gg.op.lol.common.DataBinderMapperImpl());
    result.add(new gg.op.lol.data.DataBinderMapperImpl());
    result.add(new gg.op.lol.onboarding.DataBinderMapperImpl());
    result.add(new gg.op.lol.permission.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a view inflated from R.layout.home_edit_item maps to 4, while a layout from another
    // module maps to 0 and falls through to the final null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must name the exact layout; if it is missing, the method throws rather
      // than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
          case  LAYOUT_CHANGEORDERTOOLTIP: {
            // Only the exact tag string ending in _0 is accepted. Any other value, including
            // another suffix, reaches the IllegalArgumentException below, whose message includes
            // the tag that was received.
            if("layout/change_order_tooltip_0".equals(tag)) {
              return new ChangeOrderTooltipBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for change_order_tooltip is invalid. Received: ", tag));
          }
          case  LAYOUT_FAVORITESUMMONERITEM: {
            if("layout/favorite_summoner_item_0".equals(tag)) {
              return new FavoriteSummonerItemBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for favorite_summoner_item is invalid. Received: ", tag));
          }
          case  LAYOUT_HOMEEDITFRAGMENT: {
            if("layout/home_edit_fragment_0".equals(tag)) {
              return new HomeEditFragmentBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for home_edit_fragment is invalid. Received: ", tag));
          }
          case  LAYOUT_HOMEEDITITEM: {
            if("layout/home_edit_item_0".equals(tag)) {
              return new HomeEditItemBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for home_edit_item is invalid. Received: ", tag));
          }
          case  LAYOUT_MOSTCHAMPIONLAYOUT: {
            if("layout/most_champion_layout_0".equals(tag)) {
              return new MostChampionLayoutBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for most_champion_layout is invalid. Received: ", tag));
          }
          case  LAYOUT_PATCHNOTEITEM: {
            if("layout/patch_note_item_0".equals(tag)) {
              return new PatchNoteItemBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for patch_note_item is invalid. Received: ", tag));
          }
          case  LAYOUT_SHORTCHAMPIONTIERITEM: {
            if("layout/short_champion_tier_item_0".equals(tag)) {
              return new ShortChampionTierItemBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for short_champion_tier_item is invalid. Received: ", tag));
          }
          case  LAYOUT_SPLASHFRAGMENT: {
            if("layout/splash_fragment_0".equals(tag)) {
              return new SplashFragmentBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for splash_fragment is invalid. Received: ", tag));
          }
        }
      }
    }
    // Reached only when the layout id is absent from the table, since every local id from 1 to 8
    // has a case that either returns or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once; otherwise only the first view's tag is checked,
    // and the result is null whenever that tag is present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * No tag is mapped back to a layout id; every input, including null, gives 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    return 0;
  }

  /**
   * This mapper supplies no binding variable names, so every id gives null.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }
}
