/*
 * Assembles one player in a live game from JSON by delegating each key to its own parser:
 * summoner, champion, spells, rune page, mastery page, keystone mastery and ranked champion stats.
 * Every key is optional, so a missing key leaves that field null or the spell list empty. A nested
 * parser that fails leaves its field null, while a key holding the wrong JSON type throws here and
 * makes the whole participant null.
 */
package gg.op.lol.android.model.summoner.ingame;

import gg.op.lol.android.model.component.BaseDto;
import gg.op.lol.android.model.summoner.Champion;
import gg.op.lol.android.model.summoner.Mastery;
import gg.op.lol.android.model.summoner.MasteryPage;
import gg.op.lol.android.model.summoner.RankedChampionStats.RankedChampionStats;
import gg.op.lol.android.model.summoner.RunePage;
import gg.op.lol.android.model.summoner.Spell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Participant extends BaseDto {

    public Summoner summoner;
    public Champion champion;
    /**
     * Starts empty so a participant without "spells" still has a usable list.
     */
    public List<Spell> spells = new ArrayList<>();
    public RunePage runePage;
    public MasteryPage masteryPage;
    public Mastery keyStoneMastery;
    public RankedChampionStats rankedChampionStats;

    public static Participant InitFromJson(JSONObject json) {
        Participant participant = null;
        try {
            participant = new Participant();
            if (json.has("summoner")) {
                participant.summoner = Summoner.InitFromJson(json.getJSONObject("summoner"));
            }
            if (json.has("champion")) {
                participant.champion = Champion.InitFromJson(json.getJSONObject("champion"));
            }
            if (json.has("spells")) {
                JSONArray jsonArray = json.getJSONArray("spells");
                // Unlike the team and participant arrays, null entries are not special-cased here;
                // a JSON null makes getJSONObject throw, which discards the whole participant.
                for (int i = 0; i < jsonArray.length(); i++) {
                    participant.spells.add(Spell.InitFromJson(jsonArray.getJSONObject(i)));
                }
            }
            if (json.has("runePage")) {
                participant.runePage = RunePage.InitFromJson(json.getJSONObject("runePage"));
            }
            if (json.has("masteryPage")) {
                participant.masteryPage = MasteryPage.InitFromJson(json.getJSONObject("masteryPage"));
            }
            if (json.has("keyStoneMastery")) {
                participant.keyStoneMastery = Mastery.InitFromJson(json.getJSONObject("keyStoneMastery"));
            }
            if (json.has("rankedChampionStats")) {
                participant.rankedChampionStats = RankedChampionStats.InitFromJson(json.getJSONObject("rankedChampionStats"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            participant = null;
        }
        return participant;
    }
}
