package gg.op.lol.android.model.account;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Exp extends BaseDto {
	public int level;
	
	/**
	 * level is required. If it is missing, the whole result is null.
	 */
	public static Exp InitFromJson(JSONObject object) {
		Exp _exp = null;
		
		try{
			_exp = new Exp();
			
			_exp.level = object.getInt("level");
		}catch(Exception e){
			e.printStackTrace();
			
			_exp = null;
		}
		return _exp;
	}
}
