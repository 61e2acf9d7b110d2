/*
 * Parses a summoner profile. Name and level are required, while tier, ladder, highlight and
 * previous tiers are read only when their key is present. Nested objects go to the Tier, Ladder,
 * Highlight and TierRank parsers, and any exception caught here discards the whole summoner.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;
import gg.op.lol.android.model.summoner.tier.Tier;
import gg.op.lol.android.model.summoner.tier.TierRank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Summoner extends BaseDto {
    public String summonerName;
    public int summonerLevel;
    public Tier tier;
    public Ladder ladder;
    public Highlight highlight;
    public List<TierRank> previousTiers = new ArrayList<>();

    public static Summoner InitFromJson(JSONObject json) {
        Summoner newInstance = null;
        try {
            newInstance = new Summoner();
            newInstance.summonerName = json.getString("summonerName");
            newInstance.summonerLevel = json.getInt("summonerLevel");
            // has() is also true for a key holding JSON null, and getJSONObject then throws, so an
            // explicit null tier, ladder or highlight discards the summoner.
            if (json.has("tier"))
                newInstance.tier = Tier.InitFromJson(json.getJSONObject("tier"));
            if (json.has("ladder"))
                newInstance.ladder = Ladder.InitFromJson(json.getJSONObject("ladder"));
            if (json.has("highlight"))
                newInstance.highlight = Highlight.InitFromJson(json.getJSONObject("highlight"));
            if (json.has("previousTiers")) {
                JSONArray previousTiers = json.getJSONArray("previousTiers");
                // Entries are appended in array order. When the key is absent, previousTiers stays
                // an empty list and is never null.
                for (int i = 0; i < previousTiers.length(); ++i) {
                    newInstance.previousTiers.add(TierRank.InitFromJson(previousTiers.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
