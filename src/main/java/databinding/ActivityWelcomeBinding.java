/*
 * Binding for the welcome layout. inflate builds the view tree, and the constructor looks up each
 * named view once, so callers use the public fields instead of calling findViewById. getRoot
 * returns the top view of the inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cydafen.bitcoinwatcher.R;

/**
 * View binding for activity_welcome, written by hand: one field per view the welcome screen uses.
 */
public final class ActivityWelcomeBinding {
  private final View rootView;
  public final Button dismissButton;
  public final TextView fullscreenContent;
  public final SwitchCompat switchAlertInfo;
  public final SwitchCompat switchAlertTweets;

  private ActivityWelcomeBinding(View rootView) {
    this.rootView = rootView;
    // findViewById returns null when the layout has no view with that id, so any of these fields
    // can be null.
    dismissButton = rootView.findViewById(R.id.dismiss_button);
    fullscreenContent = rootView.findViewById(R.id.fullscreen_content);
    switchAlertInfo = rootView.findViewById(R.id.switch_alert_info);
    switchAlertTweets = rootView.findViewById(R.id.switch_alert_tweets);
  }

  public View getRoot() {
    return rootView;
  }

  public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the root gets no layout params from a
    // container.
    return new ActivityWelcomeBinding(inflater.inflate(R.layout.activity_welcome, null, false));
  }
}
