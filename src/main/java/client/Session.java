package client;

import accounts.Account;
import changes.ChangeInfo;
import java.util.List;
import switching.SwitchRequest;

/**
 * The client session: its accounts, the current one, and switching between them.
 */
public interface Session {
    Account getCurrentAccount();

    boolean isSignedIn();

    List<Account> getAccounts();

    void switchAccount(Account account, ChangeInfo changeInfo, SwitchRequest request);
}
