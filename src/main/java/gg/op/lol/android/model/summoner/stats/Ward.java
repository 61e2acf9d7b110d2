/*
 * Parses ward purchase counts, both optional: an absent key leaves the count at zero, which looks
 * the same as a real zero, and only a present but non-numeric value makes the whole result null.
 */
package gg.op.lol.android.model.summoner.stats;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Ward extends BaseDto {

    public int visionWardsBought;
    public int sightWardsBought;

    public static Ward InitFromJson(JSONObject json) {

        Ward ward = null;
        try {
            ward = new Ward();
            if (json.has("visionWardsBought")) {
                ward.visionWardsBought = json.getInt("visionWardsBought");
            }
            if (json.has("sightWardsBought")) {
                ward.sightWardsBought = json.getInt("sightWardsBought");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ward = null;
        }
        return ward;
    }
}
