package client;

import accounts.Account;
import changes.ChangeInfo;

/**
 * What an account list allows for each account: the change that picking it makes (null for
 * a plain switch), and why it is disabled (null when it is not).
 */
public interface AccountScope {
    ChangeInfo getChangeInfo(Account account);

    String getDisabledReason(Account account);
}
