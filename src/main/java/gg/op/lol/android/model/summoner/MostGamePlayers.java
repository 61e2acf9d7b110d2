/*
 * Parses a summary of the players seen most often together: a game count plus a list whose entries
 * are built by MostGamePlayer.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 자주 한 게임
public class MostGamePlayers extends BaseDto {
    public int gameCount;
    public List<MostGamePlayer> players = new ArrayList<>();

    public static MostGamePlayers InitFromJson(JSONObject json) {
        MostGamePlayers newInstance = null;
        try {
            newInstance = new MostGamePlayers();
            newInstance.gameCount = json.getInt("gameCount");
            JSONArray players = json.getJSONArray("players");
            // An entry that fails its own parse is added as null. A missing players array or a
            // non-object element throws here instead, and the whole result becomes null.
            for ( int i = 0; i < players.length(); ++i ) {
                newInstance.players.add(MostGamePlayer.InitFromJson(players.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
