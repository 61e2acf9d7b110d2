/*
 * Builds one team's side of a match detail from a JSON object. InitFromJson reads the required
 * scalar totals, then hands the optional ban and player arrays to the two setters, which rebuild
 * the public lists. A missing or mistyped scalar makes the whole parse return null. A failure
 * inside either array is caught by its setter, so the team still comes back with whatever entries
 * were added before the error.
 */
package gg.op.lol.android.model.esports;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDetailTeamStats {
    public List<MatchDetailChampion> teamBanChampions = new ArrayList<>();
    public List<MatchDetailPlayerStats> playerStats = new ArrayList<>();
    public boolean isWinTeam;
    public int teamKills;
    public int teamGoldEarned;
    public int teamTowerKills;
    public int teamDragonKills;
    public int teamBaronKills;

    public static MatchDetailTeamStats InitFromJson(JSONObject json) {
        MatchDetailTeamStats item = null;

        try {
            item = new MatchDetailTeamStats();
            item.isWinTeam = json.getBoolean("isWinTeam");
            item.teamKills = json.getInt("teamKills");
            item.teamGoldEarned = json.getInt("teamGoldEarned");
            item.teamTowerKills = json.getInt("teamTowerKills");
            item.teamDragonKills = json.getInt("teamDragonKills");
            item.teamBaronKills = json.getInt("teamBaronKills");

            // Absent arrays leave the list empty rather than failing the parse.
            if (json.has("teamBanChampions")) {
                item.setTeamBanChampions(json.getJSONArray("teamBanChampions"));
            }

            if (json.has("playerStats")) {
                item.setPlayerStats(json.getJSONArray("playerStats"));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            item = null;
        }

        return item;
    }

    public void setPlayerStats(JSONArray json) {
        try {
            // Clearing first makes a repeat call replace the list instead of appending to it.
            // Entries that parse to null are dropped, so the list can be shorter than the array.
            this.playerStats.clear();
            for (int i = 0; i < json.length(); i++) {
                MatchDetailPlayerStats item = MatchDetailPlayerStats.InitFromJson(json.getJSONObject(i));
                if (item != null) {
                    this.playerStats.add(item);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works the same way as setPlayerStats: it clears, then appends each ban entry that parses to
     * a non-null champion.
     */
    public void setTeamBanChampions(JSONArray json) {
        try {
            this.teamBanChampions.clear();
            for (int i = 0; i < json.length(); i++) {
                MatchDetailChampion item = MatchDetailChampion.InitFromJson(json.getJSONObject(i));
                if (item != null) {
                    this.teamBanChampions.add(item);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
