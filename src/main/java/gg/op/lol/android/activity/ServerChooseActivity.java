/*
 * Shows a popup list of the servers in AppConfig.sServerList, marks one with a radio icon, and on
 * confirm makes it the current server. setupViews inflates one row per server in list order and
 * tags each row with its domainHead, so a child's index in mServerListWrapperView equals its index
 * in sServerList; setActiveByDomainHead and processConfirmButtonClick both rely on that. onCreate
 * marks the stored server, or the first one when none is stored, and scrolls it into view. Each
 * exit path calls overridePendingTransition(0, 0), so the popup closes without an animation.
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
import gg.op.lol.android.model.config.ServerItem;
import gg.op.lol.android.utility.PreferenceManager;
import gg.op.lol.android.utility.Utility;

public class ServerChooseActivity extends BaseActivity implements View.OnClickListener, 
                                                                  RippleView.OnRippleCompleteListener {
  
  // ------------------------------------------------------
  // # Fields
  // ------------------------------------------------------
  
  private LinearLayout mServerListWrapperView;
  /**
   * Index of the row whose radio icon is on; -1 means no row has been marked yet, so there is no
   * icon to turn off.
   */
  private int mLastPosition = -1;
  ScrollView mScrollView;
  
  // ------------------------------------------------------
  // # Constructor
  // ------------------------------------------------------

  public ServerChooseActivity() {
    setContentViewResId(R.layout.activity_choose_popup);
  }
  
  // ------------------------------------------------------
  // # Public Static Methods
  // ------------------------------------------------------
  
  public static void Open(BaseFragment fragment) {
    Intent targetIntent = new Intent(fragment.getContext(), ServerChooseActivity.class);
    fragment.startActivity(targetIntent);
    // Called on the host activity right after starting, so the popup appears without a transition
    // animation.
    fragment.getActivity().overridePendingTransition(0,0);
  }
  
  // ------------------------------------------------------
  // # Private Methods - For Logic
  // ------------------------------------------------------
  private View generateServerItem(ServerItem serverItem) {
    // Inflated with no parent; setupViews attaches the row later through addView.
    View view = mLayoutInflater.inflate(R.layout.list_item_choose_popup, null, false);
    view.findViewById(R.id.view_choose_popup_item_wrapper).setOnClickListener(this);
    // The tag carries the server's domainHead, and onClick and processConfirmButtonClick read it
    // back instead of an index.
    view.findViewById(R.id.view_choose_popup_item_wrapper).setTag(serverItem.domainHead);
    ImageView flagImageView = (ImageView) view.findViewById(R.id.imageview_country_flag);
    flagImageView.setImageDrawable(getResources().getDrawable(serverItem.countryIconResId));
    TextView serverNameTextView = (TextView) view.findViewById(R.id.textview_country_name);
    serverNameTextView.setText(serverItem.countryName);
    return view;
  }
  
  private void processConfirmButtonClick() {
    // Reads the domainHead from the marked row, using mLastPosition as the child index.
    View lastView = mServerListWrapperView.getChildAt(mLastPosition);
    String domainHead = (String) lastView.findViewById(R.id.view_choose_popup_item_wrapper).getTag();
    AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
    // Only an actual change is saved. When it is, both static flags are raised for MainActivity
    // and SettingActivity, and SettingActivity.onResume rebuilds its list and clears its own flag.
    if (!appConfig.getCurrentServerItem().domainHead.equals(domainHead)) {
      appConfig.setCurrentServerDomainHead(domainHead);
      MainActivity.sIsDomainHeadChanged = true;
      SettingActivity.sIsDomainHeadChanged = true;
    }
    // super.finish() is followed by overridePendingTransition(0, 0) so the popup closes without an
    // animation.
    super.finish();
    overridePendingTransition(0, 0);
  }
  
  private void setActiveByDomainHead(String domainHead) {
    // Turns off the old row's icon before the new one is turned on, so at most one row shows
    // radio_on.
    if (mLastPosition >= 0) {
      View lastView = mServerListWrapperView.getChildAt(mLastPosition);
      ((ImageView) lastView.findViewById(R.id.imageview_check)).setImageDrawable(getResources().getDrawable(R.drawable.radio_off));
    }
    int position = -1;
    // Finds the index by a linear search of sServerList; because rows were added in list order,
    // the same index selects the row. For example, a domainHead at list index 2 marks the third
    // child.
    for (int i = 0; i < AppConfig.sServerList.size(); i++) {
      if (AppConfig.sServerList.get(i).domainHead.equals(domainHead)) {
        position = i;
        break;
      }
    }
    View newView = mServerListWrapperView.getChildAt(position);
    ((ImageView) newView.findViewById(R.id.imageview_check)).setImageDrawable(getResources().getDrawable(R.drawable.radio_on));
    mLastPosition = position;
  }
  
  // ------------------------------------------------------
  // # Private Methods for Initializing
  // ------------------------------------------------------

  private void setupViews() {
    mScrollView = (ScrollView) findViewById(R.id.scrollview);
    TextView titleTextView = (TextView) findViewById(R.id.textview_alert_title);
    titleTextView.setText(getString(R.string.activity_server_choose_title));
    ((RippleView) findViewById(R.id.button_cancel)).setOnRippleCompleteListener(this);
    ((RippleView) findViewById(R.id.button_confirm)).setOnRippleCompleteListener(this);
    mServerListWrapperView = (LinearLayout) findViewById(R.id.view_list_wrapper);
    // Rows are added in sServerList order, and that order is what makes the child index and the
    // list index the same.
    for (ServerItem serverItem : AppConfig.sServerList) {
      mServerListWrapperView.addView(generateServerItem(serverItem));
    }
  }
  
  // ------------------------------------------------------
  // # Overriding Methods - on OnClickListener
  // ------------------------------------------------------
  
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.view_choose_popup_item_wrapper:
        // A row tap only moves the check mark; nothing is saved until the confirm button is
        // pressed.
        setActiveByDomainHead((String) view.getTag());
        break;
    }
  }
  
  // ------------------------------------------------------
  // # Overriding Methods - OnRippleCompleteListener
  // ------------------------------------------------------

  @Override
  public void onComplete(RippleView rippleView) {
    switch (rippleView.getId()) {
      case R.id.button_confirm:
        processConfirmButtonClick();
        break;
      case R.id.button_cancel:
        super.finish();
        overridePendingTransition(0, 0);
        break;
    }
  }
  
  @Override
  public void onBackPressed() {
    // Back closes the popup without saving, the same as the cancel button.
    super.finish();
    overridePendingTransition(0, 0);
  }
  
  
  // ------------------------------------------------------
  // # Overriding Methods - Activity Life Cycle
  // ------------------------------------------------------
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViews();
    String domainHead = PreferenceManager.get(mContext, "config.serverDomainHead");
    // With no stored domainHead the first server is marked, which requires sServerList to have at
    // least one entry.
    if (domainHead == null || domainHead.equals("")) {
      domainHead = AppConfig.sServerList.get(0).domainHead;
    }
    
    setActiveByDomainHead(domainHead);
    // A final copy is needed because domainHead is reassigned above, and the Runnable can capture
    // only a final or effectively final local.
    final String domainHead2 = domainHead;
    // Posted to the handler so the scroll runs after onCreate has returned and the row list has
    // been built.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        // The scroll target is the result of Utility.convertDpToPixel(42, ...) cast to int, times
        // the server offset. For example, a converted value of 63 and an offset of 3 scroll to
        // 189.
        mScrollView.scrollTo(0, (int) Utility.convertDpToPixel(42, mContext) * AppConfig.getServerOffsetByDomainHead(domainHead2));
      }
    });
  }
  
}
