/*
 * Parses the top-level issue feed: each element of the required "items" array becomes an Issues
 * group, and groups that parse to null are skipped. A missing "items" key makes the whole result
 * null.
 */
package gg.op.lol.android.model.issue;

import gg.op.lol.android.model.component.BaseDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IssuesList extends BaseDto {
    public List<Issues> items = new ArrayList<>();

    public static IssuesList InitFromJson(JSONObject json) {
        IssuesList item = null;

        try {
            item = new IssuesList();
            // An empty array gives an empty, non-null list.
            JSONArray items = json.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                Issues subItem = Issues.InitFromJson(items.getJSONObject(i));
                if (subItem != null) {
                    item.items.add(subItem);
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
