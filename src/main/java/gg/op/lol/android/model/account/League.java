/*
 * Wraps an optional tierRank object. InitFromJson returns a League even when that key is absent,
 * and tierRank then stays null.
 */
package gg.op.lol.android.model.account;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class League extends BaseDto {
	public TierRank tierRank;
	
	public static League InitFromJson(JSONObject object) {
		League _league = null;
		
		try{
			_league = new League();
			
			// A tierRank that is not a JSON object makes the whole league null.
			if(object.has("tierRank"))_league.setTierRank(object.getJSONObject("tierRank"));
		}catch(Exception e){
			e.printStackTrace();
			
			_league = null;
		}
		return _league;
	}
	
	public void setTierRank(JSONObject object) {
		this.tierRank = TierRank.InitFromJson(object);
	}
}
