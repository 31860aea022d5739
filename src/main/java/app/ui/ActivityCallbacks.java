package app.ui;

public abstract class ActivityCallbacks 
{
	public abstract void onStart();

	public abstract void onStop();

	/**
	 * This is optional, with an empty default, unlike the abstract callbacks.
	 */
	public void onFinish()
	{
	}

	/**
	 * The server config of a sign-in has been downloaded and the sign-in goes on; optional, with an
	 * empty default, like onFinish.
	 */
	public void onConfigReady()
	{
	}

	public abstract void handleEvent(LinkSource event);
}
