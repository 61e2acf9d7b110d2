/*
 * Builds data bindings for the two onboarding layouts, after checking that the root view's tag
 * matches the expected layout tag. Layout resource ids are first turned into small local indexes,
 * 1 or 2, and the index decides which binding class to create. Layouts this module does not know
 * give null, which leaves them to the four dependency mappers.
 */
package gg.op.lol.onboarding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gg.op.lol.android.R;

import bindings.OnboardingFragmentBinding;
import bindings.OnboardingItemLayoutBinding;

import gg.op.lol.common.base.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Maps layout resource ids to local indexes: onboarding_fragment gives 1 and
    * onboarding_item_layout gives 2. Any other id gives 0.
    */
   public static final SparseIntArray layoutIds;

   public DataBinderMapperImpl() {
   }

   public final List collectDependencies() {
      ArrayList result = new ArrayList(4);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new app.gg.domain.DataBinderMapperImpl());
      result.add(new gg.op.lol.common.DataBinderMapperImpl());
      result.add(new gg.op.lol.data.DataBinderMapperImpl());
      return result;
   }

   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // For example, R.layout.onboarding_item_layout looks up 2, so the tag must equal
      // "layout/onboarding_item_layout_0". If it does, an OnboardingItemLayoutBinding is returned;
      // if not, an IllegalArgumentException quoting the tag is thrown.
      int localizedLayoutId = layoutIds.get(layoutId);
      if (localizedLayoutId > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            // A known layout whose root has no tag fails here, before the index is examined.
            throw new RuntimeException("view must have a tag");
         } else if (localizedLayoutId != 1) {
            if (localizedLayoutId == 2) {
               if (!"layout/onboarding_item_layout_0".equals(tag)) {
                  throw new IllegalArgumentException(MessageBuilder.append("The tag for onboarding_item_layout is invalid. Received: ", tag));
               } else {
                  return new OnboardingItemLayoutBinding(view);
               }
            } else {
               // Unreachable with the current table, whose only indexes are 1 and 2.
               return null;
            }
         } else if (!"layout/onboarding_fragment_0".equals(tag)) {
            throw new IllegalArgumentException(MessageBuilder.append("The tag for onboarding_fragment is invalid. Received: ", tag));
         } else {
            return new OnboardingFragmentBinding(view);
         }
      } else {
         // Unknown layout ids give index 0 and end here with null.
         return null;
      }
   }

   /**
    * Only checks that the first view has a tag. It returns null even for the two known layouts, so
    * no binding is built from multiple root views.
    */
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
      // Capacity 2 fits the two layouts put below.
      SparseIntArray ids = new SparseIntArray(2);
      ids.put(R.layout.onboarding_fragment, 1);
      ids.put(R.layout.onboarding_item_layout, 2);
      layoutIds = ids;
   }

   @Override
   public final int getLayoutId(String tag) {
      // Every tag gives 0, so no layout of this module can be found from its tag.
      return 0;
   }

   @Override
   public final String convertBrIdToString(int localId) {
      // Binding-variable ids have no stored names here, so any id gives null.
      return null;
   }
}
