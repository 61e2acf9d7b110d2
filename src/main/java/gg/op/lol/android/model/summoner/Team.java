/*
 * Parses one side of a match: objective and kill totals, a win flag and its players. Every scalar
 * key and the fellowPlayers array are required. One failure returns null for the team, which
 * GameDetail stores as a null entry.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Team extends BaseDto {
    public int baronKills;
    public int dragonKills;
    public int towerKills;
    public int kills;
    public int deaths;
    public int assists;
    public boolean isWin;
    public List<Game> fellowPlayers = new ArrayList<>();

    public static Team InitFromJson(JSONObject json) {
        Team newInstance = null;
        try {
            newInstance = new Team();
            newInstance.baronKills = json.getInt("baronKills");
            newInstance.dragonKills = json.getInt("dragonKills");
            newInstance.towerKills = json.getInt("towerKills");
            newInstance.kills = json.getInt("kills");
            newInstance.deaths = json.getInt("deaths");
            newInstance.assists = json.getInt("assists");
            newInstance.isWin = json.getBoolean("isWin");
            JSONArray fellowPlayers = json.getJSONArray("fellowPlayers");
            // Each player is parsed as a full Game, so a player missing any required game key
            // becomes a null entry while the team itself survives.
            for ( int i = 0; i < fellowPlayers.length(); ++i ) {
                newInstance.fellowPlayers.add(Game.InitFromJson(fellowPlayers.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
