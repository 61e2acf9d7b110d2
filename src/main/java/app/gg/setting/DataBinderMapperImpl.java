/*
 * Turns a view inflated from one of the settings layouts into its binding class. The static table
 * translates a layout resource id into a small local number, and getDataBinder switches on that
 * number, checks the root view's tag and builds the matching binding. Layout ids missing from the
 * table yield null, leaving the data binding library to try the mappers returned by
 * collectDependencies. The array overload, getLayoutId and convertBrIdToString resolve nothing
 * here and return null or 0.
 */
package app.gg.setting;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gg.op.lol.android.R;

import gg.op.lol.common.base.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

import settingbinding.ChampionDefaultTabSettingFragmentBinding;
import settingbinding.SettingAccountLayoutBinding;
import settingbinding.SettingFragmentBinding;
import settingbinding.SettingLaboratoryTabLayoutBinding;
import settingbinding.SettingOneSwitchTabLayoutBinding;
import settingbinding.SettingOneTabLayoutBinding;
import settingbinding.SettingOneTabSubTextLayoutBinding;
import settingbinding.ThemeSettingBottomSheetLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must mean
   * "not a layout of this module"; each value needs a matching case in getDataBinder.
   */
  private static final int LAYOUT_CHAMPIONDEFAULTTABSETTINGFRAGMENT = 1;
  private static final int LAYOUT_SETTINGACCOUNTLAYOUT = 2;
  private static final int LAYOUT_SETTINGFRAGMENT = 3;
  private static final int LAYOUT_SETTINGLABORATORYTABLAYOUT = 4;
  private static final int LAYOUT_SETTINGONESWITCHTABLAYOUT = 5;
  private static final int LAYOUT_SETTINGONETABLAYOUT = 6;
  private static final int LAYOUT_SETTINGONETABSUBTEXTLAYOUT = 7;
  private static final int LAYOUT_THEMESETTINGBOTTOMSHEETLAYOUT = 8;

  // Maps layout resource ids to the internal ids used in getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    // The keys are resource ids from R.layout; the table is filled once when the class loads,
    // before any lookup can run.
    layoutIds.put(R.layout.champion_default_tab_setting_fragment, LAYOUT_CHAMPIONDEFAULTTABSETTINGFRAGMENT);
    layoutIds.put(R.layout.setting_account_layout, LAYOUT_SETTINGACCOUNTLAYOUT);
    layoutIds.put(R.layout.setting_fragment, LAYOUT_SETTINGFRAGMENT);
    layoutIds.put(R.layout.setting_laboratory_tab_layout, LAYOUT_SETTINGLABORATORYTABLAYOUT);
    layoutIds.put(R.layout.setting_one_switch_tab_layout, LAYOUT_SETTINGONESWITCHTABLAYOUT);
    layoutIds.put(R.layout.setting_one_tab_layout, LAYOUT_SETTINGONETABLAYOUT);
    layoutIds.put(R.layout.setting_one_tab_sub_text_layout, LAYOUT_SETTINGONETABSUBTEXTLAYOUT);
    layoutIds.put(R.layout.theme_setting_bottom_sheet_layout, LAYOUT_THEMESETTINGBOTTOMSHEETLAYOUT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Adds the mappers of the seven modules this one depends on, which the data binding library
    // also consults for layouts this table does not hold; the capacity matches the seven entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.gg.domain.DataBinderMapperImpl());
    result.add(new gg.op.core_ui.DataBinderMapperImpl());
    result.add(new gg.op.lol.common.DataBinderMapperImpl());
    result.add(new gg.op.lol.data.DataBinderMapperImpl());
    result.add(new gg.op.lol.member.DataBinderMapperImpl());
    result.add(new gg.op.lol.permission.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a view inflated from R.layout.setting_fragment maps to 3 and, with tag
    // "layout/setting_fragment_0", yields a SettingFragmentBinding. A layout from another module
    // maps to 0 and falls through to the final null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must name the exact layout; if it is missing, the method throws rather
      // than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
          case  LAYOUT_CHAMPIONDEFAULTTABSETTINGFRAGMENT: {
            // Only the exact tag string ending in _0 is accepted. Any other value, including
            // another suffix, reaches the IllegalArgumentException below, whose message includes
            // the tag that was received.
            if("layout/champion_default_tab_setting_fragment_0".equals(tag)) {
              return new ChampionDefaultTabSettingFragmentBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for champion_default_tab_setting_fragment is invalid. Received: ", tag));
          }
          case  LAYOUT_SETTINGACCOUNTLAYOUT: {
            if("layout/setting_account_layout_0".equals(tag)) {
              return new SettingAccountLayoutBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for setting_account_layout is invalid. Received: ", tag));
          }
          case  LAYOUT_SETTINGFRAGMENT: {
            if("layout/setting_fragment_0".equals(tag)) {
              return new SettingFragmentBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for setting_fragment is invalid. Received: ", tag));
          }
          case  LAYOUT_SETTINGLABORATORYTABLAYOUT: {
            if("layout/setting_laboratory_tab_layout_0".equals(tag)) {
              return new SettingLaboratoryTabLayoutBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for setting_laboratory_tab_layout is invalid. Received: ", tag));
          }
          case  LAYOUT_SETTINGONESWITCHTABLAYOUT: {
            if("layout/setting_one_switch_tab_layout_0".equals(tag)) {
              return new SettingOneSwitchTabLayoutBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for setting_one_switch_tab_layout is invalid. Received: ", tag));
          }
          case  LAYOUT_SETTINGONETABLAYOUT: {
            if("layout/setting_one_tab_layout_0".equals(tag)) {
              return new SettingOneTabLayoutBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for setting_one_tab_layout is invalid. Received: ", tag));
          }
          case  LAYOUT_SETTINGONETABSUBTEXTLAYOUT: {
            if("layout/setting_one_tab_sub_text_layout_0".equals(tag)) {
              return new SettingOneTabSubTextLayoutBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for setting_one_tab_sub_text_layout is invalid. Received: ", tag));
          }
          case  LAYOUT_THEMESETTINGBOTTOMSHEETLAYOUT: {
            if("layout/theme_setting_bottom_sheet_layout_0".equals(tag)) {
              return new ThemeSettingBottomSheetLayoutBinding(view);
            }
            throw new IllegalArgumentException(MessageBuilder.concat("The tag for theme_setting_bottom_sheet_layout is invalid. Received: ", tag));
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
