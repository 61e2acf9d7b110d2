/*
 * Hosts a SettingFragment on a screen with a close button. setupViews puts a new fragment in the
 * placeholder view and calls its onActivated, and onComplete closes the activity when the close
 * button is pressed. ServerChooseActivity raises the static sIsDomainHeadChanged flag when a
 * different server is confirmed, and onResume then rebuilds the fragment's list and lowers the
 * flag.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.andexert.library.RippleView;

import gg.op.lol.android.R;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.fragment.SettingFragment;

public class SettingActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

  // ------------------------------------------------------
  // # Fields
  // ------------------------------------------------------

  private SettingFragment mSettingFragment;
  /**
   * Static so another activity can raise it without holding a reference to this one; it stays
   * raised until an onResume here consumes it.
   */
  public static boolean sIsDomainHeadChanged = false;
  
  // ------------------------------------------------------
  // # Constructor
  // ------------------------------------------------------

  public SettingActivity() {
    setContentViewResId(R.layout.activity_setting);
    mAnalyticsTag = "SettingActivity";
  }

  // ------------------------------------------------------
  // # Overriding Methods - OnRippleCompleteListener
  // ------------------------------------------------------

  @Override
  public void onComplete(RippleView rippleView) {
    switch (rippleView.getId()) {
      case R.id.rippleview_close_button_wrapper:
        finish();
        break;
    }
  }

  // ------------------------------------------------------
  // # Public Static Methods
  // ------------------------------------------------------

  public static void Open(BaseFragment fragment) {
    Intent intent = new Intent(fragment.getContext(), SettingActivity.class);
    fragment.startActivity(intent, true);
  }

  // ------------------------------------------------------
  // # Private Methods for Initializing
  // ------------------------------------------------------

  private void setupViews() {
    FragmentManager fragmentManager = getSupportFragmentManager();

    mSettingFragment = new SettingFragment();
    // replace() drops any fragment already in view_fragment_setting_place, and a new fragment is
    // created on each setupViews call.
    fragmentManager.beginTransaction().replace(R.id.view_fragment_setting_place, mSettingFragment).commit();

    mSettingFragment.onActivated();

    ((RippleView) findViewById(R.id.rippleview_close_button_wrapper)).setOnRippleCompleteListener(this);
  }

  // ------------------------------------------------------
  // # Overriding Methods - Activity Life Cycle
  // ------------------------------------------------------

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViews();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Reset after the rebuild so one server change rebuilds the list only once. Because onResume
    // also runs right after onCreate, a flag raised before this screen opened causes a rebuild the
    // first time it is shown.
    if (sIsDomainHeadChanged) {
      mSettingFragment.setupRecyclerViewItems();
      sIsDomainHeadChanged = false;
    }
  }

}
