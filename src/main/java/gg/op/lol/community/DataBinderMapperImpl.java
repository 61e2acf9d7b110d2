/*
 * Data-binding mapper for a module whose own layout table is empty, so it makes no bindings
 * itself. Data binding also consults the six dependency mappers listed here to find bindings for
 * layouts from other modules.
 */
package gg.op.lol.community;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Maps a layout resource id to a local index. The table is empty here, so get returns 0 for
    * every id.
    */
   public static final SparseIntArray layoutIds;

   public DataBinderMapperImpl() {
   }

   public final List collectDependencies() {
      // Capacity 6 matches the six mappers added below.
      ArrayList result = new ArrayList(6);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new app.gg.domain.DataBinderMapperImpl());
      result.add(new gg.op.lol.common.DataBinderMapperImpl());
      result.add(new gg.op.lol.data.DataBinderMapperImpl());
      result.add(new gg.op.lol.member.DataBinderMapperImpl());
      result.add(new gg.op.lol.permission.DataBinderMapperImpl());
      return result;
   }

   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      int localizedLayoutId = layoutIds.get(layoutId);
      // Because every lookup gives 0, this branch never runs, and the method returns null for
      // every layout id.
      if (localizedLayoutId > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
      }

      return null;
   }

   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // An empty or null array skips the lookup. Either way, the result is null.
      if (views != null && views.length != 0) {
         int localizedLayoutId = layoutIds.get(layoutId);
         if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
               throw new RuntimeException("view must have a tag");
            }
         }
      }

      return null;
   }

   static {
      layoutIds = new SparseIntArray(0);
   }

   @Override
   public final int getLayoutId(String tag) {
      // Returns 0 for every tag, because no layout of this module is known here.
      return 0;
   }

   @Override
   public final String convertBrIdToString(int localId) {
      // No binding-variable names are kept, so every id maps to null.
      return null;
   }
}
