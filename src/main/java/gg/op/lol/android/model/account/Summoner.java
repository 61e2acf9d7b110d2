/*
 * Parses a summoner. The name and url are required, and a missing one gives null; the id and
 * league are optional.
 */
package gg.op.lol.android.model.account;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Summoner extends BaseDto {
	public String name;
	public String url;
	public String id;
	public League league;
	
	public static Summoner InitFromJson(JSONObject object) {
		Summoner _summoner = null;
		
		try{
			_summoner = new Summoner();
			
			_summoner.name = object.getString("name");
			_summoner.url = object.getString("url");
			// When the id key is absent, id stays null.
			if(object.has("id")) _summoner.id = object.getString("id");
			// A league that fails to parse leaves league null but keeps the summoner.
			if(object.has("league")) _summoner.setLeague(object.getJSONObject("league"));
		}catch(Exception e){
			e.printStackTrace();
			
			_summoner = null;
		}
		return _summoner;
	}
	
	public void setLeague(JSONObject object) {
		this.league = League.InitFromJson(object);
	}
}
