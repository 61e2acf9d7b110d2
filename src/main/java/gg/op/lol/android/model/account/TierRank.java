/*
 * Holds the tier display string and image URL. Both keys are required, and a missing one makes
 * InitFromJson return null.
 */
package gg.op.lol.android.model.account;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class TierRank extends BaseDto {
	public String string;
	public String imageUrl;
	
	public static TierRank InitFromJson(JSONObject object) {
		TierRank _tierRank = null;
		
		try{
			_tierRank = new TierRank();
			
			_tierRank.string = object.getString("string");
			_tierRank.imageUrl = object.getString("imageUrl");
		}catch(Exception e){
			e.printStackTrace();
			
			_tierRank = null;
		}
		return _tierRank;
	}
}
