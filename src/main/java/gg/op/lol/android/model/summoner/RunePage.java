/*
 * Parses a rune page holding only its name. The name key is required, and without it InitFromJson
 * returns null rather than an empty page.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class RunePage extends BaseDto {
    public String name;

    public static RunePage InitFromJson(JSONObject json) {
        RunePage newInstance = null;
        try {
            newInstance = new RunePage();
            newInstance.name = json.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
