/*
 * Parses a live game snapshot: game type, map name, start time and a list of teams, each handed to
 * Team.InitFromJson, which in turn parses participants. A failure on any required top-level key
 * discards the whole game and returns null.
 */
package gg.op.lol.android.model.summoner.ingame;

import gg.op.lol.android.model.component.BaseDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InGame extends BaseDto {

    public String gameType;
    public String mapName;
    public int gameStartTime;
    /**
     * Initialized empty so callers can iterate it even when the JSON has no "teams" key.
     */
    public List<Team> teams = new ArrayList<>();

    public static InGame InitFromJson(JSONObject json) {
        InGame inGame = null;
        try {
            inGame = new InGame();
            inGame.gameType = json.getString("gameType");
            inGame.mapName = json.getString("mapName");
            inGame.gameStartTime = json.getInt("gameStartTime");
            if (json.has("teams")) {
                JSONArray jsonArray = json.getJSONArray("teams");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // JSON null entries are kept as null list slots so indices still match the
                    // source array; a team that fails to parse also becomes a null slot.
                    if (jsonArray.isNull(i)) {
                        inGame.teams.add(null);
                    } else {
                        inGame.teams.add(Team.InitFromJson(jsonArray.getJSONObject(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            inGame = null;
        }
        return inGame;
    }
}
