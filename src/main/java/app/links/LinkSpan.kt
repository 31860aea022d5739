/*
 * Holds one detected link with its type, its start and end positions and its address. The
 * constructor stores the address without a mailto: or tel: prefix, and toString adds the prefix
 * back. If the init check fails, every field keeps its default and toString returns an empty
 * string.
 */
package app.links

import io.valnetra.d_2

// A link found in text; type 1 is a web address, 2 an e-mail address, 4 a phone number
class LinkSpan(type: Int, start: Int, end: Int, url: String?) {
    var type: Int = 0
    @JvmField var start: Int = 0
    @JvmField var end: Int = 0
    var url: String? = null

    override fun toString(): String {
        var str = ""
        when (this.type) {
            1 -> {
                var url = this.url
                if (d_2.b(url, "http://") == 0) url = "http://" + url?.substring(7)
                if (url == null) url = ""
                str = url
            }

            2 -> str = "mailto:" + this.url
            4 -> str = "tel:" + this.url
        }
        return str
    }

    init {
        if (!d_2.p(url)) {
            this.type = type
            this.start = start
            this.end = end
            when (type) {
                1 -> if (!url!!.contains("://")) this.url =
                    "http://" + url else this.url = url

                2 -> if (d_2.d(url, "mailto:")) this.url =
                    url!!.substring(7) else this.url = url

                4 -> if (d_2.d(url, "tel:")) this.url =
                    url!!.substring(4) else this.url = url
            }
        }
    }
}
