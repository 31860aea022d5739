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

	/** The external config's names for the two hooks: each call goes to the hook installed now. */
	public static final kotlin.jvm.functions.Function1<Object, kotlin.Unit> oneArgFactory = message -> {
		kotlin.jvm.functions.Function1 hook = logOneArg;
		if (hook != null) {
			hook.invoke(message);
		}
		return kotlin.Unit.INSTANCE;
	};

	public static final kotlin.jvm.functions.Function2<Object, Object, kotlin.Unit> twoArgFactory = (message, error) -> {
		kotlin.jvm.functions.Function2 hook = logTwoArg;
		if (hook != null) {
			hook.invoke(message, error);
		}
		return kotlin.Unit.INSTANCE;
	};
}
