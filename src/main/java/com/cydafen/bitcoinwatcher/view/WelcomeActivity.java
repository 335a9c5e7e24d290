/*
 * Shows a welcome screen with two alert switches and a dismiss button. onCreate inflates the
 * layout, hides the action bar and calls initSwitches. initSwitches restores each switch from a
 * stored boolean and only then attaches its listener. Each toggle subscribes or unsubscribes one
 * notification topic and saves the new state under the key it was read from. The dismiss button
 * stores false under "welcome.to.show" and finishes the activity.
 */
package com.cydafen.bitcoinwatcher.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import databinding.ActivityWelcomeBinding;
import app.prefs.PreferenceUtil;
import app.sync.NotificationTopics;

public final class WelcomeActivity
  extends AppCompatActivity
{
  public static final Companion Companion = new Companion();
  private ActivityWelcomeBinding binding;
  private SwitchCompat alertInfoSwitch;
  private SwitchCompat alertTweetsSwitch;
  private TextView fullscreenContent;
  
  /**
   * Wired to the dismiss button; the view argument is unused. The flag is written before finish(),
   * so the stored value is already in place when the screen closes.
   */
  private static final void dismissWelcome(WelcomeActivity activity, View view)
  {
    PreferenceUtil.putBoolean(activity, "welcome.to.show", false);
    activity.finish();
  }
  
  private final void initSwitches()
  {
    // The stored states are applied before the listeners are attached below. Restoring a checked
    // switch therefore does not trigger a subscribe call or rewrite the preference it was just
    // read from.
    boolean checked = PreferenceUtil.getBoolean(this, "alertMessage");
    alertInfoSwitch.setChecked(checked);
    checked = PreferenceUtil.getBoolean(this, "alertNews");
    alertTweetsSwitch.setChecked(checked);
    alertInfoSwitch.setOnCheckedChangeListener((button, isChecked) -> onAlertInfoToggled(this, button, isChecked));
    alertTweetsSwitch.setOnCheckedChangeListener((button, isChecked) -> onAlertNewsToggled(this, button, isChecked));
  }
  
  private static final void onAlertInfoToggled(WelcomeActivity activity, CompoundButton button, boolean isChecked)
  {
    // Branches on the switch's current state, which equals isChecked here. On subscribes the info
    // topic and off unsubscribes it. Either way the new state is saved so the next initSwitches
    // restores it.
    if (activity.alertInfoSwitch.isChecked()) {
      NotificationTopics.INSTANCE.subscribeInfoTopic(activity);
    } else {
      NotificationTopics.INSTANCE.unsubscribeInfoTopic(activity);
    }
    PreferenceUtil.putBoolean(activity, "alertMessage", activity.alertInfoSwitch.isChecked());
  }
  
  private static final void onAlertNewsToggled(WelcomeActivity activity, CompoundButton button, boolean isChecked)
  {
    // Same pattern as the info switch, applied to the tweet topic and the "alertNews" key.
    if (activity.alertTweetsSwitch.isChecked()) {
      NotificationTopics.INSTANCE.subscribeTweetTopic(activity);
    } else {
      NotificationTopics.INSTANCE.unsubscribeTweetTopic(activity);
    }
    PreferenceUtil.putBoolean(activity, "alertNews", activity.alertTweetsSwitch.isChecked());
  }
  
  @Override
  @SuppressLint("ClickableViewAccessibility")
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // The action bar is hidden right after its up button is enabled, so the layout takes the whole
    // screen.
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    fullscreenContent = binding.fullscreenContent;
    alertInfoSwitch = binding.switchAlertInfo;
    alertTweetsSwitch = binding.switchAlertTweets;
    binding.dismissButton.setOnClickListener(view -> dismissWelcome(this, view));
    initSwitches();
  }
  
  public static final class Companion
  {
    private Companion() {}
  }
}
