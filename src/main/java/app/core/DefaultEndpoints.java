/*
 * Supplies the default endpoints and flags behind AccountDomains. Most getters return fixed URLs
 * or hosts, and the rest build URLs from a content base through buildUrl. Host addresses become
 * Address2 values whose port falls back to 443 when none is valid. setAltValue stores customHost,
 * which only getAltAccount reads, to override its default host.
 */
package app.core;

import app.callbacks.Callback;
import app.clock.Clock;
import app.clock.IntentUtils;
import app.core3.ParseUtils;
import app.kotlin_result.AppUtils;
import app.net.ServerApi;
import app.photo.ImageUtils;
import app.ui.AccountDomains;
import app.ui.Address2;
import app.ui.AuthErrorListener;
import app.ui.AuthErrorType;

public class DefaultEndpoints implements AccountDomains {
        /**
         * getAltPorts returns this array itself, so a caller that changes an element changes it
         * for every instance.
         */
        public static final int[] ports = new int[]{443, 28225, 80};
        public String customHost;
        /**
         * Starts as an empty array and is returned as is by getAltItems; no method here fills it.
         */
        public Address2[] hosts;

        public DefaultEndpoints() {
            this.hosts = new Address2[0];
        }

        /**
         * Builds an Address2 from host and sets port 443 only when the parsed address lacks a
         * valid port, so an explicit port is kept.
         */
        public static Address2 createHost(String host) {
            Address2 addr = new Address2(host, false);
            if (!addr.hasValidPort()) {
                addr.setPort(443);
            }
            return addr;
        }

        public static String buildUrl(String base, String endpoint) {

            StringBuilder url = new StringBuilder();
            int index = base.indexOf("://");
            if (index < 0) {
                url.append("http://");
            }
            url.append(base);

            if (endpoint != null) {
                if (index >= 0) {
                    // Skips past the three characters of :// so the scheme's slashes are not taken
                    // for a path.
                    index += 3;
                } else {
                    index = 0;
                }
                if (base.indexOf("/", index) < 0) {
                    url.append(endpoint);
                    return url.toString();
                }
            }

            if (!base.endsWith("/")) {
                url.append("/");
            }
            return url.toString();
        }

        public static String buildLangUrl(String endpoint, String lang) {

            String url = buildUrl("https://content.vendor.example", endpoint);
            StringBuilder stringBuilder = new StringBuilder(url);
            stringBuilder.append("?lang=");
            // Falls back to en when ImageUtils.isEmpty reports lang as empty.
            stringBuilder.append(ImageUtils.isEmpty(lang) ? "en" : lang);
            return stringBuilder.toString();
        }

        @Override
        public String getAltEndpoint(String lang, String deviceName, int theme) {
            // The result is the content URL with lang, followed by deviceName and theme as extra
            // query parameters, appended as given.
            String baseUrl = buildLangUrl("/consumerupsell/content.json", lang);
            StringBuilder stringBuilder = new StringBuilder(baseUrl);
            stringBuilder.append("&deviceName=");
            stringBuilder.append(deviceName);
            stringBuilder.append("&theme=");
            stringBuilder.append(theme);
            return stringBuilder.toString();
        }

        @Override
        public String getAltTitle() {
            return "https://support.vendor.example/";
        }

        @Override
        public String getAltLabel() {
            return "https://vendor.example/forgot_password/";
        }

        @Override
        public String getAltCode() {
            return "https://vendor.example/";
        }

        @Override
        public final String getAltRef() {
            return ParseUtils.replaceAll("https://vendor.example", "%lang%", AppUtils.getLanguageCode());
        }

        @Override
        public final String getAltHost() {
            return "https://vendor.example/report/";
        }

        @Override
        public final String getAltSecret() {
            return "https://vendor.example/terms/";
        }

        @Override
        public String getAltSource() {
            return "tls.vendor.example";
        }

        @Override
        public String getAltDisplay() {
            return buildUrl("https://content.vendor.example", "/bluetoothle/list");
        }

        @Override
        public int getAltFlags() {
            return 4;
        }

        @Override
        public Address2 getAltAccount() {
            // A customHost set through setAltValue replaces the default profile host; an empty one
            // falls back to the default.
            String host = this.customHost;
            if (ImageUtils.isEmpty(host)) {
                host = "profiles.vendor.example";
            }

            Address2 addr = new Address2(host, false);
            if (!addr.hasValidPort()) {
                addr.setPort(443);
            }
            return addr;
        }

        @Override
        public int[] getAltPorts() {
            return ports;
        }

        @Override
        public Address2[] getAltAccounts() {

            // Each of the two fixed hosts gets port 443 unless its string already carries a valid
            // port.
            return new Address2[]{createHost("login.oldvendor.example"), createHost("login6.oldvendor.example")};
        }

        @Override
        public boolean isAltValid() {
            // True only when this object is also a BondInvoker.
            return this instanceof BondInvoker;
        }

        @Override
        public void validateWithCallback(String value, ServerApi api, AuthErrorListener callback) {

            // Ignores value and api and always reports ERROR_VALIDATION to a non-null callback; a
            // null callback gets nothing.
            AuthErrorType error = AuthErrorType.ERROR_VALIDATION;
            if (callback != null) {
                callback.onError(error);
            }
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public String getAltKey() {
            return null;
        }

        @Override
        public String getAltName(String ref) {
            String url = buildUrl("https://content.vendor.example", "/consumerupsell/" + ref);
            return url;
        }

        @Override
        public String normalizeAltValue(String value) {
            return value;
        }

        @Override
        public final void setAltValue(String value) {
            this.customHost = value;
        }

        @Override
        public String getAltId() {
            return null;
        }

        @Override
        public final String getAltHint() {
            return "https://vendor.example/privacy/";
        }

        public boolean isAltRestricted() {
            return false;
        }

        @Override
        public boolean isAltSet() {
            return true;
        }

        @Override
        public boolean isAltEnabled() {
            return true;
        }

        public boolean isAltAvailable() {
            return true;
        }

        public final Address2[] getAltList_notConsumed() {
            return getAltAccounts();
        }

        @Override
        public final boolean isCustom() {
            return false;
        }

        @Override
        public Address2 resolveAltAccount(Address2 addr) {
            // Returns addr itself when its port is valid. Otherwise it builds a new Address2 from
            // addr and sets 443 on that, without calling setPort on addr.
            if (addr.hasValidPort()) {
                return addr;
            }
            Address2 result = new Address2(addr);
            result.setPort(443);
            return result;
        }

        @Override
        public Address2[] getAltItems() {
            return this.hosts;
        }

        @Override
        public final String getAltUrl(String param) {

            CharSequence domain = Callback.getWebDomain();
            // The web domain from Callback.getWebDomain fills the {zw} placeholder, and
            // IntentUtils.encodeParam encodes the username.
            String baseUrl = "https://{zw}/signup.html?inAppUpgrade=true".replace("{zw}", domain);
            StringBuilder stringBuilder = new StringBuilder(baseUrl);
            stringBuilder.append("&consumerUsername=");
            stringBuilder.append(IntentUtils.encodeParam(param));
            stringBuilder.append("&timestamp=");
            // Clock.now() is divided by 1000 with integer division, so 12345 becomes 12.
            stringBuilder.append(Clock.now() / 1000L);
            return stringBuilder.toString();
        }

}
