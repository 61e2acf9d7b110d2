/*
 * Holds a spell's name and image URL. Both keys are required, and a missing one makes InitFromJson
 * print the trace and return null.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class MatchDetailSpell extends BaseDto {
	public String name;
	public String imageUrl;
	
	public static MatchDetailSpell InitFromJson(JSONObject object) {
		MatchDetailSpell _matchDetailSpell = null;
		
		try{
			_matchDetailSpell = new MatchDetailSpell();
			
			_matchDetailSpell.name = object.getString("name");
			_matchDetailSpell.imageUrl = object.getString("imageUrl");
		}catch(Exception e){
			e.printStackTrace();
			
			_matchDetailSpell = null;
		}
		return _matchDetailSpell;
	}
}
