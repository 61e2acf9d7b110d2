/*
 * Builds list rows from JSON. The type name string is mapped to an int code and the nested article
 * object is parsed into an Issue.
 */
package gg.op.lol.android.model.recyclerItem;

import gg.op.lol.android.model.component.BaseDto;
import gg.op.lol.android.model.issue.Issue;

import org.json.JSONObject;

public class MainFragmentRecyclerItem extends BaseDto {
    public int type;
    public Issue issue;

    public MainFragmentRecyclerItem() { }
    public MainFragmentRecyclerItem(int type) {
        this.type = type;
    }


    public static MainFragmentRecyclerItem InitFromJson(JSONObject json) {
        MainFragmentRecyclerItem newInstance = null;
        try {
            newInstance = new MainFragmentRecyclerItem();
            // An unknown type name does not fail here; it becomes -1.
            newInstance.type = MainFragmentRecyclerItem.getTypeByTypeName(json.getString("type"));
            // getJSONObject throws when article is absent or not an object, and the catch then
            // returns null for the whole row.
            newInstance.setIssue(json.getJSONObject("article"));
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }

    /**
     * Maps summoner_search to 0, focus to 1, topic to 2 and anything else to -1. A null typeName
     * would throw from the string switch.
     */
    public static int getTypeByTypeName(String typeName) {
        int result = -1;

        // Main Fragment Type
        switch (typeName) {
            case "summoner_search":
                result = 0;
                break;
            case "focus":
                result = 1;
                break;
            case "topic":
                result = 2;
                break;
        }

        return result;
    }

    private void setIssue(JSONObject json) {
        this.issue = Issue.InitFromJson(json);
    }
}
