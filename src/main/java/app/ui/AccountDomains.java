package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clock.IntentUtils;
import app.clock.Strings;
import app.compose.ComposeHelpers;
import app.flags.FeatureFlags;
import app.net.ServerApi;
import app.text.Charset2;
import io.valnetra.d_2;

import java.util.Locale;

public interface AccountDomains
{
	/**
	 * buildSsoUrl takes the first entry the host ends with, so array order decides overlapping
	 * suffixes.
	 */
	public static String[] knownDomains = { "domain-one.example", "domain-two.example", "domain-three.example", "domain-four.example", "domain-five.example" };
	static final String betaHostPart1 = ".beta.";
	static final String stageHostPart1 = ".stage.";

	/**
	 * The marker needs a dot on each side, so a leading "beta." does not count. null gives false.
	 */
	static boolean isBetaHost(@Nullable String host)
	{
		if (host == null)
		{
			return false;
		}

		// Locale.ROOT keeps case folding independent of the device language.
		host = host.toLowerCase(Locale.ROOT);

		return host.contains(betaHostPart1) || host.contains(stageHostPart1);
	}

	/**
	 * Whether an account's domain is set: null, empty or blank means that it has none.
	 */
	static boolean isValid(@Nullable String domain)
	{
		return domain != null && !domain.trim().isEmpty();
	}

	@Nullable
	static String getSsoUrl(@Nullable String host)
	{
		return buildSsoUrl(host, "/sso");
	}

	/**
	 * This returns null for null, empty or all-whitespace input. Otherwise the network is encoded
	 * as given, surrounding spaces included.
	 */
	static String getNetworkAddUrl(String network)
	{
		if (network != null)
		{
			int i = 0;
			int j = network.length();

			// The loop steps by code point so surrogate pairs stay whole. The first non-whitespace
			// one ends the scan.
			while (i < j)
			{
				int ch = network.codePointAt(i);
				if (!Character.isWhitespace(ch))
				{
					boolean beta = FeatureFlags.adminBeta.get();
					return ComposeHelpers.builderThree("https://", (beta ? "beta." : ""), "domain-one.example/network/add/").append(IntentUtils.encode(network)).toString();
				}

				i += Character.charCount(ch);
			}
		}

		return null;
	}

	/**
	 * Unlike the other URLs, this one ignores the beta flag.
	 */
	static String getEmailCheckUrl()
	{
		return "https://portal.example/api/email_check";
	}

	@Nullable
	static String getSsoLogoutUrl(@Nullable String host)
	{
		return buildSsoUrl(host, "/sso/logout");
	}

	// True only for a plain name with no dot, slash, scheme or port separator
	static boolean isBareHost(@Nullable String host)
	{
		Charset2 charset = new Charset2(Strings.charset);

		if (d_2.p(host)) 
		{
			return false;
		}

		if (host.contains(".") || host.contains("/"))
		{
			return false;
		}

		if (host.contains("://")) 
		{
			return false;
		}

		// One colon (host:port) and several colons are both rejected.
		int portSep = 0;
		for (int i = 0; i < host.length(); i++) 
		{
			if (host.charAt(i) == ':') 
			{
				portSep++;
			}
		}
		if (portSep == 1) 
		{
			return false;
		}
		if (portSep > 1) 
		{
			return false;
		}

		return true;
	}

	@Nullable
	private static String buildSsoUrl(@Nullable String host, @NonNull String path)
	{
		Charset2 charset = new Charset2(Strings.charset);

		if (d_2.p(host)) 
		{
			return null;
		}

		String hostLowerCase = host.toLowerCase(Locale.ROOT);
		int count = knownDomains.length;
		for (int i = 0; i < count; i++)
		{
			String d = knownDomains[i];
			// At least two characters must precede the suffix, so the bare domain never matches.
			if (hostLowerCase.endsWith(d) && hostLowerCase.length() > d.length() + 1)
			{
				int n = hostLowerCase.indexOf('.');
				// Only the first label becomes the network. "team.beta.domain-one.example" keeps
				// "beta.domain-one.example", and isBeta stops a second "beta." from being added.
				if (n > 0 && (n + d.length()) < hostLowerCase.length())
				{
					String network = hostLowerCase.substring(0, n);
					boolean isBeta = isBetaHost(host);
					boolean beta = FeatureFlags.adminBeta.get();
					String hostingEnv = beta && !isBeta ? "beta." : "";
					hostLowerCase = hostLowerCase.substring(n + 1);
					return "https://" + hostingEnv + hostLowerCase + path + "?network=" + IntentUtils.encode(network) + "&platform=android";
				}
			}
		}

		// Unknown hosts keep their full name and get network=mesh.
		return "https://" + hostLowerCase + path + "?network=mesh&platform=android";
	}

	static String getNetworkCheckUrl(String network)
	{
		boolean beta = FeatureFlags.adminBeta.get();
		// A null network gives ".../network/check" with no trailing slash.
		return "https://" + (beta ? "beta." : "") + "domain-one.example/network/check" + ((network == null) ? "" : ("/" + IntentUtils.encode(network)));
	}

	default boolean isSupported()
	{
		return true;
	}

	default boolean isCustom()
	{
		return false;
	}

	default boolean isValid()
	{
		return false;
	}

	default void setAltValue(@Nullable String value)
	{
	}

