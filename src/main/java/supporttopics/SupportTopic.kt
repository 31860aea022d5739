package supporttopics

import app.iap3.ProductCategory

/**
 * A topic that the in-app purchase support form offers, with its localized title; picked, it is
 * the category that the ticket is sent for, under its id.
 */
data class SupportTopic(val id: String, val title: String) : ProductCategory {
    override fun toString(): String = id
}
