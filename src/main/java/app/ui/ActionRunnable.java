/*
 * Wraps one ActivityCallbacks call as a Runnable: action 0 runs onStart, 1 runs onStop, and any
 * other value, negatives included, runs onFinish.
 */
package app.ui;

public final class ActionRunnable implements Runnable
{
	public final int action;
	public final ActivityCallbacks target;

	public ActionRunnable(
			ActivityCallbacks target, 
		 	int action)
	{
		super();
		this.action = action;
		this.target = target;
	}

	public final void run()
	{
		int value = this.action;
		if (value != 0)
		{
			if (value != 1)
			{
				this.target.onFinish();
			}
			else
			{
				this.target.onStop();
			}

			return;
		}

		this.target.onStart();
	}
}
