/*
 * Verifies that clicking an AccessibleSpan asks the wrapped node to perform the span's action
 * exactly once, passing the span id in the action's argument bundle.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccessibleSpanTest {

    @Test
    public void clickAsksHostWithSpanId() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        // Span id 7 and ACTION_CLICK are the values traced through to the recorded action below.
        AccessibleSpan span = new AccessibleSpan(7, AccessibilityNodeInfoCompat.wrap(node), AccessibilityNodeInfo.ACTION_CLICK);
        span.onClick(new TextView(RuntimeEnvironment.getApplication()));
        // Robolectric's shadow records each performAction call with its arguments, so the request
        // can be observed without a real accessibility host.
        List<Pair<Integer, Bundle>> actions = shadowOf(node).getPerformedActionsWithArgs();
        assertEquals(1, actions.size());
        assertEquals(AccessibilityNodeInfo.ACTION_CLICK, (int) actions.get(0).first);
        assertEquals(7, actions.get(0).second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }
}
