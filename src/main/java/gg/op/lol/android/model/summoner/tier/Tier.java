/*
 * Parses a ranked record: required win and loss counts and an optional TierRank; a missing count
 * returns null, while a missing or unparseable tierRank only leaves that field null.
 */
package gg.op.lol.android.model.summoner.tier;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Tier extends BaseDto {

    public TierRank tierRank;
    public int wins;
    public int losses;

    public static Tier InitFromJson(JSONObject json) {
        Tier tier = null;
        try {
            tier = new Tier();
            tier.wins = json.getInt("wins");
            tier.losses = json.getInt("losses");
            if (json.has("tierRank")) {
                tier.tierRank = TierRank.InitFromJson(json.getJSONObject("tierRank"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tier = null;
        }
        return tier;
    }
}
