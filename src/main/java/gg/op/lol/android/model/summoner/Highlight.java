/*
 * Parses a highlight with team and extra strings. Both keys are required, and if either is missing
 * the result is null rather than partly filled.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Highlight extends BaseDto {
    public String team;
    public String extra;

    public static Highlight InitFromJson(JSONObject json) {
        Highlight newInstance = null;
        try {
            newInstance = new Highlight();
            newInstance.team = json.getString("team");
            newInstance.extra = json.getString("extra");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
