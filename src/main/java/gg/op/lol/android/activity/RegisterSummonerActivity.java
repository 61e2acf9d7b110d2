/*
 * Lets the user save, replace or clear a summoner name kept in preferences under
 * "summonerNameForIngame". setupViews wires the close, register and delete ripple buttons to
 * onComplete, which routes them by view id. It also prefills the field and shows the delete button
 * only when a non-empty name is stored. Register and delete both write the preference, call
 * displayDone on a ProgressBarGenerator built over the wrapper view, and finish the activity 500
 * ms later.
 */
package gg.op.lol.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.andexert.library.RippleView;

import gg.op.lol.android.R;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.PreferenceManager;

public class RegisterSummonerActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

  // ------------------------------------------------------
  // # Fields
  // ------------------------------------------------------

  RelativeLayout mRegisterSummonerWrapperView;
  /**
   * Holds the name to register; setupViews fills it with the stored name when there is one.
   */
  private EditText mSummonerNameEditText;

  // ------------------------------------------------------
  // # Constructor
  // ------------------------------------------------------

  public RegisterSummonerActivity() {
    setContentViewResId(R.layout.activity_register_summoner);
    mAnalyticsTag = "RegisterSummonerActivity";
  }

  // ------------------------------------------------------
  // # Public Static Methods
  // ------------------------------------------------------

  public static void Open(BaseFragment fragment) {
    // The intent carries no extras, and it is started through the fragment's two-argument
    // startActivity with true as the second argument.
    Intent intent = new Intent(fragment.getContext(), RegisterSummonerActivity.class);
    fragment.startActivity(intent, true);
  }

  // ------------------------------------------------------
  // # Private Methods - For Logic
  // ------------------------------------------------------

  private void processDeleteClick() {
    // Confirmation comes first; only the confirm listener touches the preference, so cancelling
    // leaves both the stored name and the screen as they were.
    Alert alert = new Alert();
    alert.context = mContext;
    alert.message = "정말로 해제하시겠습니까?";
    alert.confirmListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Writes null for the key; setupViews treats null the same as an empty string, so the
        // delete button is hidden the next time this screen opens.
        PreferenceManager.set(mContext, "summonerNameForIngame", null);

        ProgressBarGenerator progressBar = new ProgressBarGenerator(mContext, mRegisterSummonerWrapperView);
        progressBar.displayDone();
        // The 500 ms delay keeps the activity open long enough for the done display to be seen
        // before finish() closes it.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        }, 500);
      }
    };
    alert.cancelListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {}
    };
    alert.show();
  }

  private void processRegisterClick() {
    // Leading and trailing spaces are trimmed, so input of only spaces counts as empty: "  "
    // becomes "", which shows the empty-name alert and saves nothing.
    String summonerName = mSummonerNameEditText.getText().toString().trim();
    if (summonerName.equals("")) {
      Alert.Show(mContext, getString(R.string.activity_register_summoner_message_lol_summoner_name_empty));
    } else {
      // For a non-empty name the keyboard is closed first, and then the trimmed name overwrites
      // any stored one.
      closeKeyboard();
      PreferenceManager.set(mContext, "summonerNameForIngame", summonerName);
      ProgressBarGenerator progressBar = new ProgressBarGenerator(mContext, mRegisterSummonerWrapperView);
      progressBar.displayDone();
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, 500);
    }
  }

  // ------------------------------------------------------
  // # Private Methods for Initializing
  // ------------------------------------------------------

  private void setupViews() {
    mRegisterSummonerWrapperView = (RelativeLayout) findViewById(R.id.view_register_summoner_wrapper);
    mSummonerNameEditText = (EditText) findViewById(R.id.edittext_summoner_name);
    ((RippleView) findViewById(R.id.rippleview_close_button_wrapper)).setOnRippleCompleteListener(this);
    ((RippleView) findViewById(R.id.button_register)).setOnRippleCompleteListener(this);
    ((RippleView) findViewById(R.id.button_delete)).setOnRippleCompleteListener(this);
    String summonerNameForIngame = PreferenceManager.get(mContext, "summonerNameForIngame");
    // A null or empty stored value both count as no saved name, which keeps the delete button
    // hidden.
    if (summonerNameForIngame != null && !summonerNameForIngame.equals("")) {
      // Reads the preference a second time instead of reusing the local value; both reads use the
      // same key.
      mSummonerNameEditText.setText(PreferenceManager.get(mContext, "summonerNameForIngame"));
      findViewById(R.id.button_delete).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.button_delete).setVisibility(View.GONE);
    }
  }

  // ------------------------------------------------------
  // # Overriding Methods - OnRippleCompleteListener
  // ------------------------------------------------------

  @Override
  public void onComplete(RippleView rippleView) {
    // Routes the three ripple buttons by id; any other id falls through and nothing happens.
    switch (rippleView.getId()) {
      case R.id.rippleview_close_button_wrapper:
        finish();
        break;
      case R.id.button_register:
        processRegisterClick();
        break;
      case R.id.button_delete:
        processDeleteClick();
        break;
    }
  }

  // ------------------------------------------------------
  // # Overriding Methods - Activity Life Cycle
  // ------------------------------------------------------

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViews();
  }

}
