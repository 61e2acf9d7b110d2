/*
 * Builds a community notification from a Bundle whose values arrive as strings. It parses the
 * numeric ones to int and returns null when any parse fails or a required field is missing.
 */
package gg.op.lol.android.model.notification;

import android.os.Bundle;

import gg.op.lol.android.model.component.BaseDto;

public class Community extends BaseDto {

    public int notificationIdx;
    public String notificationType;

    public int articleIdx;
    public int commentIdx;

    public int badgeCount;

    public static Community InitFromBundle(Bundle data) {

        Community newInstace = null;
        try {
            newInstace = new Community();

            // Integer.parseInt throws on a missing key, because getString gives null, and on
            // non-numeric text; the catch turns this into null, so all four numeric keys,
            // badgeCount included, are required.
            newInstace.notificationIdx = Integer.parseInt(data.getString("notificationIdx"));
            newInstace.notificationType = data.getString("notificationType");

            newInstace.articleIdx = Integer.parseInt(data.getString("articleIdx"));
            newInstace.commentIdx = Integer.parseInt(data.getString("commentIdx"));

            newInstace.badgeCount = Integer.parseInt(data.getString("badgeCount"));

            // commentIdx may be 0, so notificationIdx 5, articleIdx 12 and commentIdx 0 is
            // accepted.
            if ( newInstace.notificationIdx <= 0
                    || newInstace.notificationType == null
                    || newInstace.articleIdx == 0 ) {
                newInstace = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            newInstace = null;
        }


        return newInstace;
    }
}
