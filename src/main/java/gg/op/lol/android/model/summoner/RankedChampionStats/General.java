/*
 * Parses a JSON object into averaged kill, death and assist values plus a KDA display string, each
 * key being required.
 */
package gg.op.lol.android.model.summoner.RankedChampionStats;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class General extends BaseDto {

    public double kill;
    public double death;
    public double assist;
    public String kdaString;

    public static General InitFromJson(JSONObject json) {
        General general = null;
        try {
            general = new General();
            general.kill = json.getDouble("kill");
            general.death = json.getDouble("death");
            general.assist = json.getDouble("assist");
            general.kdaString = json.getString("kdaString");
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting to null drops the partly filled object, so callers never receive half-set
            // fields.
            general = null;
        }
        return general;
    }
}
