/*
 * Builds per-champion ranked totals from JSON: win, loss, cs and played counts, a
 * played-percentage string, and an optional nested block parsed by the General class in this
 * package. Any missing required key makes the whole result null.
 */
package gg.op.lol.android.model.summoner.RankedChampionStats;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class RankedChampionStats extends BaseDto {

    public int win;
    public int loss;
    public int cs;
    public int played;
    public String percentOfPlayed;
    public General general;

    public static RankedChampionStats InitFromJson(JSONObject json) {
        RankedChampionStats rankedChampionStats = null;
        try {
            rankedChampionStats = new RankedChampionStats();
            rankedChampionStats.win = json.getInt("win");
            rankedChampionStats.loss = json.getInt("loss");
            rankedChampionStats.cs = json.getInt("cs");
            rankedChampionStats.played = json.getInt("played");
            rankedChampionStats.percentOfPlayed = json.getString("percentOfPlayed");
            // When "general" is an object lacking one of its keys, General.InitFromJson returns
            // null, but this object is still returned with a null general field, so callers must
            // check both.
            if (json.has("general")) {
                rankedChampionStats.general = General.InitFromJson(json.getJSONObject("general"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            rankedChampionStats = null;
        }
        return rankedChampionStats;
    }
}
