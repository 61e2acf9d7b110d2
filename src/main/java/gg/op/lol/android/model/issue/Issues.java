/*
 * Parses one feed group whose "type" decides its shape. An "advertisement" group carries an
 * "items" array of issues, an "article" group carries a single "article" object, and any other
 * type yields an empty list with the type kept.
 */
package gg.op.lol.android.model.issue;

import gg.op.lol.android.model.component.BaseDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Issues extends BaseDto {
    public String type;
    public List<Issue> items = new ArrayList<>();

    public static Issues InitFromJson(JSONObject json) {
        Issues item = null;

        try {
            item = new Issues();
            item.type = json.getString("type");
            // Entries that fail to parse are skipped. A missing "type", or a missing array or
            // object for the chosen shape, makes the whole group null.
            if (item.type.equals("advertisement")) {
                JSONArray subItems = json.getJSONArray("items");
                for (int i = 0; i < subItems.length(); i++) {
                    Issue subItem = Issue.InitFromJson(subItems.getJSONObject(i));
                    if (subItem != null) {
                        item.items.add(subItem);
                    }
                }
            }
            else {
                if (item.type.equals("article")) {
                    Issue subItem = Issue.InitFromJson(json.getJSONObject("article"));
                    if (subItem != null) {
                        item.items.add(subItem);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            item = null;
        }

        return item;
    }
}
