/*
 * Parses one side of a scheduled match (name, logo URL, win flag and won-match count) from JSON.
 * Any missing or mistyped key makes InitFromJson print the error and return null, which
 * ScheduledItem then stores as an empty team slot.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class ScheduledItemTeam extends BaseDto {
    public String name;
    public String logoImageUrl;
    public boolean isWinTeam;
    public int winMatchCount;

    public static ScheduledItemTeam InitFromJson(JSONObject json) {
        ScheduledItemTeam team = null;

        try {
            team = new ScheduledItemTeam();
            team.name = json.getString("name");
            team.logoImageUrl = json.getString("logoImageUrl");
            team.isWinTeam = json.getBoolean("isWinTeam");
            team.winMatchCount = json.getInt("winMatchCount");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            team = null;
        }

        return team;
    }
}
