/*
 * Builds a notification from a Bundle. Common fields are read first, then the numeric type decides
 * which extra data is required. A missing required piece or a parse failure yields null, so
 * callers get either a complete record or nothing.
 */
package gg.op.lol.android.model.notification;

import android.os.Bundle;

import gg.op.lol.android.model.component.BaseDto;

public class Notification extends BaseDto {
    public long receivedDate;

    public int type;
    public String title;
    public String message;

    public String linkUrl;

    public Community community;

    public static Notification InitFromBundle(Bundle data) {

        Notification newInstance = null;
        try {
            newInstance = new Notification();

            // getLong returns 0 for an absent key, so a missing received date gives 0 rather than
            // an error.
            newInstance.receivedDate = data.getLong("__receivedDate__");

            newInstance.type = Integer.parseInt(data.getString("type"));

            newInstance.title = data.getString("title");
            newInstance.message = data.getString("message");

            // Type 3 needs linkUrl, and type 4 passes the same Bundle to Community. Other types
            // keep only title and message.
            switch (newInstance.type) {
                case 3: {
                    newInstance.linkUrl = data.getString("linkUrl");

                    if ( newInstance.linkUrl == null )
                        newInstance = null;
                }
                break;
                case 4: {
                    newInstance.community = Community.InitFromBundle(data);
                    if ( newInstance.community == null )
                        newInstance = null;
                }
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            newInstance = null;
        }


        return newInstance;
    }

}
