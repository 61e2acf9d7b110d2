/*
 * Parses one frequent co-player's summary: a name plus count, wins and losses as ints. All four
 * keys are required, and if any is missing or not an int, the exception is caught and null is
 * returned.
 */
package gg.op.lol.android.model.summoner;

import org.json.JSONObject;

public class MostGamePlayer {
    public String summonerName;
    public int count;
    public int wins;
    public int losses;

    public static MostGamePlayer InitFromJson(JSONObject json) {
        MostGamePlayer newInstance = null;
        try {
            newInstance = new MostGamePlayer();
            newInstance.summonerName = json.getString("summonerName");
            newInstance.count = json.getInt("count");
            newInstance.wins = json.getInt("wins");
            newInstance.losses = json.getInt("losses");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
