/*
 * Parses a ladder entry with a numeric rank and a text string. Both are required, and a missing
 * key or a rank that cannot be read as an int returns null.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Ladder extends BaseDto {
    public int rank;
    public String string;

    public static Ladder InitFromJson(JSONObject json) {
        Ladder newInstance = null;
        try {
            newInstance = new Ladder();
            newInstance.rank = json.getInt("rank");
            newInstance.string = json.getString("string");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }

}
