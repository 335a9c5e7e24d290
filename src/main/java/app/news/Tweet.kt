package app.news

import java.util.Date

/**
 * One news post: a tweet with its id, date, text, link and author.
 */
class Tweet(val id: String, val date: Date, val text: String?, val link: String?, val twitterUser: String)
