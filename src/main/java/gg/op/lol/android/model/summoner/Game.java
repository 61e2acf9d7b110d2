/*
 * Parses one player's game record from JSON. Nested objects go to the Champion, Stats and Mastery
 * parsers, and the spell and item lists are built from arrays. A missing required key or wrong
 * value type throws, and the single catch returns null for the whole game. Team reuses this parser
 * for each fellow player.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;
import gg.op.lol.android.model.summoner.stats.Stats;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Game extends BaseDto {
    public boolean isRequester;
    public String gameId;
    public String gameType;
    public String summonerId;
    public String summonerName;
    public String tierRankShort;
    public int createDate;
    public int gameLength;
    public boolean needRenew;
    public boolean isWin;
    public Champion champion;
    public List<Spell> spells = new ArrayList<>();
    public List<Item> items = new ArrayList<>();
    public Mastery keyStoneMastery;
    public Stats stats;

    public static Game InitFromJson(JSONObject json) {
        Game newInstance = null;
        try {
            newInstance = new Game();
            newInstance.gameId = json.getString("gameId");
            newInstance.gameType = json.getString("gameType");
            newInstance.summonerId = json.getString("summonerId");
            newInstance.summonerName = json.getString("summonerName");
            newInstance.tierRankShort = json.getString("tierRankShort");
            newInstance.createDate = json.getInt("createDate");
            newInstance.gameLength = json.getInt("gameLength");
            newInstance.needRenew = json.getBoolean("needRenew");
            newInstance.isWin = json.getBoolean("isWin");
            // Champion and Mastery catch their own errors and return null, so champion or
            // keyStoneMastery can be null while the game still succeeds.
            newInstance.champion = Champion.InitFromJson(json.getJSONObject("champion"));
            newInstance.stats = Stats.InitFromJson(json.getJSONObject("stats"));
            newInstance.keyStoneMastery = Mastery.InitFromJson(json.getJSONObject("keyStoneMastery"));
            JSONArray spells = json.getJSONArray("spells");
            // A JSON null slot is kept as a null entry rather than skipped, so positions match the
            // array: [spellA, null] gives a two-element list whose second entry is null.
            for (int i = 0; i < spells.length(); ++i) {
                Spell spell = null;
                if ( !spells.isNull(i) )
                    spell = Spell.InitFromJson(spells.getJSONObject(i));
                newInstance.spells.add(spell);
            }
            JSONArray items = json.getJSONArray("items");
            for (int i = 0; i < items.length(); ++i) {
                Item item = null;
                if (!items.isNull(i))
                    item = Item.InitFromJson(items.getJSONObject(i));
                newInstance.items.add(item);
            }
            // isRequester is optional and stays false when absent. It is read last, so it is set
            // only when everything before it parsed.
            if ( json.has("isRequester") )
                newInstance.isRequester = json.getBoolean("isRequester");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }

}
