package session

import search.SearchResult

/** Keeps the last results of a contact search, so that the next search can show them at once. */
class SearchResultsHolder {
    @Volatile
    var results: ArrayList<SearchResult>? = null
}
