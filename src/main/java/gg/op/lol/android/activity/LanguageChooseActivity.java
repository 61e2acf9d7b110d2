/*
 * Shows a popup for choosing a language. It has one radio row per entry in
 * AppConfig.sLanguageList, and each row carries its language key as a tag. On creation it reads
 * the saved web-language preference, falling back to the default when that is missing or empty. It
 * then checks the matching row and scrolls it into view. Tapping a row moves the check mark, and
 * mLastPosition tracks which row is checked. Confirm stores the checked key in AppConfig if it
 * differs from the current language, then closes. Cancel and back close without changes, and every
 * exit skips the transition animation.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andexert.library.RippleView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.config.LanguageItem;
import gg.op.lol.android.utility.PreferenceManager;
import gg.op.lol.android.utility.Utility;

public class LanguageChooseActivity extends BaseActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    //Fields
    ScrollView mScrollView;
    /**
     * Index of the checked row, with -1 meaning none yet. Row indexes match sLanguageList indexes
     * because setupViews adds one row per item, in list order.
     */
    private int mLastPosition = -1;
    private LinearLayout mLanguageListWrapperView;

    //Methods
    public LanguageChooseActivity() {
        setContentViewResId(R.layout.activity_choose_popup);
    }

    public static void Open(BaseFragment fragment) {
        Intent intent = new Intent(fragment.getContext(), LanguageChooseActivity.class);
        fragment.startActivity(intent);
        // Passing zero for both animations makes the popup appear instantly.
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    private View generateLanguageItem(LanguageItem languageItem) {
        View view = mLayoutInflater.inflate(R.layout.list_item_choose_popup, null, false);
        view.findViewById(R.id.view_choose_popup_item_wrapper).setOnClickListener(this);
        // The key stored here is read back both when a row is tapped and on confirm.
        view.findViewById(R.id.view_choose_popup_item_wrapper).setTag(languageItem.key);
        view.findViewById(R.id.imageview_country_flag).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.textview_country_name)).setText(languageItem.nativeName);

        return view;
    }

    private void processConfirmButtonClick() {
        // Relies on setActiveByKey having already set mLastPosition, which onCreate does.
        View itemView = mLanguageListWrapperView.getChildAt(mLastPosition);
        String key = (String)itemView.findViewById(R.id.view_choose_popup_item_wrapper).getTag();

        AppConfig appConfig = (AppConfig)AbstractSingleton.getInstance(AppConfig.class);

        // The setter is only called when the choice actually differs from the current language.
        if(!appConfig.getCurrentLanguageItem().key.equals(key)) {
            appConfig.setCurrentLanguageKey(key);
        }

        super.finish();
        this.overridePendingTransition(0, 0);
    }

    private void setActiveByKey(String key) {
        // Clears the old check before marking the new row, so only one row shows radio_on.
        if(mLastPosition >= 0) {
            View currentTab = mLanguageListWrapperView.getChildAt(mLastPosition);
            ((ImageView)currentTab.findViewById(R.id.imageview_check)).setImageDrawable(getResources().getDrawable(R.drawable.radio_off));
        }

        // Linear search of the list by key. For example, with keys [x, y, z] and key y, position
        // becomes 1 and child 1 gets the check.
        int position = -1;
        int sz = AppConfig.sLanguageList.size();
        for(int i = 0; i < sz; i++) {
            if(AppConfig.sLanguageList.get(i).key.equals(key)) {
                position = i;
                break;
            }
        }

        View currentTab = mLanguageListWrapperView.getChildAt(position);
        ((ImageView)currentTab.findViewById(R.id.imageview_check)).setImageDrawable(getResources().getDrawable(R.drawable.radio_on));

        mLastPosition = position;
    }

    private void setupViews() {
        mScrollView = (ScrollView)findViewById(R.id.scrollview);
        ((TextView)findViewById(R.id.textview_alert_title)).setText(getString(R.string.activity_language_choose_title));
        ((RippleView)findViewById(R.id.button_cancel)).setOnRippleCompleteListener(this);
        ((RippleView)findViewById(R.id.button_confirm)).setOnRippleCompleteListener(this);

        mLanguageListWrapperView = (LinearLayout)findViewById(R.id.view_list_wrapper);

        for(LanguageItem languageItem : AppConfig.sLanguageList) {
            mLanguageListWrapperView.addView(generateLanguageItem(languageItem));
        }
    }

    @Override public void onBackPressed() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();

        AppConfig appConfig = (AppConfig)AbstractSingleton.getInstance(AppConfig.class);
        String currentWebLanguageKey = PreferenceManager.get(mContext, "config.webLanguage");
        // An absent or blank preference falls back to the default web language.
        if(currentWebLanguageKey == null || currentWebLanguageKey.equals("")) {
            currentWebLanguageKey = appConfig.getDefaultWebLanguage().key;
        }

        final String key = currentWebLanguageKey;

        setActiveByKey(key);
        // Scroll to the selected item once the layout has been laid out
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override public void run() {
                int offset = AppConfig.getLanguageOffsetByKey(key);
                // Each row is treated as 42dp tall. So an offset of 3 scrolls down 126dp,
                // converted to pixels for this screen's density.
                mScrollView.scrollTo(0,  (int)Utility.convertDpToPixel(42, mContext) * offset);
            }
        });
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            // Only row taps are handled here; the two buttons report through onComplete instead.
            case R.id.view_choose_popup_item_wrapper:
                String itemKey = (String)view.getTag();
                setActiveByKey(itemKey);
                break;
        }
    }

    @Override public void onComplete(RippleView view) {
        switch (view.getId()) {
            case R.id.button_confirm:
                processConfirmButtonClick();
                break;
            case R.id.button_cancel:
                // Cancel closes the popup and leaves AppConfig untouched.
                super.finish();
                this.overridePendingTransition(0, 0);
                break;
        }
    }
}
