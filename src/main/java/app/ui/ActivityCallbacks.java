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

	public abstract void handleEvent(LinkSource event);
}
