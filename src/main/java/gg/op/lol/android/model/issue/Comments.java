/*
 * Parses a page of comments from JSON, together with an optional total count and the article they
 * belong to.
 */
package gg.op.lol.android.model.issue;

import gg.op.lol.android.model.component.BaseDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comments extends BaseDto {
    public List<Comment> items = new ArrayList<>();
    public Issue issue;
    public int totalComments;

    public static Comments InitFromJson(JSONObject json) {
        Comments item = null;

        try {
            item = new Comments();
            // "items" is required: if it is missing, the whole page parses to null, whereas a
            // comment that fails to parse is simply skipped.
            JSONArray items = json.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                Comment subItem = Comment.InitFromJson(items.getJSONObject(i));
                if (subItem != null) {
                    item.items.add(subItem);
                }
            }
            // Without this key, totalComments stays 0, which is not the same as the number of
            // parsed items.
            if (json.has("totalComments")) {
                item.totalComments = json.getInt("totalComments");
            }
            if (json.has("article")) {
                item.setIssue(json.getJSONObject("article"));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            item = null;
        }

        return item;
    }

    public void setIssue(JSONObject json) {
        this.issue = Issue.InitFromJson(json);
    }
}
