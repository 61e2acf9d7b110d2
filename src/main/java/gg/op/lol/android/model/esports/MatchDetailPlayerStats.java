/*
 * Parses one player's line in a game. The summoner name, the position and eight integer stats are
 * required. The champion, keystone mastery, two spells and seven item slots are optional nested
 * objects. Each nested object goes through a private setter that calls the matching InitFromJson,
 * so a nested parse that fails leaves only its own field null. A missing required key, or a nested
 * value that is not a JSON object, makes the whole player null.
 */
package gg.op.lol.android.model.esports;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class MatchDetailPlayerStats extends BaseDto {
	public String summonerName;
	public String position;
	public int kills;
	public int deaths;
	public int assists;
	public int champLevel;
	public int totalMinionsKilled;
	public int totalDamageDealtToChampions;
	public int totalDamageTaken;
	public int goldEarned;
	public MatchDetailChampion champion;
	public MatchDetailMastery keyStoneMastery;
	public MatchDetailSpell spell1;
	public MatchDetailSpell spell2;
	/**
	 * There are seven item slots, numbered 0 to 6. Each slot is null when its key is absent or its
	 * object fails to parse.
	 */
	public MatchDetailItem item0;
	public MatchDetailItem item1;
	public MatchDetailItem item2;
	public MatchDetailItem item3;
	public MatchDetailItem item4;
	public MatchDetailItem item5;
	public MatchDetailItem item6;
	
	
	public static MatchDetailPlayerStats InitFromJson(JSONObject object) {
		MatchDetailPlayerStats _matchDetailPlayerStats = null;
		
		try{
			_matchDetailPlayerStats = new MatchDetailPlayerStats();
			
			// All ten of these keys are required. For example, JSON without goldEarned makes
			// InitFromJson return null, and the values read before it are lost.
			_matchDetailPlayerStats.summonerName = object.getString("summonerName");
			_matchDetailPlayerStats.position = object.getString("position");
			_matchDetailPlayerStats.kills = object.getInt("kills");
			_matchDetailPlayerStats.deaths = object.getInt("deaths");
			_matchDetailPlayerStats.assists = object.getInt("assists");
			_matchDetailPlayerStats.champLevel = object.getInt("champLevel");
			_matchDetailPlayerStats.totalMinionsKilled = object.getInt("totalMinionsKilled");
			_matchDetailPlayerStats.totalDamageDealtToChampions = object.getInt("totalDamageDealtToChampions");
			_matchDetailPlayerStats.totalDamageTaken = object.getInt("totalDamageTaken");
			_matchDetailPlayerStats.goldEarned = object.getInt("goldEarned");
			
			// For each optional key, there are three cases. An absent key skips the setter. A
			// present object missing name or imageUrl nulls only that slot. A present value that
			// is not an object throws here, and the player becomes null.
			if(object.has("champion")) _matchDetailPlayerStats.setChampion(object.getJSONObject("champion"));
			if(object.has("spell1")) _matchDetailPlayerStats.setSepll1(object.getJSONObject("spell1"));
			if(object.has("spell2")) _matchDetailPlayerStats.setSepll2(object.getJSONObject("spell2"));
			if(object.has("item0")) _matchDetailPlayerStats.setItem0(object.getJSONObject("item0"));
			if(object.has("item1")) _matchDetailPlayerStats.setItem1(object.getJSONObject("item1"));
			if(object.has("item2")) _matchDetailPlayerStats.setItem2(object.getJSONObject("item2"));
			if(object.has("item3")) _matchDetailPlayerStats.setItem3(object.getJSONObject("item3"));
			if(object.has("item4")) _matchDetailPlayerStats.setItem4(object.getJSONObject("item4"));
			if(object.has("item5")) _matchDetailPlayerStats.setItem5(object.getJSONObject("item5"));
			if(object.has("item6")) _matchDetailPlayerStats.setItem6(object.getJSONObject("item6"));
			if(object.has("keyStoneMastery")) _matchDetailPlayerStats.setKeyStoneMastery(object.getJSONObject("keyStoneMastery"));
			
		}catch(Exception e){
			e.printStackTrace();
			
			_matchDetailPlayerStats = null;
		}
		return _matchDetailPlayerStats;
	}
	
	/**
	 * Each setter below writes exactly one field from the matching InitFromJson result, which can
	 * be null.
	 */
	private void setChampion(JSONObject object) {
		this.champion = MatchDetailChampion.InitFromJson(object);
	}	
	private void setKeyStoneMastery(JSONObject object) {
		this.keyStoneMastery = MatchDetailMastery.InitFromJson(object);
	}	
	/**
	 * Both spell setters use the same MatchDetailSpell parser for their own slot.
	 */
	private void setSepll1(JSONObject object) {
		this.spell1 = MatchDetailSpell.InitFromJson(object);
	}	
	private void setSepll2(JSONObject object) {
		this.spell2 = MatchDetailSpell.InitFromJson(object);
	}	
	/**
	 * Item setters share MatchDetailItem.InitFromJson and differ only in the slot they fill.
	 */
	private void setItem0(JSONObject object) {
		this.item0 = MatchDetailItem.InitFromJson(object);
	}	
	private void setItem1(JSONObject object) {
		this.item1 = MatchDetailItem.InitFromJson(object);
	}	
	private void setItem2(JSONObject object) {
		this.item2 = MatchDetailItem.InitFromJson(object);
	}	
	private void setItem3(JSONObject object) {
		this.item3 = MatchDetailItem.InitFromJson(object);
	}	
	private void setItem4(JSONObject object) {
		this.item4 = MatchDetailItem.InitFromJson(object);
	}	
	private void setItem5(JSONObject object) {
		this.item5 = MatchDetailItem.InitFromJson(object);
	}	
	private void setItem6(JSONObject object) {
		this.item6 = MatchDetailItem.InitFromJson(object);
	}	
}
