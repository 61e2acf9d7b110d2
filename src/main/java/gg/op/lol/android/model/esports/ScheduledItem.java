/*
 * Parses one scheduled match from JSON and formats its start time as text. The two teams are
 * filled only when the "teams" array holds exactly two entries; otherwise both stay null.
 */
package gg.op.lol.android.model.esports;

import android.text.format.DateFormat;

import gg.op.lol.android.model.component.BaseDto;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduledItem extends BaseDto {
    public int idx;
    public String status;
    public long date;
    public ScheduledItemTeam team;
    public ScheduledItemTeam team2;

    public static ScheduledItem InitFromJson(JSONObject json) {
        ScheduledItem item = null;

        try {
            item = new ScheduledItem();
            item.idx = json.getInt("idx");
            item.status = json.getString("status");
            item.date = json.getLong("date");

            if (json.has("teams")) {
                JSONArray teams = json.getJSONArray("teams");
                if (teams.length() == 2) {
                    item.setTeam(teams.getJSONObject(0));
                    item.setTeam2(teams.getJSONObject(1));
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            item = null;
        }

        return item;
    }

    public String getTime() {
        String ret = "";

        // The stored date is treated as seconds and scaled to milliseconds, so 3600 becomes
        // 3600000 ms and prints as the hour and minute of that instant in the device's default
        // time zone.
        ret = DateFormat.format("HH:mm", new Date(this.date * 1000)).toString();

        return ret;
    }

    public void setTeam(JSONObject json) {
        this.team = ScheduledItemTeam.InitFromJson(json);
    }

    public void setTeam2(JSONObject json) {
        this.team2 = ScheduledItemTeam.InitFromJson(json);
    }
}
