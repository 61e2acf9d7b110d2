/*
 * Shows a menu of features plus a summoner name saved in preferences under PREFS_KEY. On each
 * resume the fragment reads that name, asks the server for its tier by POST, and switches the
 * layout between its registered and unregistered forms; onActivated repeats the tier request for
 * the last name sent. A ripple completing on any wired view leads to onComplete, which opens web
 * pages, settings, stats search or the registration screen. Tier requests are guarded by a busy
 * flag and a one-minute limit per name, and the registration screens refuse to open while one is
 * pending.
 */
package gg.op.lol.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import com.andexert.library.RippleView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.activity.RegisterSummonerActivity;
import gg.op.lol.android.activity.SettingActivity;
import gg.op.lol.android.activity.StatsSearchActivity;
import gg.op.lol.android.activity.WebViewerActivity;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.PreferenceManager;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MoreFeaturesFragment extends BaseFragment implements RippleView.OnRippleCompleteListener {

    /**
     * Preferences key holding the registered summoner name; read in onResume and by both button
     * handlers.
     */
    private final static String PREFS_KEY                       = "summonerNameForIngame";

    private TextView mRegisterSummonerNameButtonTitleTextView;
    private TextView mSummonerNameForIngameTextView;

    /**
     * Name most recently sent for tier data; set to null when the saved name is null or empty,
     * which stops onActivated from requesting.
     */
    private String mLastIngameSummonerName;
    /**
     * Time in ms when the last tier request was sent.
     */
    private long mLastRequestTierInfomationTime = 0;
    ImageView mTierIconImageView;
    TextView mTierInformationTextView;

    /**
     * Set just before posting and cleared in the callback whatever the outcome.
     */
    boolean mRequestTierInformationIsBusy;

    public MoreFeaturesFragment() {
        this.setContentViewResId(R.layout.fragment_more_features);
        this.mAnalyticsTag = "MoreFeaturesFragment";
    }

    /**
     * With a saved name, opens the spectator page with "summonerName=" and the URL-encoded name
     * appended, so "A B" is sent as "A+B". Without one, opens registration unless a tier request
     * is pending.
     */
    private void processRegisterSummonerNameButtonClick() {
        String savedSummonerName = PreferenceManager.get(this.mContext, MoreFeaturesFragment.PREFS_KEY);

        if(savedSummonerName != null && !savedSummonerName.equals("")) {
            try {
                // If encoding throws, the unencoded name is appended.
                savedSummonerName = URLEncoder.encode(savedSummonerName, "UTF-8");
            } catch(Exception e) {
                e.printStackTrace();
            }

            WebViewerActivity.Open(this,
                    AppConfig.getUrl("http://{APP_DOMAIN}/summoner/spectator/") + "summonerName=" + savedSummonerName,
                    this.getString(R.string.actionbar_title_ingame)
            );
        } else {
            if(this.mRequestTierInformationIsBusy) {
                Alert.Show(this.mContext, this.getString(R.string.fragment_more_features_message_tier_information_busy));
            } else {
                RegisterSummonerActivity.Open(this);
            }
        }
    }

    /**
     * Does nothing when no name is saved.
     */
    private void processSummonerStatsButtonClick() {
        String savedSummonerName = PreferenceManager.get(this.mContext, MoreFeaturesFragment.PREFS_KEY);

        if(savedSummonerName != null && !savedSummonerName.equals("")) {
            StatsSearchActivity.Open(this, savedSummonerName);
        }
    }

    /**
     * Returns true only when a request is sent. A null or empty name clears
     * mLastIngameSummonerName. A busy state returns false and leaves the timestamp as it was.
     */
    private boolean requestTierInformationBySummonerName(String summonerName) {
        boolean result = false;

        if(summonerName == null || summonerName.equals("")) {
            this.mLastIngameSummonerName = null;
            return result;
        }

        if(this.mRequestTierInformationIsBusy) {
            return result;
        }

        // The same summoner is requested at most once a minute
        if(summonerName.equals(this.mLastIngameSummonerName)) {
            // For example, with the last request at t = 0 ms, a call at 45000 ms is skipped
            // because 60000 >= 45000, and a call at 61000 ms is sent.
            if(this.mLastRequestTierInfomationTime + 60 * 1000 >= Utility.getUnixtimeMili()) {
                return result;
            }
        } else {
            // A different name is recorded and requested at once, without waiting out the minute.
            this.mLastIngameSummonerName = summonerName;
        }

        // The limit counts from when the request is sent, not from when it is answered.
        this.mLastRequestTierInfomationTime = Utility.getUnixtimeMili();

        // The old tier is hidden until a response shows the new one; it stays hidden if the
        // request or parsing fails.
        this.mTierIconImageView.setVisibility(View.GONE);
        this.mTierInformationTextView.setVisibility(View.GONE);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        
        params.add(new BasicNameValuePair("summonerName", summonerName));

        SimpleHttpClient simpleHttpClient = new SimpleHttpClient(
                AppConfig.getUrl(AppConfig.URL_SUMMONER_TIER),
                new HttpResponseProcessor(this.mContext, new OnTaskCompleted() {
                    @Override
                    public void onTaskCompleted(JSONObject jsonData) {
                        if(jsonData != null) {
                            try {
                                // Expects tier.tierRank with "string" and "imageUrl"; any missing
                                // key throws here and the views stay hidden.
                                JSONObject tierJsonObject = jsonData.getJSONObject("tier").getJSONObject("tierRank");

                                mTierInformationTextView.setText(tierJsonObject.getString("string"));

                                Utility.displayImage(mContext, mTierIconImageView, tierJsonObject.getString("imageUrl"));

                                mTierInformationTextView.setVisibility(View.VISIBLE);
                                mTierIconImageView.setVisibility(View.VISIBLE);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Cleared even for a null or unparsable response, so later requests and
                        // the registration screens are not blocked.
                        mRequestTierInformationIsBusy = false;
                    }
                })
        );

        this.mRequestTierInformationIsBusy = true;
        simpleHttpClient.post(params);

        result = true;

        return result;
    }

    /**
     * Looks up the summoner and tier views and registers this fragment as ripple listener on eight
     * views, each of which onComplete handles by id.
     */
    private void setupViews() {
        this.mSummonerNameForIngameTextView             = (TextView) this.mView.findViewById(R.id.textview_summoner_name_for_ingame);
        this.mRegisterSummonerNameButtonTitleTextView   = (TextView) this.mView.findViewById(R.id.textview_register_summoner_name_button_title);

        this.mTierIconImageView         = (ImageView) this.mView.findViewById(R.id.imageview_tier_icon);
        this.mTierInformationTextView   = (TextView) this.mView.findViewById(R.id.textview_tier_information);

        ((RippleView) this.mView.findViewById(R.id.view_ranking_menu)).setOnRippleCompleteListener(this);
        ((RippleView) this.mView.findViewById(R.id.view_statistics_menu)).setOnRippleCompleteListener(this);
        ((RippleView) this.mView.findViewById(R.id.view_champion_statistics_menu)).setOnRippleCompleteListener(this);
        ((RippleView) this.mView.findViewById(R.id.view_progamer_spectate_menu)).setOnRippleCompleteListener(this);
        ((RippleView) this.mView.findViewById(R.id.view_setting_menu)).setOnRippleCompleteListener(this);
        ((RippleView) this.mView.findViewById(R.id.button_register_summoner_name)).setOnRippleCompleteListener(this);
        ((RippleView) this.mView.findViewById(R.id.button_summoner_stats)).setOnRippleCompleteListener(this);
        ((RippleView) this.mView.findViewById(R.id.button_edit_registered_summoner_name)).setOnRippleCompleteListener(this);
    }

    @Override
    public void onActivated() {
        super.onActivated();

        // Within a minute of the last request for the same name, the throttle makes this send
        // nothing.
        if(this.mLastIngameSummonerName != null) {
            this.requestTierInformationBySummonerName(this.mLastIngameSummonerName);
        }
    }

    @Override
    public void onComplete(RippleView view) {
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        appConfig.getCurrentServerItem();

        switch (view.getId()) {
            case R.id.button_register_summoner_name:
                this.processRegisterSummonerNameButtonClick();
                break;
            case R.id.button_edit_registered_summoner_name:
                // Same busy guard as the register button, so the name cannot be edited while its
                // tier request is pending.
                if(this.mRequestTierInformationIsBusy) {
                    Alert.Show(this.mContext, this.getString(R.string.fragment_more_features_message_tier_information_busy));
                } else {
                    RegisterSummonerActivity.Open(this);
                }
                break;
            case R.id.button_summoner_stats:
                this.processSummonerStatsButtonClick();
                break;
            case R.id.view_setting_menu:
                SettingActivity.Open(this);
                break;
            case R.id.view_champion_statistics_menu:
                // Only this menu passes the extra true argument; the other web pages use the
                // three-argument form.
                WebViewerActivity.Open(this,
                        AppConfig.getUrl("http://{APP_DOMAIN}/champion/statistics"),
                        this.getString(R.string.fragment_more_features_menu_title_champion_statistics),
                        true
                );
                break;
            case R.id.view_ranking_menu:
                WebViewerActivity.Open(this,
                        AppConfig.getUrl("http://{APP_DOMAIN}/ranking/"),
                        this.getString(R.string.fragment_more_features_menu_title_ranking)
                );
                break;
            case R.id.view_progamer_spectate_menu:
                WebViewerActivity.Open(this,
                        AppConfig.getUrl("http://{APP_DOMAIN}/spectate/pro/"),
                        this.getString(R.string.fragment_more_features_menu_title_progamer_spectate)
                );
                break;
            case R.id.view_statistics_menu:
                WebViewerActivity.Open(this,
                        AppConfig.getUrl("http://{APP_DOMAIN}/statistics/"),
                        this.getString(R.string.fragment_more_features_menu_title_statistics)
                );
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.setupViews();

        return this.mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        String savedSummonerName = PreferenceManager.get(this.mContext, MoreFeaturesFragment.PREFS_KEY);

        // Runs before the layout update; an empty or missing name clears the last requested name
        // and sends nothing.
        this.requestTierInformationBySummonerName(savedSummonerName);

        // A saved name shows the name, the ingame title, the edit and stats buttons and the extra
        // information area; otherwise the placeholder and the register title are shown and those
        // buttons are hidden.
        if(savedSummonerName != null && !savedSummonerName.equals("")) {
            this.mSummonerNameForIngameTextView.setText(savedSummonerName);
            this.mRegisterSummonerNameButtonTitleTextView.setText(this.getString(R.string.fragment_more_features_button_title_ingame));

            this.mView.findViewById(R.id.button_edit_registered_summoner_name).setVisibility(View.VISIBLE);
            this.mView.findViewById(R.id.textview_summoner_name_for_ingame_placeholder).setVisibility(View.GONE);
            this.mView.findViewById(R.id.view_additional_summoner_information).setVisibility(View.VISIBLE);
            this.mView.findViewById(R.id.button_summoner_stats).setVisibility(View.VISIBLE);
        } else {
            this.mSummonerNameForIngameTextView.setText(this.getString(R.string.fragment_more_features_label_ingame_summoner));
            this.mRegisterSummonerNameButtonTitleTextView.setText(this.getString(R.string.fragment_more_features_button_title_ingame_summoner_register));

            this.mView.findViewById(R.id.button_edit_registered_summoner_name).setVisibility(View.GONE);
            this.mView.findViewById(R.id.textview_summoner_name_for_ingame_placeholder).setVisibility(View.VISIBLE);
            this.mView.findViewById(R.id.view_additional_summoner_information).setVisibility(View.GONE);
            this.mView.findViewById(R.id.button_summoner_stats).setVisibility(View.GONE);
        }
    }
}
