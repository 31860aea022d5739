package app.callbacks

import android.os.Bundle
import android.view.View
import com.facebook.appevents.codeless.internal.EventBinding
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.internal.PathComponent
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.appevents.internal.AppEventUtility

/**
 * Logs the event that a codeless mapping names when one of its views is used. Each parameter of
 * the mapping is either a fixed value or the text of the view that its path leads to; the event
 * itself is logged off the calling thread by ActionRunnable (type 0), which reports its failures
 * under this class.
 */
object DialogRequest {

    @JvmStatic
    fun logEvent(mapping: EventBinding?, rootView: View, hostView: View) {
        if (mapping == null) return
        val parameters = Bundle()
        for (parameter in mapping.viewParameters) {
            if (parameter.value.isNotEmpty()) {
                parameters.putString(parameter.name, parameter.value)
            } else if (parameter.path.isNotEmpty()) {
                // A relative path starts at the parent of the view that was used.
                val start = if (parameter.pathType == "relative") ViewHierarchy.getParentOfView(hostView) ?: hostView else rootView
                val target = follow(start, parameter.path)
                if (target != null) parameters.putString(parameter.name, ViewHierarchy.getTextOfView(target))
            }
        }
        updateParameters(parameters)
        FacebookSdk.getExecutor().execute(ActionRunnable(0, mapping.eventName, parameters))
    }

    /** "..", "." or a child of the given class at the given index (-1: the first of that class). */
    private fun follow(start: View, path: List<PathComponent>): View? {
        var view: View = start
        for (step in path) {
            view = when (step.className) {
                ".." -> ViewHierarchy.getParentOfView(view) ?: return null
                "." -> view
                else -> ViewHierarchy.getChildrenOfView(view)
                    .filter { it.javaClass.simpleName == step.className.substringAfterLast('.') }
                    .let { if (step.index >= 0) it.getOrNull(step.index) else it.firstOrNull() }
                    ?: return null
            }
        }
        return view
    }

    /** A value to sum is sent as a number, and every codeless event is marked as such. */
    @JvmStatic
    fun updateParameters(parameters: Bundle) {
        val valueToSum = parameters.getString("_valueToSum")
        if (valueToSum != null) {
            parameters.putDouble("_valueToSum", AppEventUtility.normalizePrice(valueToSum))
        }
        parameters.putString("_is_fb_codeless", "1")
    }
}
