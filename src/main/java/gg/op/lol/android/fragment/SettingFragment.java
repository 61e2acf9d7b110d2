/*
 * Builds a settings screen as a single RecyclerView list of spacer, section-header and row items,
 * and keeps selected rows in step with account, server, language and stored preferences.
 * setupRecyclerViewItems lays out the whole list once after setupViews creates the adapter. Later
 * changes are applied in place: the add*Item helpers find a row by key and replace it, and
 * redrawRecyclerViewByAccountInfoChanged swaps the login, logout and nickname rows. Three network
 * calls (my-info refresh, logout and push toggle) share a pattern: a busy flag rejects repeat
 * calls, a callback parses the JSON reply and updates AppConfig or preferences, then clears the
 * flag.
 */
package gg.op.lol.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.activity.BaseActivity;
import gg.op.lol.android.activity.ChangeNicknameActivity;
import gg.op.lol.android.activity.LanguageChooseActivity;
import gg.op.lol.android.activity.LoginActivity;
import gg.op.lol.android.activity.RegisterSummonerActivity;
import gg.op.lol.android.activity.ServerChooseActivity;
import gg.op.lol.android.adapter.SettingFragmentRecyclerAdapter;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.account.MyAccount;
import gg.op.lol.android.model.config.ServerItem;
import gg.op.lol.android.model.recyclerItem.RecyclerItem;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.PreferenceManager;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment {
    /**
     * Static, so it is shared across instances; onResume redraws the account rows when it is true
     * and then resets it to false.
     */
    public static boolean sIsNicknameUpdated = false;

    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private SettingFragmentRecyclerAdapter mRecyclerAdapter;
    private LinearLayoutManager mRecyclerViewLayoutManager;
    /**
     * Set only at the end of setupRecyclerViewItems; until then onResume does not touch the list,
     * because the keyed rows it refreshes do not exist yet.
     */
    private boolean mIsRecyclerItemInitialized;
    /**
     * Holds the Utility.getUnixtime value taken when requestMyInfo last sent a request; it stays 0
     * until the first request.
     */
    private long mLastRequestedDateMyInfo;
    /**
     * Each busy flag is set before its request is sent and cleared in that request's callback, so
     * a second tap or pull during a pending request is ignored.
     */
    boolean mIsRequestMyInfoBusy;
    /**
     * Marks a refresh started by the pull gesture, so the my-info callback knows it must stop the
     * refresh spinner.
     */
    boolean mIsRequestFromTop;
    boolean mIsRequestLogoutBusy;
    boolean mIsRequestPushToggleBusy;

    public SettingFragment() {
        super();

        setContentViewResId(R.layout.fragment_setting);
        mAnalyticsTag = "SettingFragment";
    }

    /**
     * Shows the current language's native name in the "web.region" row, replacing an existing row
     * at the same position or appending a new one.
     */
    private void addLanguageItem() {
        // 기존 항목이 있으면 그 자리에서 교체
        int modifyIndex = -1;
        for(int i = 0; i < mRecyclerAdapter.getItemCount(); i++) {
            RecyclerItem recyclerItem = mRecyclerAdapter.getItem(i);
            // Only type 0 and type 1 rows are matched by key; headers and spacers have no key and
            // are skipped.
            if((recyclerItem.type != 1 && recyclerItem.type != 0) || !"web.region".equals(recyclerItem.key)) {
                continue;
            }

            modifyIndex = i;
            break;
        }

        final AppConfig instance = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        RecyclerItem recyclerItem = new RecyclerItem(1);
        recyclerItem.key = "web.region";
        recyclerItem.title = getString(R.string.fragment_setting_recycler_item_title_language);
        recyclerItem.content = instance.getCurrentLanguageItem().nativeName;
        recyclerItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageChooseActivity.Open(SettingFragment.this);
            }
        };

        // Replacing in place keeps the row's position within its section. The append path does not
        // notify the adapter, so it relies on the caller's notifyDataSetChanged.
        if(modifyIndex != -1) {
            mRecyclerAdapter.remove(modifyIndex);
            mRecyclerAdapter.add(recyclerItem, modifyIndex);
            mRecyclerAdapter.notifyItemChanged(modifyIndex);
            return;
        }

        mRecyclerAdapter.add(recyclerItem);
    }

    /**
     * Builds the in-game summoner row from the "summonerNameForIngame" preference and reuses the
     * same find-then-replace pattern as addLanguageItem.
     */
    private void addLoLSummonerRegisterItem() {
        // 기존 항목이 있으면 그 자리에서 교체
        int modifyIndex = -1;
        for(int i = 0; i < mRecyclerAdapter.getItemCount(); i++) {
            RecyclerItem recyclerItem = mRecyclerAdapter.getItem(i);
            if((recyclerItem.type != 1 && recyclerItem.type != 0) || !"summonerNameForIngame".equals(recyclerItem.key)) {
                continue;
            }

            modifyIndex = i;
            break;
        }

        Context context = mContext;
        String summonerName = PreferenceManager.get(context, "summonerNameForIngame");
        RecyclerItem recyclerItem = new RecyclerItem(1);
        recyclerItem.key = "summonerNameForIngame";
        // With a stored name such as "Foo", the title comes from the unregister format string with
        // "Foo" filled in; a null or empty value falls back to the section title string.
        if(summonerName != null && !summonerName.equals("")) {
            recyclerItem.title = String.format(getString(R.string.fragment_setting_recycler_item_title_ingame_summoner_unregister), summonerName);
        }
        else {
            recyclerItem.title = getString(R.string.fragment_setting_recycler_item_section_title_ingame_summoner);
        }

        recyclerItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterSummonerActivity.Open(SettingFragment.this);
            }
        };

        if(modifyIndex != -1) {
            mRecyclerAdapter.remove(modifyIndex);
            mRecyclerAdapter.add(recyclerItem, modifyIndex);
            mRecyclerAdapter.notifyItemChanged(modifyIndex);
        }
        else {
            mRecyclerAdapter.add(recyclerItem);
        }
    }

    /**
     * Inserts the login row at index, or appends it when index is negative. It returns 1, which
     * redrawRecyclerViewByAccountInfoChanged uses as the inserted range count.
     */
    private int addRecyclerItemsLogin(int index) {
        RecyclerItem recyclerItem = new RecyclerItem(1);
        recyclerItem.key = "login";
        recyclerItem.title = getString(R.string.fragment_setting_recycler_item_title_login);
        recyclerItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // Request code 3 is the one onActivityResult handles by redrawing the account rows
                // and refreshing account info.
                startActivity(intent, false, 3);
            }
        };
        if(index >= 0) {
            mRecyclerAdapter.add(recyclerItem, index);
        }
        else {
            mRecyclerAdapter.add(recyclerItem);
        }

        return 1;
    }

    /**
     * Adds the nickname row (only when an account is logged in) followed by the logout row, at
     * index or appended. It always returns 2 as the inserted range count.
     */
    private int addRecyclerItemsLogout(int index) {
        final AppConfig instance = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        if(instance.loggedAccount != null) {
            RecyclerItem recyclerItem2 = new RecyclerItem(0);
            recyclerItem2.key = "changeNickName";
            recyclerItem2.title =  "닉네임 변경" + " (" + instance.loggedAccount.name + ")";
            recyclerItem2.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeNicknameActivity.Open((BaseActivity) getActivity());
                }
            };

            if(index >= 0) {
                mRecyclerAdapter.add(recyclerItem2, index);
                // Advancing index places the logout row directly after the nickname row rather
                // than in front of it.
                index += 1;
            } else {
                mRecyclerAdapter.add(recyclerItem2);
            }
        }

        // 로그아웃
        RecyclerItem recyclerItem = new RecyclerItem(1);
        recyclerItem.key = "logout";
        recyclerItem.title = getString(R.string.fragment_setting_recycler_item_title_logout);
        recyclerItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alert alert = new Alert();
                alert.context = mContext;
                alert.message = getString(R.string.fragment_setting_message_logout_confirm);
                alert.confirmTitle = getString(R.string.fragment_setting_alert_button_title_logout);
                alert.cancelListener = new DialogInterface.OnClickListener() {    // 취소
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                alert.confirmListener = new DialogInterface.OnClickListener() {    // 확인
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ignores repeated confirms while a logout request is still pending.
                        if(mIsRequestLogoutBusy) {
                            return;
                        }

                        mIsRequestLogoutBusy = true;
                        Context context = mContext;
                        // The stored session id is sent so the server can end that session.
                        String sessionId = PreferenceManager.get(context, "loggedMember.sessionId");
                        List<NameValuePair> params = new ArrayList<>();
                        params.add(new BasicNameValuePair("sessionId", sessionId));

                        HttpResponseProcessor processor = new HttpResponseProcessor();
                        processor.context = mContext;
                        processor.onTaskCompleted = new OnTaskCompleted() {
                            @Override
                            public void onTaskCompleted(JSONObject json) {
                                boolean success = false;
                                try {
                                    // A null reply throws here and is caught, so it leaves success
                                    // false and the account untouched.
                                    success = json.getBoolean("success");
                                }
                                catch(Exception e) {
                                    e.printStackTrace();
                                }
                                if(success) {
                                    Context context = mContext;
                                    // The session is cleared locally only after the server reports
                                    // success, and the account rows are then rebuilt to show login
                                    // again.
                                    PreferenceManager.set(context, "loggedMember.sessionId", null);
                                    instance.loggedAccount = null;
                                    redrawRecyclerViewByAccountInfoChanged();
                                }
                                // The busy flag is cleared whether or not the logout succeeded, so
                                // the user can try again.
                                mIsRequestLogoutBusy = false;
                            }
                        };

                        SimpleHttpClient client = new SimpleHttpClient();
                        client.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/logout.json/");
                        client.httpResponseProcessor = processor;
                        client.post(params);
                    }
                };

                alert.show();
            }
        };

        if(index != -1) {
            mRecyclerAdapter.add(recyclerItem, index);
            index += 1;
        }
        else {
            mRecyclerAdapter.add(recyclerItem);
        }

        return 2;
    }

    /**
     * Shows the current server's country name in the "config.server" row, replacing an existing
     * row in place or appending, like addLanguageItem.
     */
    private void addServerItem() {
        // 기존 항목이 있으면 그 자리에서 교체
        int modifyIndex = -1;
        for(int i = 0; i < mRecyclerAdapter.getItemCount(); i++) {
            RecyclerItem recyclerItem = mRecyclerAdapter.getItem(i);
            if((recyclerItem.type != 1 && recyclerItem.type != 0) || !"config.server".equals(recyclerItem.key)) {
                continue;
            }

            modifyIndex = i;
            break;
        }

        final AppConfig instance = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        RecyclerItem recyclerItem2 = new RecyclerItem(0);
        recyclerItem2.key = "config.server";
        recyclerItem2.title = getString(R.string.fragment_setting_recycler_item_title_region);
        recyclerItem2.content = instance.getCurrentServerItem().countryName;
        recyclerItem2.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerChooseActivity.Open(SettingFragment.this);
            }
        };

        if(modifyIndex != -1) {
            mRecyclerAdapter.remove(modifyIndex);
            mRecyclerAdapter.add(recyclerItem2, modifyIndex);
            mRecyclerAdapter.notifyItemChanged(modifyIndex);
            return;
        }

        mRecyclerAdapter.add(recyclerItem2);
    }

    /**
     * Removes every login, logout and nickname row, notifies the removal, then inserts the rows
     * that match the current login state at the first removed position.
     */
    final void redrawRecyclerViewByAccountInfoChanged() {
        final AppConfig instance = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

        int startIndex = -1;
        int rangeCount = 0;
        for(int i = 0; i < mRecyclerAdapter.getItemCount(); i++) {
            RecyclerItem recyclerItem = mRecyclerAdapter.getItem(i);
            String key = recyclerItem.key;
            if(key != null && (key.equals("login") || key.equals("logout") || key.equals("changeNickName"))) {
                if(startIndex == -1) {
                    startIndex = i;
                }

                rangeCount += 1;

                // Stepping i back after a removal re-checks the item that shifted into slot i. For
                // example, with the nickname row at 20 and logout at 21, both are removed,
                // startIndex is 20 and rangeCount is 2.
                mRecyclerAdapter.remove(i);
                i -= 1;
            }
        }

        if(rangeCount > 0 && startIndex != -1) {
            // The single range notification assumes the removed rows were next to each other,
            // which holds because the builders always add them consecutively.
            mRecyclerAdapter.notifyItemRangeRemoved(startIndex, rangeCount);
        }

        if(instance.loggedAccount == null) {
            // The helper's return value replaces the removed count, so the insert notification
            // covers the new rows.
            rangeCount = addRecyclerItemsLogin(startIndex);
        }
        else {
            rangeCount = addRecyclerItemsLogout(startIndex);
        }

        mRecyclerAdapter.notifyItemRangeInserted(startIndex, rangeCount);
    }

    /**
     * Must run before setupRecyclerViewItems, because it creates the adapter that the item
     * builders fill.
     */
    private void setupViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRequestFromTop = true;
                // requestMyInfo returns false when no one is logged in or a request is already
                // pending; the spinner is then stopped at once, because no callback will stop it.
                if(!requestMyInfo()) {
                    mIsRequestFromTop = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        mSwipeRefreshLayout.setRefreshing(false);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        mRecyclerAdapter = new SettingFragmentRecyclerAdapter(this);
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);

        // With no item animator, rows that are replaced in place redraw without change animations.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    public void onActivated() {
        super.onActivated();

        long currTime = Utility.getUnixtime();
        if(mLastRequestedDateMyInfo > 0 && mLastRequestedDateMyInfo + (60 * 3) > currTime) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 only refresh account info. Code 3 comes from the login row, so the account
        // rows are rebuilt first, then refreshed from the server.
        switch(requestCode) {
            case 1:
            case 2: {
                if(resultCode == Activity.RESULT_OK) {
                    requestMyInfo();
                }

                break;
            }

            case 3: {
                if(resultCode == Activity.RESULT_OK) {
                    redrawRecyclerViewByAccountInfoChanged();
                    requestMyInfo();
                }

                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class call is expected to set mView, which setupViews reads immediately
        // afterwards.
        super.onCreateView(inflater, container, savedInstanceState);

        setupViews();
        setupRecyclerViewItems();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads server, language and summoner name each time the screen resumes; since the rows
        // already exist, each helper replaces its row in place.
        if(mIsRecyclerItemInitialized) {
            addServerItem();
            addLanguageItem();
            addLoLSummonerRegisterItem();
        }

        // The flag is reset after the redraw so that a later resume does not rebuild the account
        // rows again.
        if(sIsNicknameUpdated) {
            redrawRecyclerViewByAccountInfoChanged();
            sIsNicknameUpdated = false;
        }
    }

    /**
     * Returns true only when a GET was actually sent. The result updates AppConfig.loggedAccount
     * but does not redraw any row.
     */
    public boolean requestMyInfo() {
        AppConfig instance = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

        if(instance.loggedAccount == null) {
            return false;
        }

        if(mIsRequestMyInfoBusy) {
            return false;
        }

        mIsRequestMyInfoBusy = true;

        HttpResponseProcessor processor = new HttpResponseProcessor();
        processor.context = mContext;
        processor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject json) {
                if(json != null) {
                    try {
                        // A missing "account" object throws and is caught, leaving the previous
                        // account in place; a null parse result is ignored the same way.
                        MyAccount account = MyAccount.InitFromJson(json.getJSONObject("account"));
                        if(account != null) {
                            final AppConfig instance = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
                            instance.loggedAccount = account;
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                // The spinner is stopped only for pull-started refreshes; the busy flag is cleared
                // in every case.
                if(mIsRequestFromTop) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mIsRequestMyInfoBusy = false;
            }
        };

        SimpleHttpClient client = new SimpleHttpClient();
        client.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/myinfo.json/");
        client.httpResponseProcessor = processor;
        client.get();
        // The timestamp is recorded when the request is sent, not when the reply arrives.
        mLastRequestedDateMyInfo = Utility.getUnixtime();

        return true;
    }

    /**
     * Clears the adapter and rebuilds every section in display order. Rows are added without
     * individual notifications, and a single notifyDataSetChanged at the end covers them all.
     */
    public void setupRecyclerViewItems() {
        final AppConfig instance = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        ServerItem currentServerItem = instance.getCurrentServerItem();
        RecyclerItem recyclerItem;

        mRecyclerAdapter.removeItems();

        // 공백
        mRecyclerAdapter.add(new RecyclerItem(4));

        // 버전 정보
        RecyclerItem recyclerItem2 = new RecyclerItem(3);
        recyclerItem2.title = getString(R.string.fragment_setting_recycler_item_section_title_version);
        mRecyclerAdapter.add(recyclerItem2);

        recyclerItem2 = new RecyclerItem(1);
        recyclerItem2.key = "version";
        recyclerItem2.title = getString(R.string.fragment_setting_recycler_item_title_current_version);
        recyclerItem2.content = Utility.getApkVersion(mContext);
        // The update tag text appears only when AppConfig reports a newer version; otherwise the
        // tag is an empty string.
        recyclerItem2.tag = instance.appStatus.isNewVersionExists ? getString(R.string.fragment_setting_recycler_tag_update) : "";
        recyclerItem2.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the version row does nothing unless a newer version exists; in that case
                // a confirm opens latestAppUrl with ACTION_VIEW.
                if(instance.appStatus.isNewVersionExists) {
                    Alert alert = new Alert();
                    alert.context = mContext;
                    alert.message = getString(R.string.fragment_setting_message_new_version_exists);
                    alert.confirmTitle = getString(R.string.fragment_setting_alert_button_title_move);
                    alert.confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instance.appStatus.latestAppUrl));
                            startActivity(intent);
                        }
                    };
                    alert.cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    };
                    alert.show();
                }
            }
        };
        mRecyclerAdapter.add(recyclerItem2);

        // 공백
        mRecyclerAdapter.add(new RecyclerItem(4));

        // 동영상 자동재생
        recyclerItem = new RecyclerItem(3);
        recyclerItem.title = getString(R.string.fragment_setting_recycler_item_section_title_autoplay_video);
        mRecyclerAdapter.add(recyclerItem);

        // 모바일 데이터에서 동영상 자동재생
        recyclerItem2 = new RecyclerItem(1);
        recyclerItem2.title = getString(R.string.fragment_setting_recycler_item_title_autoplay_video_on_data);
        recyclerItem2.toggleDefault = PreferenceManager.getBoolean(mContext, "config.autoplayOnData");
        recyclerItem2.onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as the string "true" or "false", which PreferenceManager.getBoolean reads
                // back when the row is built.
                PreferenceManager.set(mContext, "config.autoplayOnData", "" + isChecked);
            }
        };
        mRecyclerAdapter.add(recyclerItem2);

        // 푸시 알림
        RecyclerItem recyclerItem3 = new RecyclerItem(3);
        recyclerItem3.title = getString(R.string.fragment_setting_recycler_item_section_title_push_notification);
        mRecyclerAdapter.add(recyclerItem3);

        // 푸시 알림 허용하기
        RecyclerItem recyclerItem4 = new RecyclerItem(1);
        recyclerItem4.title = getString(R.string.fragment_setting_recycler_item_title_enable_push_notification);
        // The push switch is interactive only when a push registration id is stored; otherwise the
        // toggle is disabled and has no listener.
        if(PreferenceManager.get(mContext, "gcmRegistrationId") != null) {
            recyclerItem4.toggleDefault = PreferenceManager.getBoolean(mContext, "config.isPushEnabled");
            recyclerItem4.onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    String registrationId = PreferenceManager.get(mContext, "gcmRegistrationId");
                    // A request is sent when a registration id exists or when the user is
                    // switching off; switching on without an id just forces the switch back off.
                    if(registrationId != null || !isChecked) {
                        if(mIsRequestPushToggleBusy) {
                            return;
                        }

                        // The switch stays disabled until the reply arrives, so it cannot be
                        // flipped again mid-request.
                        buttonView.setEnabled(false);
                        mIsRequestPushToggleBusy = true;
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("isOn", "" + isChecked));
                        params.add(new BasicNameValuePair("pushId", PreferenceManager.get(mContext, "gcmRegistrationId")));

                        HttpResponseProcessor processor = new HttpResponseProcessor();
                        processor.onTaskCompleted = new OnTaskCompleted() {
                            @Override
                            public void onTaskCompleted(JSONObject json) {
                                boolean success = false;
                                boolean isOn = false;
                                if(json != null) {
                                    try {
                                        success = json.getBoolean("success");
                                        // The server reports the resulting state as an integer,
                                        // and any value above 0 counts as on. If "success" is read
                                        // but "isOn" is missing, the exception leaves success true
                                        // and isOn false, so the switch ends up off.
                                        int isOnValue = json.getInt("isOn");
                                        isOn = isOnValue > 0;
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if(!success) {
                                    // On failure the switch returns to its previous state. Because
                                    // the busy flag is cleared only afterwards, the listener call
                                    // that setChecked triggers returns early instead of sending
                                    // another request.
                                    buttonView.setChecked(!isChecked);
                                }
                                else {
                                    buttonView.setChecked(isOn);
                                    // Only a successful reply updates the stored push preference,
                                    // and it uses the server's state rather than the state the
                                    // user tapped.
                                    PreferenceManager.set(mContext, "config.isPushEnabled", "" + isOn);
                                }
                                buttonView.setEnabled(true);
                                mIsRequestPushToggleBusy = false;
                            }
                        };

                        SimpleHttpClient client = new SimpleHttpClient();
                        client.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/push.json/");
                        client.httpResponseProcessor = processor;
                        client.post(params);
                    }
                    else {
                        buttonView.setChecked(false);
                    }
                }
            };
        }
        else {
            recyclerItem4.isToggleEnabled = false;
        }

        mRecyclerAdapter.add(recyclerItem4);

        // 공백
        mRecyclerAdapter.add(new RecyclerItem(4));

        // 지역 및 언어
        recyclerItem = new RecyclerItem(3);
        recyclerItem.title = getString(R.string.fragment_setting_recycler_item_section_title_region_and_language);
        mRecyclerAdapter.add(recyclerItem);

        // Both rows are appended here because the list was just cleared, so neither helper finds
        // an existing row to replace.
        addServerItem();
        addLanguageItem();

        // 공백
        mRecyclerAdapter.add(new RecyclerItem(4));

        // 계정
        if(currentServerItem.domainHead.equals("www")) {
            recyclerItem2 = new RecyclerItem(3);
            recyclerItem2.title = getString(R.string.fragment_setting_recycler_item_section_title_account);
            mRecyclerAdapter.add(recyclerItem2);

            if(instance.loggedAccount != null) {
                // Passing -1 makes the helpers append instead of inserting at a position.
                addRecyclerItemsLogout(-1);
            }
            else {
                addRecyclerItemsLogin(-1);
            }

            // 공백
            mRecyclerAdapter.add(new RecyclerItem(4));
        }

        // 인게임 소환사 정보 등록
        recyclerItem = new RecyclerItem(3);
        recyclerItem.title = getString(R.string.fragment_setting_recycler_item_section_title_ingame_summoner);
        mRecyclerAdapter.add(recyclerItem);

        addLoLSummonerRegisterItem();

        // 공백
        mRecyclerAdapter.add(new RecyclerItem(4));

        mRecyclerAdapter.notifyDataSetChanged();

        // Setting this last means onResume refreshes rows only after the full list exists.
        mIsRecyclerItemInitialized = true;
    }
}
