package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * A {@link ClickableSpan} that, when clicked, asks its host to perform an action,
 * passing the span's id as argument.
 */
public final class AccessibleSpan extends ClickableSpan {
  private final int spanId;
  private final AccessibilityNodeInfoCompat host;
  private final int action;

  public AccessibleSpan(int id, AccessibilityNodeInfoCompat host, int action) {
    this.spanId = id;
    this.host = host;
    this.action = action;
  }

  @Override
  public void onClick(View widget) {
    // A fresh Bundle is built on every click, so arguments never carry over between clicks.
    final Bundle arguments = new Bundle();
    // The span id travels under this fixed key, and a receiver must look it up with the same
    // string.
    arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID",
                     spanId);
    host.performAction(action, arguments);
  }
}
