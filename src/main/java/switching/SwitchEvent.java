package switching;

import accounts.Account;
import java.util.List;

/**
 * Told to listeners after an account switch: the session's accounts, the dispatcher that listeners
 * post to, and the account that was current before the switch. The list is kept, not copied.
 */
public final class SwitchEvent {
    public final List<Account> accounts;
    public final Object dispatcher;
    public final AccountSnapshot previous;

    public SwitchEvent(List<Account> accounts, Object dispatcher, AccountSnapshot previous) {
        this.accounts = accounts;
        this.dispatcher = dispatcher;
        this.previous = previous;
    }
}
