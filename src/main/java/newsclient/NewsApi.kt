package newsclient

import news.NewsRequest
import news.NewsResult

/** Fetches the news items since a request's last check. */
fun interface NewsApi {
    /** Returns the result, or null when the check failed. */
    fun fetch(request: NewsRequest): NewsResult?
}