	/**
	 * Without an override validation always fails. A null listener is skipped.
	 */
	default void validateWithCallback(@Nullable String str, @NonNull ServerApi serverApi, AuthErrorListener authErrorListener)
	{
		if (authErrorListener != null) 
		{
			authErrorListener.onError(AuthErrorType.ERROR_VALIDATION);
		}
	}

	@NonNull
	default String normalizeAltValue(@NonNull String str)
	{
		return str;
	}

	@NonNull
	default Address2 resolveAltAccount(@NonNull Address2 serverAddress)
	{
		return serverAddress;
	}

	@Nullable
	default String getAltCode()
	{
		return null;
	}

	@Nullable
	default String getAltValue(@Nullable String str, @NonNull String str2)
	{
		return null;
	}

	default boolean isAltSet()
	{
		return false;
	}

	@Nullable
	default Address2 getAltAccount()
	{
		return null;
	}

	@Nullable
	default String getAltLabel()
	{
		return null;
	}

	@Nullable
	default String getAltMessage(@NonNull String str, @NonNull String str2)
	{
		return null;
	}

	@Nullable
	default String getAltHost()
	{
		return null;
	}

	@Nullable
	default String getAltHint()
	{
		return null;
	}

	/** The main web page of the customization (getAltCode), under the name that the About screen reads. */
	@Nullable
	default String getMainUrl()
	{
		return getAltCode();
	}

	/** The main web page (getMainUrl), under the name that the sign-in screen's forgot-password link reads; null when none. */
	default String getWebsiteUrl()
	{
		return getMainUrl();
	}

	/** Where an invitation sends people to get the app: the main web page; null when none. */
	@Nullable
	default String getDownloadUrl()
	{
		return getMainUrl();
	}

	/** The terms page; a customization without one gives null. */
	@Nullable
	default String getAltSecret()
	{
		return null;
	}

	@Nullable
	default String getAltKey()
	{
		return null;
	}

	/** The label that the supernode addresses carry: the network's name (getAltKey). */
	@Nullable
	default String getLabel()
	{
		return getAltKey();
	}

	@Nullable
	default int[] getAltPorts()
	{
		return null;
	}

	@Nullable
	default String getAltEndpoint(String str, String str2, int i)
	{
		return null;
	}

	default int getAltFlags()
	{
		return 0;
	}

	@Nullable
	default String getAltTitle()
	{
		return null;
	}

	default boolean isAltValid()
	{
		return false;
	}

	@Nullable
	default String getAltSource()
	{
		return null;
	}

	@Nullable
	default String getAltAddAlternateAccountText()
	{
		return null;
	}

	@Nullable
	default String getAltUrl(String str)
	{ 
		return null;
	}

	/** The customization's privacy policy page (getAltHint); null when it names none. */
	@Nullable
	default String getPrivacyUrl()
	{
		return getAltHint();
	}

	/** The customization's support page (getAltTitle); null when it names none. */
	@Nullable
	default String getSupportUrl()
	{
		return getAltTitle();
	}

	/** The help link of a screen: the support page. */
	@Nullable
	default String getHelpLink()
	{
		return getSupportUrl();
	}

	@Nullable
	default String getAltName(String str)
	{ 
		return null;
	}

	@Nullable
	default String getAltId()
	{
		return null;
	}

	/** The customization's id (getAltId), as the news bot's installations tag carries it. */
	@Nullable
	default String getId()
	{
		return getAltId();
	}

	@Nullable
	default String getAltName2()
	{
		return null;
	}

	@Nullable
	default String getAltRef()
	{
		return null;
	}

	@Nullable
	default String getAltPath()
	{
		return null;
	}

	/** The network's display name, the path that the SSO sign-in shows (see SsoSessionState). */
	@Nullable
	default String getDisplayName()
	{
		return getAltPath();
	}

	/** The network's name, as the profile screen's Network row shows it (getAltKey). */
	@Nullable
	default String getName()
	{
		return getAltKey();
	}

	@Nullable
	default String getAltDetail()
	{
		return null;
	}

	/** Where the account's purchases are submitted (getAltDetail); null when the customization names none. */
	@Nullable
	default String getEndpoint()
	{
		return getAltDetail();
	}

	@Nullable
	default String getAltDisplay()
	{
		return null;
	}

	@Nullable
	default Address2[] getAltItems()
	{
		return null;
	}

	/** The network's supernode hosts (getAltItems), under the name that the supernode client reads. */
	@Nullable
	default Address2[] getSupernodes()
	{
		return getAltItems();
	}

	/** The ports to try on each supernode host (getAltPorts), under the name that the supernode client reads. */
	@Nullable
	default int[] getSupernodeIds()
	{
		return getAltPorts();
	}

	@Nullable
	default Address2[] getAltList()
	{
		return null;
	}

	@Nullable
	default Address2[] getAltAccounts()
	{
		return null;
	}

	/** The network's login servers (getAltAccounts), which a sign-in with a downloaded config gives the account. */
	@Nullable
	default Address2[] getDomains()
	{
		return getAltAccounts();
	}

	default boolean isAltEnabled()
	{
		return true;
	}

	default boolean isAltHidden()
	{
		return false;
	}

	/** Without auth tokens (isAltSet) an account of this customization signs in with its password. */
	default boolean isPasswordRequired()
	{
		return !isAltSet();
	}
}
