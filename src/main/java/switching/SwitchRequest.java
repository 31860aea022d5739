package switching;

import accounts.AccountsManager;
import client.Connection;

/**
 * What a session needs to switch accounts: the accounts manager, the connection to drop or keep,
 * and the transition from the current account to the picked one.
 */
public final class SwitchRequest {
    public final AccountsManager accountsManager;
    public final Connection connection;
    public final AccountTransition transition;

    public SwitchRequest(AccountsManager accountsManager, Connection connection, AccountTransition transition) {
        this.accountsManager = accountsManager;
        this.connection = connection;
        this.transition = transition;
    }
}
