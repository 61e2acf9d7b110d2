/*
 * Holds one session id. InitFromJson returns null when the id key is missing.
 */
package gg.op.lol.android.model.account;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Session extends BaseDto {
	public String id;
	
	public static Session InitFromJson(JSONObject object) {
		Session _session = null;
		
		try{
			_session = new Session();
			_session.id = object.getString("id");
		}catch(Exception e){
			e.printStackTrace();
			
			_session = null;
		}
		return _session;
	}
}
