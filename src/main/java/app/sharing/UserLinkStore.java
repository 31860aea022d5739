package app.sharing;

/**
 * Keeps, per account (a user name and a network), the address of the account's linked picture
 * on the network.
 */
public interface UserLinkStore {
    void setNetworkUrl(String username, String network);

    boolean hasNetworkUrl(String username, String network);

    void removeNetworkUrl(String username, String network);
}
