/*
 * Parses an account JSON object with a required name and type and an optional nested summoner. A
 * missing required key makes InitFromJson print the trace and return null.
 */
package gg.op.lol.android.model.account;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Account extends BaseDto {
	public String name;
	public String type;
	public Summoner summoner;
	
	public static Account InitFromJson(JSONObject object) {
		Account _account = null;
		
		try{
			_account = new Account();
			
			_account.name = object.getString("name");
			_account.type = object.getString("type");
			
			// If the summoner object fails to parse, only this field is null and the account is
			// still returned.
			if(object.has("summoner")) _account.setSummoner(object.getJSONObject("summoner"));
		}catch(Exception e){
			e.printStackTrace();
			
			_account = null;
		}
		return _account;
	}
	
	public void setSummoner(JSONObject object) {
		this.summoner = Summoner.InitFromJson(object);
	}
}
