/*
 * Supplies the intro activity's default view model factory by reading the property from the
 * activity on each call, so the lambda stores only the activity.
 */
package onboarding

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.introflow.IntroActivity
import kotlin.jvm.internal.Lambda

/**
 * Returns the activity's default view model factory.
 */
class IntroActivityFactoryLambda(val activity: IntroActivity) :
  Lambda<Any?>(0), () -> Any? {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
