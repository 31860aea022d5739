package app.iap;

/**
 * A source of in-app purchase answers, told apart by identity; DefaultProvider holds the three
 * stateless ones.
 */
public interface IapProvider {
}
