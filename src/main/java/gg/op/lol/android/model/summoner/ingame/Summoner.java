/*
 * Parses a player's name and optional tier and rank from JSON; the name is required, so its
 * absence returns null, while a tierRank that fails to parse only leaves that field null.
 */
package gg.op.lol.android.model.summoner.ingame;

import gg.op.lol.android.model.component.BaseDto;
import gg.op.lol.android.model.summoner.tier.TierRank;

import org.json.JSONObject;

public class Summoner extends BaseDto {

    public String name;
    public TierRank tierRank;

    public static Summoner InitFromJson(JSONObject json) {
        Summoner summoner = null;
        try {
            summoner = new Summoner();
            summoner.name = json.getString("name");
            if (json.has("tierRank")) {
                summoner.tierRank = TierRank.InitFromJson(json.getJSONObject("tierRank"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            summoner = null;
        }
        return summoner;
    }
}
