/*
 * Feeds a ViewPager2 with one DispatchQueueItemFragment per entry of items, each keyed by its call
 * id. An observer on the view model's items is registered for the activity's lifecycle, and
 * getItemId with containsItem lets the pager keep the fragments of calls that stay in the list.
 */
package app.dispatch4

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.audio.ListObserver
import app.ui.viewmodels.CallbackAdapter

class DispatchPagerAdapter(
    activity: AppCompatActivity,
    val viewModel: DispatchViewModel3
) : FragmentStateAdapter(activity) {
    var items: List<CallModel> = emptyList()

    init {
        viewModel.items.observe(activity, ListObserver(CallbackAdapter(this, 4), 12))
    }

    @Override
    override fun getItemCount(): Int {
        return items.size
    }

    @Override
    override fun createFragment(position: Int): Fragment {
        // A position outside the list puts call id -1 into the fragment's arguments instead of
        // throwing.
        val callId = items.getOrNull(position)?.call?.getId() ?: -1L
        val args = Bundle().apply {
            putLong("com.seldezo.dispatch.EXTRA_CALL_ID", callId)
        }
        return DispatchQueueItemFragment().apply {
            arguments = args
        }
    }

    @Override
    override fun containsItem(itemId: Long): Boolean {
        // Must agree with getItemId: FragmentStateAdapter drops saved fragments whose id is no
        // longer contained.
        return items.any { it.call.getId() == itemId }
    }

    @Override
    override fun getItemId(position: Int): Long {
        return items[position].call.getId()
    }
}
