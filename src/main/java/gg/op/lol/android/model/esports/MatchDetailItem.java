/*
 * Holds an item's name and image URL. Both keys are required, and a missing one makes InitFromJson
 * print the trace and return null.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class MatchDetailItem extends BaseDto {
	public String name;
	public String imageUrl;
	
	public static MatchDetailItem InitFromJson(JSONObject object) {
		MatchDetailItem _matchDetailItem = null;
		
		try{
			_matchDetailItem = new MatchDetailItem();
			
			_matchDetailItem.name = object.getString("name");
			_matchDetailItem.imageUrl = object.getString("imageUrl");
		}catch(Exception e){
			e.printStackTrace();
			
			_matchDetailItem = null;
		}
		return _matchDetailItem;
	}
}
