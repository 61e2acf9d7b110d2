/*
 * Parses one team of a live game: a required average MMR, a list of banned champions and a list of
 * participants parsed by Participant.InitFromJson. A missing averageMMR, or a non-object entry in
 * the banned list, discards the whole team and returns null.
 */
package gg.op.lol.android.model.summoner.ingame;

import gg.op.lol.android.model.component.BaseDto;
import gg.op.lol.android.model.summoner.Champion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Team extends BaseDto {

    public List<Champion> bannedChampions = new ArrayList<>();
    /**
     * Read with getInt, so a fractional JSON number such as 1523.7 is truncated to 1523 rather
     * than rejected.
     */
    public int averageMMR;
    public List<Participant> participants = new ArrayList<>();

    public static Team InitFromJson(JSONObject json) {
        Team team = null;
        try {
            team = new Team();
            team.averageMMR = json.getInt("averageMMR");
            if (json.has("bannedChampions")) {
                JSONArray jsonArray = json.getJSONArray("bannedChampions");
                for (int i = 0; i < jsonArray.length(); i++) {
                    team.bannedChampions.add(Champion.InitFromJson(jsonArray.getJSONObject(i)));
                }
            }
            if (json.has("participants")) {
                JSONArray jsonArray = json.getJSONArray("participants");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Null participants are kept as null slots, matching how InGame keeps null
                    // teams, so positions follow the JSON order.
                    if (jsonArray.isNull(i)) {
                        team.participants.add(null);
                    } else {
                        team.participants.add(Participant.InitFromJson(jsonArray.getJSONObject(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            team = null;
        }
        return team;
    }
}
