package account;

import app.dispatch2.ConfigStore;
import config.AlertConfig;

/**
 * How many messages an account may pin; 0 turns pinning off. Kept in the manager's store under the
 * account's key, like the account flags. It is also one of the entries that the history panel
 * watches, so it is an AlertConfig.ConfigEntry as well.
 */
public final class PinnedMessagesLimitPreference extends ValuePreference<Integer> implements AlertConfig.ConfigEntry {

    public PinnedMessagesLimitPreference(AccountManager2 manager, AccountSession account) {
        super("PinnedMessagesLimit", manager, account, 0);
    }

    @Override
    protected Integer read(ConfigStore store) {
        return store.readInt(getKey());
    }

    @Override
    protected void write(ConfigStore store, Integer value) {
        store.putInt(getKey(), value);
    }
}
