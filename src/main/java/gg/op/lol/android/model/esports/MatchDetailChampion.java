/*
 * Holds a champion's name and image URL. Both keys are required, and a missing one makes
 * InitFromJson print the trace and return null.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class MatchDetailChampion extends BaseDto {
	public String name;
	public String imageUrl;
	
	public static MatchDetailChampion InitFromJson(JSONObject object) {
		MatchDetailChampion _matchDetailChampion = null;
		
		try{
			_matchDetailChampion = new MatchDetailChampion();
			
			_matchDetailChampion.name = object.getString("name");
			_matchDetailChampion.imageUrl = object.getString("imageUrl");
		}catch(Exception e){
			e.printStackTrace();
			
			_matchDetailChampion = null;
		}
		return _matchDetailChampion;
	}
}
