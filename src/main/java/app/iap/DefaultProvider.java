package app.iap;

/**
 * Three distinct stateless instances, told apart by identity.
 */
public final class DefaultProvider implements IapProvider {
	/**
	 * No fields and no equals override, so only identity separates these three.
	 */
	public static final DefaultProvider first = new DefaultProvider();
	public static final DefaultProvider second = new DefaultProvider();
	public static final DefaultProvider third = new DefaultProvider();
}
