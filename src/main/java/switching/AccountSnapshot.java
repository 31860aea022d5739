package switching;

import accounts.Account;

/**
 * The account that was current when a switch began; taken before the switch, so it stays the old
 * account afterwards.
 */
public interface AccountSnapshot {
    Account getAccount();

    final class Impl implements AccountSnapshot {
        private final Account account;

        public Impl(Account account) {
            this.account = account;
        }

        @Override
        public Account getAccount() {
            return account;
        }
    }
}
