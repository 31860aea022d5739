package app.signin

import org.json.JSONObject

/**
 * Promo view contents.
 */
interface PromoData {
    /**
     * Title.
     */
    val title: String?

    /**
     * Subtitle.
     */
    val subtitle: String?

    /**
     * An up-sell title.
     * */
    val upsellTitle: String?

    /**
     * An up-sell subtitle.
     * */
    val upsellSubtitle: String?

    /**
     * Button text.
     */
    val buttonText: String?

    /**
     * Button URL, or null.
     */
    val buttonUrl: String?

    /**
     * Work description.
     */
    val workDescription: String?

    /**
     * Keyword.
     */
    val keyword: String?

    /**
     * Image names.
     */
    val imageNames: List<String>?

    /**
     * Items as title and subtitle pairs.
     */
    val items: List<Pair<String, String>>?

    /**
     * Returns the promo button URL combined with [campaign] and the keyword, or null.
     */
    fun getUrlWithCampaign(campaign: Campaign): String?

    /**
     * Populates properties from the JSON object.
     */
    fun populate(json: JSONObject?)

    /**
     * Resets the properties.
     */
    fun reset()
}
