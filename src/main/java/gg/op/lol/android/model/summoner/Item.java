/*
 * Parses an item holding only its image URL. A missing imageUrl makes the result null, which Game
 * stores as a null list entry.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Item extends BaseDto {
    public String imageUrl;

    public static Item InitFromJson(JSONObject json) {
        Item newInstance = null;
        try {
            newInstance = new Item();
            newInstance.imageUrl = json.getString("imageUrl");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
