/*
 * Parses a mastery holding only an image URL. Game uses it for keyStoneMastery, where a missing
 * imageUrl yields null without failing the game.
 */
package gg.op.lol.android.model.summoner;

import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Mastery extends BaseDto {
    public String imageUrl;

    public static Mastery InitFromJson(JSONObject json) {
        Mastery newInstance = null;
        try {
            newInstance = new Mastery();
            newInstance.imageUrl = json.getString("imageUrl");
        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }
        return newInstance;
    }
}
