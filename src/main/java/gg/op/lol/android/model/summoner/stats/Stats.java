/*
 * Combines the General and Ward parsers; both keys are required, so a missing one makes the result
 * null, whereas a nested parse failure leaves only that field null.
 */
package gg.op.lol.android.model.summoner.stats;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Stats extends BaseDto {

    public General general;
    public Ward ward;

    public static Stats InitFromJson(JSONObject json) {

        Stats stats = null;
        try {
            stats = new Stats();
            stats.general = General.InitFromJson(json.getJSONObject("general"));
            stats.ward = Ward.InitFromJson(json.getJSONObject("ward"));
        } catch (Exception e) {
            e.printStackTrace();
            stats = null;
        }
        return stats;
    }
}
