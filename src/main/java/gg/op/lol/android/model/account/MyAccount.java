/*
 * Extends Account with counters, an image URL, a join date, a session and exp data. The isVerified
 * flag gates everything else: when it is false, only isVerified is set and the other fields keep
 * null or 0. When it is true, every scalar key is required, and any missing one makes InitFromJson
 * return null.
 */
package gg.op.lol.android.model.account;

import org.json.JSONObject;

public class MyAccount extends Account {
	public boolean isVerified;
	public int notificationCount;
	public String imageUrl;
	public int joinDate;
	public int articleCount;
	public int commentCount;
	public Session session;
	public Exp exp;
	
	public static MyAccount InitFromJson(JSONObject object) {
		MyAccount _account = null;
		
		try{
			_account = new MyAccount();
			
			_account.isVerified = object.getBoolean("isVerified");
			
			// For example, a verified account JSON that lacks commentCount returns null rather
			// than a partial account.
			if(_account.isVerified){
				_account.name = object.getString("name");
				_account.type = object.getString("type");
				_account.notificationCount = object.getInt("notificationCount");
				_account.imageUrl = object.getString("imageUrl");
				_account.joinDate = object.getInt("joinDate");
				_account.articleCount = object.getInt("articleCount");
				_account.commentCount = object.getInt("commentCount");
				
				if(object.has("summoner")) _account.setSummoner(object.getJSONObject("summoner"));
				// The session is parsed directly here instead of through a setter, and a failed
				// parse leaves it null.
				if(object.has("session")) _account.session = Session.InitFromJson(object.getJSONObject("session"));
				if(object.has("exp")) _account.setExp(object.getJSONObject("exp"));
			}
		}catch(Exception e){
			e.printStackTrace();
			
			_account = null;
		}
		return _account;
	}
	
	/**
	 * This does the same work as Account.setSummoner.
	 */
	@Override
	public void setSummoner(JSONObject object) {
		this.summoner = Summoner.InitFromJson(object);
	}
	
	public void setExp(JSONObject object) {
		this.exp = Exp.InitFromJson(object);
	}
}
