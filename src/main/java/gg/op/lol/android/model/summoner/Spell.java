/*
 * Parses a summoner spell with an optional name and a required imageUrl. An absent name stays
 * null, while a missing imageUrl throws and the catch returns null, which Game keeps as a list
 * entry.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Spell extends BaseDto {
    public String imageUrl;
    public String name;

    public static Spell InitFromJson(JSONObject json) {
        Spell newInstance = null;
        try {
            newInstance = new Spell();
            if (json.has("name"))
                newInstance.name = json.getString("name");
            newInstance.imageUrl = json.getString("imageUrl");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
