/*
 * Wraps an Account2, stored once in the final field service.
 */
package app.ui;

import app.account3.Account2;

public final class BaseRequest extends BaseServiceConfig {

    public final Account2 service;

    public BaseRequest(Account2 account) {
        this.service = account;
    }
}
