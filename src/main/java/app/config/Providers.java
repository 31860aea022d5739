package app.config;

import app.account2.UiCallbacks;

import nh.l;
import nh.p_2;

public abstract class Providers {
	
	/**
	 * Mutable static fields. Reassigning one changes what every later reader sees.
	 */
	public static l callback = new UiCallbacks(5);

	public static p_2 mapper = new ah.d_2(2);

	/** Log hooks that LogManager installs: a message alone, and a message with its error. */
	public static kotlin.jvm.functions.Function1 logOneArg;

	public static kotlin.jvm.functions.Function2 logTwoArg;
}
