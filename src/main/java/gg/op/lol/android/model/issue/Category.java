/*
 * Reads an issue category's title from JSON. A missing or non-string "title" makes InitFromJson
 * print the error and return null instead of a Category.
 */
package gg.op.lol.android.model.issue;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Category extends BaseDto {
    public String title;

    public static Category InitFromJson(JSONObject json) {
        Category item = null;

        try {
            item = new Category();
            item.title = json.getString("title");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            item = null;
        }

        return item;
    }
}
