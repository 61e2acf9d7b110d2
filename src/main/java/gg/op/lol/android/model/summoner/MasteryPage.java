/*
 * Parses a mastery page whose only field, allRankSum, is kept as a string. A missing allRankSum
 * key makes the parser return null instead of an object.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class MasteryPage extends BaseDto {
    public String allRankSum;

    public static MasteryPage InitFromJson(JSONObject json) {
        MasteryPage newInstance = null;
        try {
            newInstance = new MasteryPage();
            newInstance.allRankSum = json.getString("allRankSum");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
