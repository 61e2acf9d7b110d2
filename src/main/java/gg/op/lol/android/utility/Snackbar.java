/*
 * Wraps the support library Snackbar. Callers set the public fields and call show(), which builds
 * the real snackbar on view and applies text color, action, background and click handler. It then
 * keeps the snackbar in a field so finish() can dismiss it. Info and Error are shortcuts that use
 * the error background and white text.
 */
package gg.op.lol.android.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.op.lol.android.R;

public class Snackbar {
	public Context context                                      = null;
    public String message                                    = null;
    /**
     * Zero means keep the default color; the same rule holds for actionColor and
     * backgroundDrawableResId.
     */
    public int textColor                                    = 0;
    
    public String actionLabel                                     = null;
    public View.OnClickListener actionListener                             = null;
    public int actionColor                                  = 0;
    
    public View.OnClickListener onClickListener                             = null;
    
    public View view                                    = null;
    
    public int backgroundDrawableResId;
    
	public static void Info(Context context, String message, ViewGroup view) {
        Snackbar.Error(context, message, view, null);
    }
	
	/**
	 * Passed straight to the support Snackbar.make as its duration argument.
	 */
	public int duration = 2000;
	public boolean isAnimateNeeded = true;
    
    public static void Error(Context context, String message, ViewGroup view) {
    	Snackbar.Error(context, message, view, null);
    }
    
    public static void Error(Context context, String message, ViewGroup view, final View.OnClickListener onClickListener) {
    	Snackbar snackbar = new Snackbar();
    	snackbar.context = context;
    	snackbar.message = message;
    	
    	snackbar.view = view;
    	
    	snackbar.backgroundDrawableResId = R.drawable.snackbar_style_error;
    	snackbar.textColor = context.getResources().getColor(R.color.white);
    	
    	snackbar.onClickListener = onClickListener;
    	snackbar.show();
    }
    
    public android.support.design.widget.Snackbar snackbar;
    
    public void finish() {
    	snackbar.dismiss();
    	snackbar = null;
    }
    
    public void show() {
    	android.support.design.widget.Snackbar snackbar = android.support.design.widget.Snackbar.make(view, message, duration);
    	View snackbarView = snackbar.getView();
    	
    	if (textColor != 0) {
    		TextView textView = (TextView) ButterKnife.findById(snackbarView, R.id.snackbar_text);
        	textView.setTextColor(textColor);
    	}
    	
    	// An action is added only when both label and listener are set.
    	if (actionLabel != null && actionListener != null) {
    		snackbar.setAction(actionLabel, actionListener);
        	if (actionColor != 0) {
        		snackbar.setActionTextColor(actionColor);
        	}
    	}
    	
    	if (backgroundDrawableResId != 0) {
    		Drawable drawable = context.getResources().getDrawable(backgroundDrawableResId);
    		snackbarView.setBackgroundDrawable(drawable);
    	}

		// A null onClickListener leaves the snackbar view without a click handler.
		snackbarView.setOnClickListener(onClickListener);

    	snackbar.show();
    	
    	// finish() relies on this field having been set by an earlier show().
    	this.snackbar = snackbar;
    }
}
