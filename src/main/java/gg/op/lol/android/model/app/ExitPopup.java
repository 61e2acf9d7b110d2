/*
 * Holds a popup's link, imageUrl and gaTag. All three keys are required, so a missing one makes
 * InitFromJson return null.
 */
package gg.op.lol.android.model.app;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class ExitPopup extends BaseDto {
	public String link;
	public String imageUrl;
	public String gaTag;
	
	public static ExitPopup InitFromJson(JSONObject object) {
		ExitPopup _exitPopup = null;
		
		try{
			_exitPopup = new ExitPopup();
			
			_exitPopup.link = object.getString("link");
			_exitPopup.imageUrl = object.getString("imageUrl");
			_exitPopup.gaTag = object.getString("gaTag");
		}catch(Exception e){
			e.printStackTrace();
			
			_exitPopup = null;
		}
		return _exitPopup;
	}
}
