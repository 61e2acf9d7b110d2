/*
 * Parses one row of a team ranking from JSON, reading rank, name, logo URL, wins and losses. If
 * any of the five keys is missing or has the wrong type, the exception is printed and null is
 * returned instead of a partly filled team.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class RankTeam extends BaseDto {
    public int rank;
    public String name;
    public String logoImageUrl;
    public int wins;
    public int losses;

    public static RankTeam InitFromJson(JSONObject json) {
        RankTeam team = null;

        try {
            team = new RankTeam();
            team.rank = json.getInt("rank");
            team.name = json.getString("name");
            team.logoImageUrl = json.getString("logoImageUrl");
            team.wins = json.getInt("wins");
            team.losses = json.getInt("losses");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            team = null;
        }

        return team;
    }
}
