/*
 * Holds a mastery's name and image URL. Both keys are required, and a missing one makes
 * InitFromJson print the trace and return null.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class MatchDetailMastery extends BaseDto {
	public String name;
	public String imageUrl;
	
	public static MatchDetailMastery InitFromJson(JSONObject object) {
		MatchDetailMastery _matchDetailMastery = null;
		
		try{
			_matchDetailMastery = new MatchDetailMastery();
			
			_matchDetailMastery.name = object.getString("name");
			_matchDetailMastery.imageUrl = object.getString("imageUrl");
		}catch(Exception e){
			e.printStackTrace();
			
			_matchDetailMastery = null;
		}
		return _matchDetailMastery;
	}
}
