/*
 * Drives the news screen of MainActivity end to end: entries written to the database appear newest
 * first, and clicking a row opens its link. Choosing a language in the filter dialog stores the
 * choice, subscribes a topic and switches the list to that language's feed.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.Screens.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.bitcoinwatcher.R;
import com.cydafen.bitcoinwatcher.view.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.database.DatabaseHolder;
import app.prefs.PreferenceKey;
import app.prefs.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private static Map<String, Object> tweet(String text, String utc) {
        // The author and link are both derived from the text, so each row's fields can be matched
        // to a single entry.
        return map("text", text, "twitterUser", "@" + text, "utc", utc, "link", "https://example.com/" + text);
    }

    @Test
    public void newestFirstAndLanguageFilter() {
        write("twitter/list-all", map("a", tweet("old", "2024-01-01T00:00:00Z"),
                "b", tweet("new", "2024-03-01T00:00:00.500Z"), "c", tweet("mid", "2024-02-01T00:00:00Z")));
        write("twitter/list-en", map("e", tweet("english", "2024-01-05T00:00:00Z")));
        // News alerts are off here, so no tweet topic is expected until a language is picked.
        PreferenceUtil.putBoolean(ctx(), "alertNews", false);
        MainActivity activity = main(R.id.navigation_news);
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(Arrays.asList("new", "mid", "old"), texts(list, R.id.tweet_text));
        assertEquals(Arrays.asList("@new", "@mid", "@old"), texts(list, R.id.tweet_author));
        rows(list).get(0).performClick();
        Intent link = next(activity);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/new", link.getDataString());

        assertFalse(FirebaseMessaging.getInstance().getTopics().toString().contains("tweet"));
        shadowOf(activity).clickMenuItem(R.id.menu_filter);
        // Choosing item 1 of the filter dialog stores NEWS_LANGUAGE as 1 and switches the feed to
        // list-en.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("1", DatabaseHolder.INSTANCE.getDatabase().settingsDao().getById(PreferenceKey.NEWS_LANGUAGE.getId()).getValue());
        // The stored tweet-topic-gmt preference names the topic that must now be subscribed.
        String topic = PreferenceUtil.getString(ctx(), "tweet-topic-gmt");
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(topic));
        assertEquals(Collections.singletonList("english"), texts(list, R.id.tweet_text));
        // A fresh MainActivity opened with 0 also shows only the English entry, so the choice
        // outlives the first activity.
        assertEquals(Collections.singletonList("english"), texts(main(0).findViewById(R.id.list), R.id.tweet_text));
    }
}
