/*
 * Reads a snapshot whose children are tweets keyed by id into a list of Tweet, and builds the
 * per-language reference that the list is read from.
 */
package app.data2

import app.news.Tweet
import app.prefs.NewsLanguage
import app.util.DateParser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import java.util.Date

class TweetParser {
    fun parseTweets(dataSnapshot: DataSnapshot?): ArrayList<Tweet> {
        val tweets = ArrayList<Tweet>()
        val map = dataSnapshot?.value as Map<*, *>
        // The result follows the map's key iteration order, and each key becomes the tweet's id.
        for (key in map.keys) {
            val id = key as String
            val tweetMap = map[key] as Map<*, *>
            val utcDate = tweetMap["utc"] as String?
            var date = if (utcDate == null) null else DateParser.parse(utcDate)
            // Covers both a missing "utc" and a parse that returns null, so every Tweet gets a
            // date.
            if (date == null) {
                date = Date()
            }
            val text = tweetMap["text"] as String?
            val link = tweetMap["link"] as String?
            val twitterUser = tweetMap["twitterUser"] as String

            tweets.add(Tweet(id, date, text, link, twitterUser))
        }
        return tweets
    }

    fun getTweetsReference(language: NewsLanguage): DatabaseReference {
        // The language tag is appended directly after "list", with no separator.
        return FirebaseDatabase.getInstance().getReference("twitter/list${language.tag}")
    }
}
