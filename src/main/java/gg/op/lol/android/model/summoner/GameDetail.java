/*
 * Parses a match detail: the game id, the highest damage-to-champions figure and a list of teams,
 * each built by Team.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameDetail extends BaseDto {
    public String gameId;
    public List<Team> teams = new ArrayList<>();
    public int maxOfTotalDamageDealtToChampions;

    public static GameDetail InitFromJson(JSONObject json) {
        GameDetail newInstance = null;
        try {
            newInstance = new GameDetail();
            newInstance.gameId = json.getString("gameId");
            newInstance.maxOfTotalDamageDealtToChampions = json.getInt("maxOfTotalDamageDealtToChampions");
            JSONArray teams = json.getJSONArray("teams");
            // Team.InitFromJson returns null on its own failure, so teams can hold null entries. A
            // missing teams array or a non-object element throws here instead, and the whole
            // detail becomes null.
            for ( int i = 0; i < teams.length(); ++i ) {
                newInstance.teams.add(Team.InitFromJson(teams.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
