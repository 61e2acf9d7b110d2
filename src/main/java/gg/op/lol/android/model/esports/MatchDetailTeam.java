/*
 * Parses a team. The name, logo URL, win flag, win count, rank and acronym are required, and a
 * missing one makes InitFromJson return null. The latestStats, winRatio and mvpPlayer keys are
 * optional.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class MatchDetailTeam extends BaseDto {
	public String name;
	public String logoImageUrl;
	public boolean isWinTeam;
	public int winMatchCount;
	public int rank;
	public String acronym;
	public String latestStats;
	public double winRatio;
	public String mvpPlayer;
	
	public static MatchDetailTeam InitFromJson(JSONObject object) {
		MatchDetailTeam _matchDetailTeam = null;
		
		try{
			_matchDetailTeam = new MatchDetailTeam();
			
			_matchDetailTeam.name = object.getString("name");
			_matchDetailTeam.logoImageUrl = object.getString("logoImageUrl");
			_matchDetailTeam.isWinTeam = object.getBoolean("isWinTeam");
			_matchDetailTeam.winMatchCount = object.getInt("winMatchCount");
			_matchDetailTeam.rank = object.getInt("rank");
			_matchDetailTeam.acronym = object.getString("acronym");
			
			// An absent optional key leaves null for the strings and 0.0 for winRatio. In that
			// case, a missing ratio reads the same as a real ratio of zero.
			if(object.has("latestStats"))_matchDetailTeam.latestStats = object.getString("latestStats");
			if(object.has("winRatio"))_matchDetailTeam.winRatio = object.getDouble("winRatio");
			if(object.has("mvpPlayer"))_matchDetailTeam.mvpPlayer= object.getString("mvpPlayer");
			
		}catch(Exception e){
			e.printStackTrace();
			
			_matchDetailTeam = null;
		}
		return _matchDetailTeam;
	}
	
}
