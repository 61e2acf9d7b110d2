/*
 * Parses one set of per-player numbers from JSON: integer kills, deaths, assists, cs, gold and
 * champion damage, cs per minute as a double, and two preformatted strings for KDA and kill
 * participation. All nine keys are required; any missing one yields null. Unlike the same-named
 * class for ranked champion stats, kills, deaths and assists are integers here.
 */
package gg.op.lol.android.model.summoner.stats;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class General extends BaseDto {


    public int kill;
    public int death;
    public int assist;
    public String kdaString;

    public int cs;
    public double csPerMin;
    public String contributionForKillRate;

    public int goldEarned;
    public int totalDamageDealtToChampions;


    public static General InitFromJson(JSONObject json) {
        General general = null;
        try {
            general = new General();
            general.kill = json.getInt("kill");
            general.death = json.getInt("death");
            general.assist = json.getInt("assist");
            general.kdaString = json.getString("kdaString");
            general.cs = json.getInt("cs");
            general.csPerMin = json.getDouble("csPerMin");
            general.contributionForKillRate = json.getString("contributionForKillRate");
            general.goldEarned = json.getInt("goldEarned");
            general.totalDamageDealtToChampions = json.getInt("totalDamageDealtToChampions");
        } catch (Exception e) {
            e.printStackTrace();
            general = null;
        }
        return general;
    }
}
