/*
 * Parses an aggregate over gameCount games: kill, death and assist ratios as doubles, plus three
 * preformatted strings for the stats line, KDA ratio and kill participation. All seven keys are
 * required and read in order, so the first missing one stops parsing and the method returns null.
 */
package gg.op.lol.android.model.summoner.stats;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class StatsSummary extends BaseDto {

    public int gameCount;
    /**
     * Holds a plain string from the JSON, not a Stats object, despite the shared name.
     */
    public String stats;
    public double killRatio;
    public double deathRatio;
    public double assistRatio;
    public String kdaRatioString;
    public String contributionForKillRate;

    public static StatsSummary InitFromJson(JSONObject json) {

        StatsSummary summary = null;
        try {
            summary = new StatsSummary();
            summary.gameCount = json.getInt("gameCount");
            summary.stats = json.getString("stats");
            summary.killRatio = json.getDouble("killRatio");
            summary.deathRatio = json.getDouble("deathRatio");
            summary.assistRatio = json.getDouble("assistRatio");
            summary.kdaRatioString = json.getString("kdaRatioString");
            summary.contributionForKillRate = json.getString("contributionForKillRate");
        } catch (Exception e) {
            e.printStackTrace();
            summary = null;
        }
        return summary;
    }
}
