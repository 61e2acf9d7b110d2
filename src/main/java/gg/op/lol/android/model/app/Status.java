/*
 * Parses the app status: the latest version, the new-version flag, the app URL and the server time
 * are required. The exitPopup is optional. A missing required key makes InitFromJson return null.
 */
package gg.op.lol.android.model.app;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Status extends BaseDto {
	public String latestVersion;
	public boolean isNewVersionExists;
	public String latestAppUrl;
	public ExitPopup exitPopup;
	public int serverTime;
	
	public static Status InitFromJson(JSONObject object) {
		Status _status = null;
		
		try{
			_status = new Status();
			
			_status.latestVersion = object.getString("latestVersion");
			_status.isNewVersionExists = object.getBoolean("isNewVersionExists");
			_status.latestAppUrl = object.getString("latestAppUrl");
			// The server time is read as an int.
			_status.serverTime = object.getInt("serverTime");
			
			// A popup object that fails its own parse leaves exitPopup null while the status is
			// still returned.
			if(object.has("exitPopup")) _status.setExitPopup(object.getJSONObject("exitPopup"));
		}catch(Exception e){
			e.printStackTrace();
			
			_status = null;
		}
		
		return _status;
	}

	/**
	 * Protected, so subclasses can replace how the popup is built.
	 */
	protected void setExitPopup(JSONObject object) {
		this.exitPopup = ExitPopup.InitFromJson(object);
	}
}
