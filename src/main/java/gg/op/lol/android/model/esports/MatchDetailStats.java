/*
 * Holds one game's duration and the stats of its two teams, taken from a two-entry teamStats
 * array. checkDataReady tells callers whether both sides have player data.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDetailStats extends BaseDto {
	public int duration;
	public MatchDetailTeamStats teamStats;
	public MatchDetailTeamStats teamStats2;
	
	public static MatchDetailStats InitFromJson(JSONObject object) {
		MatchDetailStats _matchDetailStats = null;
		
		try{
			_matchDetailStats = new MatchDetailStats();
			
			_matchDetailStats.duration = object.getInt("duration");
			
			if(object.has("teamStats")){
				JSONArray _teamStatsJsonArray = object.getJSONArray("teamStats");
				
				// Anything other than exactly two entries leaves both team stats null.
				if(_teamStatsJsonArray.length() == 2) {
					_matchDetailStats.setTeamStats(_teamStatsJsonArray.getJSONObject(0));
					_matchDetailStats.setTeamStats2(_teamStatsJsonArray.getJSONObject(1));
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			
			_matchDetailStats = null;
		}
		return _matchDetailStats;
	}

	/**
	 * Returns true only when both team stats exist and each has a non-null, non-empty playerStats.
	 * For example, a one-entry teamStats array leaves both null, so this returns false.
	 */
	public boolean checkDataReady() {
		if(teamStats == null
		|| teamStats2 == null 
		|| teamStats.playerStats == null
		|| teamStats.playerStats.size() == 0
		|| teamStats2.playerStats == null
		|| teamStats2.playerStats.size() == 0) return false;
		
		return true;
	}
	
	public void setTeamStats(JSONObject object) {
		this.teamStats = MatchDetailTeamStats.InitFromJson(object);
	}
	public void setTeamStats2(JSONObject object) {
		this.teamStats2 = MatchDetailTeamStats.InitFromJson(object);
	}
}
