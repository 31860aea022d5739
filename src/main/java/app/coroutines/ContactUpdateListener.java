package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A dispatcher that resumes waiting coroutines on the thread it stands for (see ResumeHandle).
 */
public abstract class ContactUpdateListener extends CoroutineDispatcher {
}
