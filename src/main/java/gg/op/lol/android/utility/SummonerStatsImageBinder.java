/*
 * Binds item and spell image URLs to image views under a parent view. Each view is found by a
 * resource name built from its index: imageview_item0 to imageview_item6, or imageview_spell0 and
 * imageview_spell1. A list of the wrong size binds nothing and returns false.
 */
package gg.op.lol.android.utility;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import gg.op.lol.android.utility.exception.SummonerStatsImageBinderException;

import java.util.List;

public class SummonerStatsImageBinder {

    // itemImageUrlList must have exact 7 items' url.
    public static boolean BindItemImage(Context context, View parent, List<String> itemImageUrlList) throws SummonerStatsImageBinderException {
        // A null list throws at once, before any view is touched.
        if (null == itemImageUrlList) {
            throw new SummonerStatsImageBinderException("");
        }

        boolean isSuccess = false;
        if (7 == itemImageUrlList.size()) {
            // Any failure during binding is rethrown as SummonerStatsImageBinderException with the
            // cause's message; views bound before it keep their images.
            try {
                for (int i = 0; i < itemImageUrlList.size(); i++) {
                    String imageUrl = itemImageUrlList.get(i);
                    if (null != imageUrl && true == imageUrl.equals("")) {
                        // empty URLs are passed on unchanged
                    }
                    // Ids are looked up by name at runtime, so renaming a view in the layout
                    // breaks this without a compile error.
                    final ImageView imageView = ButterKnife.findById(parent, context.getResources().getIdentifier("imageview_item" + i, "id", context.getPackageName()));
                    Utility.displayImage(context, imageView, imageUrl);
                }
                isSuccess = true;
            } catch (Exception e) {
                throw new SummonerStatsImageBinderException(e.getMessage());
            }
        }
        return isSuccess;
    }

    public static boolean BindSpellImage(Context context, View parent, List<String> spellImageUrlList) throws SummonerStatsImageBinderException {
        if (null == spellImageUrlList) {
            throw new SummonerStatsImageBinderException("");
        }

        boolean isSuccess = false;
        // Exactly two URLs are required, and index i goes to imageview_spell plus i.
        if (2 == spellImageUrlList.size()) {
            try {
                for (int i = 0; i < spellImageUrlList.size(); i++) {
                    String imageUrl = spellImageUrlList.get(i);
                    final ImageView imageView = ButterKnife.findById(parent, context.getResources().getIdentifier("imageview_spell" + i, "id", context.getPackageName()));
                    Utility.displayImage(context, imageView, imageUrl);
                }
                isSuccess = true;
            } catch (Exception e) {
                throw new SummonerStatsImageBinderException(e.getMessage());
            }
        }
        return isSuccess;
    }

}
