/*
 * Builds a match detail from JSON with three parts. The required league object supplies the name
 * and image, and the optional top-level keys supply the live URLs. The required match object
 * supplies idx, status, date, the two teams and the stats list. Any missing required key or
 * wrongly typed value makes InitFromJson print the trace and return null. The team and stats
 * parsers catch their own failures, so a bad team or game entry leaves a null field or a skipped
 * entry instead.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDetail extends BaseDto {
	public String leagueName;
	public String leagueImageUrl;
	public String liveAppSideUrl;
	public int idx;
	public String status;
	public long date;
	public MatchDetailTeam team;
	public MatchDetailTeam team2;
	/**
	 * Starts as an empty list, so it is never null even when the match has no stats key.
	 */
	public List<MatchDetailStats> stats = new ArrayList<MatchDetailStats>();
	public String liveLink;
	
	
	public static MatchDetail InitFromJson(JSONObject object) {
		MatchDetail _matchDetail = null;
		
		try{
			_matchDetail = new MatchDetail();
			
			JSONObject _leagueObject = object.getJSONObject("league");
			_matchDetail.leagueName = _leagueObject.getString("name");
			_matchDetail.leagueImageUrl = _leagueObject.getString("leagueImageUrl");
			
			// These are optional; an absent key leaves the field null.
			if (object.has("liveAppSideUrl"))_matchDetail.liveAppSideUrl = object.getString("liveAppSideUrl");
			if (object.has("liveLink"))_matchDetail.liveLink = object.getString("liveLink");
			
			JSONObject _matchObject = object.getJSONObject("match");
			_matchDetail.idx = _matchObject.getInt("idx");
			_matchDetail.status = _matchObject.getString("status");
			_matchDetail.date = _matchObject.getLong("date");
			
			// The teams are set only when the array has exactly two entries. With one or three
			// entries, both team and team2 stay null.
			if(_matchObject.has("teams")){
				JSONArray _teamJsonArray = _matchObject.getJSONArray("teams");
				
				if(_teamJsonArray.length() == 2) {
					_matchDetail.setTeam(_teamJsonArray.getJSONObject(0));
					_matchDetail.setTeam2(_teamJsonArray.getJSONObject(1));
				}
			}
			// Without a stats key, the list stays empty.
			if(_matchObject.has("stats")) _matchDetail.setStats(_matchObject.getJSONArray("stats"));
			
		}catch(Exception e){
			e.printStackTrace();
			
			_matchDetail = null;
		}
		return _matchDetail;
	}
	
	private void setTeam(JSONObject object) {
		this.team = MatchDetailTeam.InitFromJson(object);		}

	
	private void setTeam2(JSONObject object) {
		this.team2 = MatchDetailTeam.InitFromJson(object);		
	}

	/**
	 * Clears, then refills the list in array order, skipping entries whose parse returned null.
	 * For example, three entries where the second lacks duration give a list of two. An element
	 * that is not an object stops the loop, and the entries added before it are kept.
	 */
	public void setStats(JSONArray statsJsonArray) {
		try {
			stats.clear();
			
			for (int i=0; i<statsJsonArray.length(); i++){
				MatchDetailStats _matchDetailStats = MatchDetailStats.InitFromJson(statsJsonArray.getJSONObject(i));
				
				if(_matchDetailStats != null){
					stats.add(_matchDetailStats);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
