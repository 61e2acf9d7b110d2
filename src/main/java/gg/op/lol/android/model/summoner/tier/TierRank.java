/*
 * Parses tier, image URL, division, a display string and an optional season, all as strings; the
 * first four are required, so losing any returns null, and season stays null when absent. Both the
 * in-game Summoner and the Tier parsers delegate here.
 */
package gg.op.lol.android.model.summoner.tier;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class TierRank extends BaseDto {

    public String tier;
    public String imageUrl;
    public String division;
    public String string;
    public String season;

    public static TierRank InitFromJson(JSONObject json) {
        TierRank rank = null;
        try {
            rank = new TierRank();
            rank.tier = json.getString("tier");
            rank.imageUrl = json.getString("imageUrl");
            rank.division = json.getString("division");
            rank.string = json.getString("string");
            if (json.has("season")) {
                rank.season = json.getString("season");
            }
        } catch (Exception e) {
            e.printStackTrace();
            rank = null;
        }
        return rank;
    }
}
