package app.dispatch4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.resources.Layouts
import app.ui.viewmodels.CallbackAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * One page of the dispatch queue pager: the call whose id is in the arguments
 * (com.seldezo.dispatch.EXTRA_CALL_ID). Each change of the activity's call list binds the page to
 * that call's model again (see CallbackAdapter kind 5).
 */
class DispatchQueueItemFragment : Fragment() {
    var viewModel: DispatchViewModel3? = null

    /** The call model that the page shows, or null before the call is found. */
    var contentModel: CallModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(Layouts.dispatch_queue_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(requireActivity())[DispatchViewModel3::class.java]
        viewModel = model
        val binder = CallbackAdapter(this, 5)
        model.items.observe(viewLifecycleOwner) { binder.invoke(it) }
    }

    override fun onDestroyView() {
        releaseModel()
        super.onDestroyView()
    }

    /** Stops the collectors of the bound model and unbinds it. */
    fun releaseModel() {
        val model = contentModel ?: return
        (model.disposable as? CoroutineScope)?.cancel()
        model.disposable = null
        model.isHandled = false
        contentModel = null
    }
}
