/*
 * Stores an account's values in plain fields that only copyFrom fills, and each getter returns its
 * field as it is. copy builds a new instance through copyFrom, so a copy and its source hold the
 * same JSONObject, profile and key objects rather than separate ones. isSame tells accounts apart
 * by id and server alone and ignores every other value. The customization pair is written by
 * applyCustomization and moves only between instances of this class.
 */
package model;

import account.TokenType;
import accounts.Account;
import app.crypto.CryptoKeys;

import org.json.JSONObject;

/**
 * A copy of an account's values, as a list row keeps it: starts empty, takes every value of
 * another account in copyFrom, and answers from what it copied. A customization applied to the
 * copy is kept with it.
 */
public final class AccountData implements Account {
    /**
     * These start as empty text rather than null, so hasUsername and isSame can work on a fresh
     * instance before any copyFrom.
     */
    private String id = "";
    private String name = "";
    private String username = "";
    private boolean hasPassword;
    private String server;
    private String network;
    private String networkId;
    private String networkName;
    private JSONObject networkConfig;
    private JSONObject profile;
    private String ssoUserId;
    /**
     * The token type before any copyFrom; copyFrom replaces it with whatever the other account
     * returns.
     */
    private TokenType type = TokenType.Seldezo;
    private CryptoKeys keys;
    private boolean sso;
    private boolean consumer;
    private boolean networkAccount;
    private boolean channelAliases;
    /**
     * Set only by applyCustomization or copied from another AccountData; no getter here reads
     * them.
     */
    private String customizationId;
    private String serverConfig;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public boolean hasUsername() {
        return !username.isEmpty();
    }

    @Override
    public boolean hasPassword() {
        return hasPassword;
    }

    @Override
    public String getServer() {
        return server;
    }

    @Override
    public String getNetwork() {
        return network;
    }

    @Override
    public String getNetworkId() {
        return networkId;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public JSONObject getNetworkConfig() {
        return networkConfig;
    }

    @Override
    public JSONObject getProfile() {
        return profile;
    }

    @Override
    public String getSsoUserId() {
        return ssoUserId;
    }

    @Override
    public TokenType getType() {
        return type;
    }

    @Override
    public CryptoKeys getKeys() {
        return keys;
    }

    @Override
    public boolean isSso() {
        return sso;
    }

    @Override
    public boolean isConsumer() {
        return consumer;
    }

    @Override
    public boolean isNetworkAccount() {
        return networkAccount;
    }

    @Override
    public boolean usesChannelAliases() {
        return channelAliases;
    }

    /** The same account: same id on the same server. */
    @Override
    public boolean isSame(Account other) {
        if (other == null)
            return false;
        if (other == this)
            return true;
        String otherServer = other.getServer();
        // The server may be null on both sides: id "7" with a null server matches id "7" with a
        // null server, but not id "7" on any named server.
        return id.equals(other.getId()) && (server == null ? otherServer == null : server.equals(otherServer));
    }

    @Override
    public void applyCustomization(String customizationId, String serverConfig) {
        this.customizationId = customizationId;
        this.serverConfig = serverConfig;
    }

    @Override
    public Account copy() {
        AccountData copy = new AccountData();
        copy.copyFrom(this);
        return copy;
    }

    @Override
    public void copyFrom(Account other) {
        // Every Account value is overwritten, nulls included, so nothing from the earlier state
        // survives except the customization pair.
        id = other.getId();
        name = other.getName();
        username = other.getUsername();
        hasPassword = other.hasPassword();
        server = other.getServer();
        network = other.getNetwork();
        networkId = other.getNetworkId();
        networkName = other.getNetworkName();
        networkConfig = other.getNetworkConfig();
        profile = other.getProfile();
        ssoUserId = other.getSsoUserId();
        type = other.getType();
        keys = other.getKeys();
        sso = other.isSso();
        consumer = other.isConsumer();
        networkAccount = other.isNetworkAccount();
        channelAliases = other.usesChannelAliases();
        // The customization is not part of the Account interface, so for any other implementation
        // the current pair is left as it was.
        if (other instanceof AccountData) {
            customizationId = ((AccountData) other).customizationId;
            serverConfig = ((AccountData) other).serverConfig;
        }
    }
}
