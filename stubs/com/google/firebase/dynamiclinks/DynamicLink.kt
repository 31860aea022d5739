// Stand-in for Firebase Dynamic Links' DynamicLink (com.google.firebase.dynamiclinks, not served):
// a link under a domain prefix with its Android and iOS parameters, built into the long link form
// (prefix?link=...&apn=...&amv=...&ibi=...&isi=...&imv=...).
package com.google.firebase.dynamiclinks

import android.net.Uri

class DynamicLink private constructor(val uri: Uri) {

    class Builder internal constructor() {
        private var link: Uri? = null
        private var domainUriPrefix: String = ""
        private var androidParameters: AndroidParameters? = null
        private var iosParameters: IosParameters? = null

        fun setLink(link: Uri): Builder = apply { this.link = link }

        fun setDomainUriPrefix(domainUriPrefix: String): Builder = apply { this.domainUriPrefix = domainUriPrefix }

        fun setAndroidParameters(parameters: AndroidParameters): Builder = apply { androidParameters = parameters }

        fun setIosParameters(parameters: IosParameters): Builder = apply { iosParameters = parameters }

        /**
         * The domain prefix is not checked here, unlike Firebase, whose buildDynamicLink throws
         * IllegalArgumentException when no domain prefix was set.
         */
        fun buildDynamicLink(): DynamicLink {
            val builder = Uri.parse(domainUriPrefix).buildUpon()
            link?.let { builder.appendQueryParameter("link", it.toString()) }
            androidParameters?.let {
                builder.appendQueryParameter("apn", it.packageName)
                if (it.minimumVersion > 0) builder.appendQueryParameter("amv", it.minimumVersion.toString())
            }
            iosParameters?.let {
                builder.appendQueryParameter("ibi", it.bundleId)
                it.appStoreId?.let { id -> builder.appendQueryParameter("isi", id) }
                it.minimumVersion?.let { version -> builder.appendQueryParameter("imv", version) }
            }
            return DynamicLink(builder.build())
        }
    }

    class AndroidParameters private constructor(val packageName: String, val minimumVersion: Int) {
        class Builder(private val packageName: String) {
            private var minimumVersion = 0

            fun setMinimumVersion(minimumVersion: Int): Builder = apply { this.minimumVersion = minimumVersion }

            fun build(): AndroidParameters = AndroidParameters(packageName, minimumVersion)
        }
    }

    class IosParameters private constructor(val bundleId: String, val appStoreId: String?, val minimumVersion: String?) {
        class Builder(private val bundleId: String) {
            private var appStoreId: String? = null
            private var minimumVersion: String? = null

            fun setAppStoreId(appStoreId: String): Builder = apply { this.appStoreId = appStoreId }

            fun setMinimumVersion(minimumVersion: String): Builder = apply { this.minimumVersion = minimumVersion }

            fun build(): IosParameters = IosParameters(bundleId, appStoreId, minimumVersion)
        }
    }
}
