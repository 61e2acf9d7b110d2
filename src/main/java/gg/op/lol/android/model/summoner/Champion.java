/*
 * Parses a champion from JSON; imageUrl is required, while name and level are optional.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Champion extends BaseDto {
    public String name;
    public String imageUrl;
    public int level;

    public static Champion InitFromJson(JSONObject json) {
        Champion newInstance = null;
        try {
            newInstance = new Champion();
            // An absent name stays null and an absent level stays 0. A missing imageUrl throws,
            // and the catch returns null instead of a partly filled object.
            if (json.has("name"))
                newInstance.name = json.getString("name");
            newInstance.imageUrl = json.getString("imageUrl");
            if (json.has("level"))
                newInstance.level = json.getInt("level");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }

}
