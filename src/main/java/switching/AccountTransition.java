package switching;

import accounts.Account;

/**
 * A move from one account to another, captured before the session switches, so that it still
 * names the account that was current then.
 */
public interface AccountTransition {
    Account getFrom();

    Account getTo();

    final class Impl implements AccountTransition {
        private final Account from;
        private final Account to;

        public Impl(Account from, Account to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public Account getFrom() {
            return from;
        }

        @Override
        public Account getTo() {
            return to;
        }
    }
}
