/*
 * Manages KeyValueStore entries whose names come from an account key built from two strings and
 * the CryptoEngine, followed by "-crosslink-icon-". setNetworkUrl deletes every entry the store
 * lists under that name. removeNetworkUrl records the pair under the object's lock and passes a
 * job over the store and name to the inherited drawFrame. hasNetworkUrl checks against that
 * recorded pair under the same lock while isRunning is true.
 */
package app.account;

import app.clock.Strings;
import app.crypto.CryptoEngine;
import java.nio.charset.Charset;
import app.sharing.UserLinkStore;
import app.ui.KeyValueStore;

public final class CrossLinkIconSync extends PictureCache implements UserLinkStore {
    public final CryptoEngine config;
    public final KeyValueStore iconStore;
    public String lastKey;
    public String lastValue;

    public CrossLinkIconSync(CryptoEngine cryptoEngine2, KeyValueStore keyValueStore2) {
        this.config = cryptoEngine2;
        this.iconStore = keyValueStore2;
    }

    public final String buildIconName(String string, String string2) {
        Charset charset = Strings.charset;
        // Returns null when the io.valnetra.d_2.p check holds for either string; setNetworkUrl
        // then does nothing.
        if (!io.valnetra.d_2.p(string) && !io.valnetra.d_2.p(string2)) {
            return account.AccountSession.buildAccountKey(string, string2, this.config) + "-crosslink-icon-";
        }
        return null;
    }

    @Override
    public void setNetworkUrl(String string, String string2) {
        KeyValueStore keyValueStore = null;
        if (string == null) {
            return;
        }
        String string3 = this.buildIconName(string, string2);
        if (string3 == null) {
            return;
        }
        keyValueStore = this.iconStore;
        String[] stringArray = keyValueStore.listNames(string3);
        if (stringArray != null) {
            for (String stringValue : stringArray) {
                keyValueStore.deleteEntry(stringValue);
            }
        }
    }

    @Override
    public boolean hasNetworkUrl(String string, String string2) {
        boolean success = true;

        synchronized (this) {
            if (this.isRunning()) {
                String lastKeyCopy = lastKey;
                Charset charset2 = Strings.charset;
                // Gives false unless both checks against the recorded key and value return 0. When
                // nothing is running, every pair gives true.
                if (io.valnetra.d_2.b(string, lastKeyCopy) != 0 || io.valnetra.d_2.b(string2, lastValue) != 0) {
                    success = false;
                }
                return success;
            }
        }

        return true;
    }

    @Override
    public void removeNetworkUrl(String string, String string2) {
        synchronized (this) {
            // Recorded before drawFrame starts, so hasNetworkUrl compares against this pair during
            // the run.
            this.lastKey = string;
            this.lastValue = string2;
        }
        String avataerString = this.buildIconName(string, string2);
        android.support.v4.media.n_2 taggedAvatar = new android.support.v4.media.n_2(17, this.iconStore, false, avataerString);
        this.drawFrame(taggedAvatar, 100, 4, 1, false, 0);
    }
}
