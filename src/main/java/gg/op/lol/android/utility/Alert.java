/*
 * Builds and shows a custom dialog with a message, an optional title and up to three buttons:
 * confirm, cancel and neutral. Callers either fill the public fields directly or build an instance
 * from JSON with InitFromJson. Before show(), they must set context, plus baseActivity or
 * baseFragment for in-app links. show() inflates the alertdialog layout and fills in the texts. It
 * hides the cancel and neutral buttons when they have no listener, and runs a button's listener
 * after dismissing the dialog.
 */
package gg.op.lol.android.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.andexert.library.RippleView;

import gg.op.lol.android.R;
import gg.op.lol.android.activity.BaseActivity;
import gg.op.lol.android.activity.WebViewerActivity;
import gg.op.lol.android.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class Alert {
    /**
     * Needed by show() and by JSON button listeners that open an outside link; show() does nothing
     * while it is null.
     */
    public Context context;
	/**
	 * For in-app links baseActivity is checked before baseFragment; if both are null such a click
	 * does nothing.
	 */
	public BaseActivity baseActivity;
	public BaseFragment baseFragment;
	
    public String title                                      = null;
    public String message                                      = null;
    public String confirmTitle                                      = null;
    /**
     * Listeners get the dialog and the id of the clicked RippleView as which, not the
     * DialogInterface BUTTON_ constants.
     */
    public DialogInterface.OnClickListener confirmListener                                       = null;
    public String cancelTitle                                      = null;
    public DialogInterface.OnClickListener cancelListener                                      = null;
    public String neutralTitle                                      = null;
    public DialogInterface.OnClickListener neutralListener                                      = null;
    
    /**
     * Returns null when the JSON does not fit, e.g. a missing buttons array or a button without
     * type or title, since every exception is caught. Title and message are optional. Example:
     * {"message":"m","buttons":[{"type":"positive","title":"OK"}]} gives an alert with message m
     * and an OK confirm button whose click does nothing because no link is set.
     */
    public static Alert InitFromJson(JSONObject jo) {
    	Alert alert = null;
		try {
			// A final copy is needed so the anonymous listeners can capture it while alert itself
			// is reassigned in the catch block.
			final Alert self = alert = new Alert();
			if (jo.has("title"))
				self.title = jo.getString("title");
			if (jo.has("message"))
				self.message = jo.getString("message");
			JSONArray buttons = jo.getJSONArray("buttons");
			for (int i = 0; i < buttons.length(); ++ i)
			{
				JSONObject button = buttons.getJSONObject(i);
				String type = button.getString("type");
				String title = button.getString("title");
				String linkUrl = null;
				if (button.has("linkUrl"))
					linkUrl = button.getString("linkUrl");
				String linkType = null;
				if (button.has("linkType"))
					linkType = button.getString("linkType");
				final String _linkUrl = linkUrl;
				final String _linkType = linkType;
				// Fields of self are read at click time, not now, so context, baseActivity or
				// baseFragment may be set after parsing.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A button needs both linkUrl and linkType to act; outlink opens the URL
						// with the system ACTION_VIEW handler, and any other linkType opens it in
						// WebViewerActivity.
						if (_linkUrl != null && _linkType != null) {
							if (_linkType.equals("outlink")) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_linkUrl));
								self.context.startActivity(intent);
							} else {
								if (self.baseActivity != null) {
									WebViewerActivity.Open(self.baseActivity, _linkUrl, null);
								}
								else if (self.baseFragment != null) {
									WebViewerActivity.Open(self.baseFragment, _linkUrl, null);
								}
							}
						}
					}
				};
				// Unknown types are skipped, and a repeated type overwrites the earlier button of
				// that type.
				switch (type) {
					case "positive": {
						alert.confirmTitle = title;
						alert.confirmListener = listener;
					}
					break;
					case "negative": {
						alert.cancelTitle = title;
						alert.cancelListener = listener;
					}
					break;
					case "neutral": {
						alert.neutralTitle = title;
						alert.neutralListener = listener;
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			alert = null;
		}
    	return alert;
    }

    public static void Show(Context context, String message) {
    	Alert alert = new Alert();
    	alert.context = context;
    	alert.message = message;
        alert.show();
    }

    /**
     * Default titles written into confirmTitle and cancelTitle stay on the instance for later
     * calls.
     */
    public void show() {
        if (this.context == null || this.message == null) {
            return;
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout draw its own frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.alertdialog);

        if (this.title == null) {
            dialog.findViewById(R.id.view_title_wrapper).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.textview_title)).setText(this.title);
        }

        ((TextView) dialog.findViewById(R.id.textview_content)).setText(this.message);

        // The confirm button is always shown, titled from resources when unset, and with no
        // listener it just dismisses.
        if (this.confirmTitle == null) {
            this.confirmTitle = context.getString(R.string.alertdialog_title_confirm);
        }
        ((TextView) dialog.findViewById(R.id.textview_positive_button_title)).setText(confirmTitle);
        ((RippleView) dialog.findViewById(R.id.rippleview_positive)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Dismissing first means the listener can open another dialog without this one
                // staying on screen.
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(dialog, rippleView.getId());
                }
            }
        });

        // Cancel and neutral buttons appear only when a listener is set, a title alone is not
        // enough; their separator bars are hidden with them.
        if (this.cancelListener != null) {
            if (this.cancelTitle == null) {
                this.cancelTitle = context.getString(R.string.alertdialog_title_cancel);
            }
            ((TextView) dialog.findViewById(R.id.textview_negative_button_title)).setText(cancelTitle);
            ((RippleView) dialog.findViewById(R.id.rippleview_negative)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    dialog.dismiss();
                    cancelListener.onClick(dialog, rippleView.getId());
                }
            });
        } else {
            dialog.findViewById(R.id.rippleview_negative).setVisibility(View.GONE);
            dialog.findViewById(R.id.view_negative_bar).setVisibility(View.GONE);
        }
        
        if (this.neutralListener != null) {
            ((TextView) dialog.findViewById(R.id.textview_neutral_button_title)).setText(neutralTitle);
            ((RippleView) dialog.findViewById(R.id.rippleview_neutral)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    dialog.dismiss();
                    neutralListener.onClick(dialog, rippleView.getId());
                }
            });
        } else {
            dialog.findViewById(R.id.rippleview_neutral).setVisibility(View.GONE);
            dialog.findViewById(R.id.view_neutral_bar).setVisibility(View.GONE);
        }
        
        dialog.show();
    }
}
