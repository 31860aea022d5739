/*
 * Runs one deferred action, chosen by the type code, on a target that run casts to the class that
 * code expects. The single int value means something different for each code. A target of the
 * wrong class makes the cast throw when the action runs. Any code outside 0 to 12 falls through to
 * a buffer write on a HistoryPlayer. Code 0 reposts itself with one fewer retry, so one action can
 * repeat.
 */
package app.actions

import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.account.ResultStore
import app.history5.HistoryPlayer
import app.session.ChatSession
import app.session.CredentialsListener
import app.session.LocationTracker
import com.airbnb.lottie.d0_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.seldezo.ui.FindChannelActivity
import com.seldezo.ui.FloatingActionButtonLayout
import com.seldezo.ui.GalleryActivity
import com.seldezo.ui.HistoryPanelController
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.SlidingLinearLayout
import com.seldezo.ui.TalkScreen

internal class DeferredAction(target: Any, value: Int, type: Int) : Runnable {
	private val target: Any
	private val value: Int
	/**
	 * Picks the branch of run; value is that branch's int argument.
	 */
	private val type: Int

	init {
		this.target = target
		this.value = value
		this.type = type
	}

	override fun run() {
		when (type) {
			0 -> {
				val monitor = target as PhoneCallMonitor
				monitor.updateCallState()
				// With value 3, the state is checked four times about 500 ms apart; each repost
				// carries one less, and the one carrying 0 stops.
				val delay = value
				if (delay > 0) {
					// Re-check the call state until the remaining retries run out
					val nextAction = DeferredAction(monitor, delay - 1, 0)
					monitor.uiRunner.postDelayed(nextAction, 500)
				}
				return
			}

			1 -> {
				(target as ResourcesCompat.FontCallback).onFontRetrievalFailed(value)
				return
			}

			2 -> {
				val behavior = target as SideSheetBehavior<*>
				// setState settles the sheet's view to the state once it is laid out.
				behavior.setState(value)
				return
			}

			3 -> {
				val screen = target as TalkScreen
				val count = value
				// A zero count hides the counter instead of showing 0.
				if (count == 0) {
					screen.counterView.visibility = View.GONE
				} else {
					screen.counterView.visibility = View.VISIBLE
					screen.counterView.text = count.toString()
				}
				return
			}

			4 -> {
				val activity = (target as ResultStore).extra as FindChannelActivity
				if (activity.isRunning() && !activity.isFinishing) {
					activity.pendingRequest = null
					// Through d0_2.a, the value decides whether the secondary or the primary
					// results are cleared before the list is rebuilt.
					if (d0_2.a(value) != 0) {
						activity.secondaryResults = null
						activity.updateResults()
					} else {
						activity.primaryResults = null
						activity.updateResults()
					}
				}
				return
			}

			5 -> {
				FloatingActionButtonLayout.redraw(target as FloatingActionButtonLayout, value)
				return
			}

			6 -> {
				val gallery = target as GalleryActivity
				// The value is one-based, so 1 selects pager item 0.
				gallery.pager.setCurrentItem(value - 1, gallery.smoothScroll)
				return
			}

			7 -> {
				val controller = target as HistoryPanelController
				controller.historyList?.selectPosition(value)
				return
			}

			8 -> {
				val activity = target as ProfileActivity
				if (activity.isRunning() && !activity.isFinishing) {
					val scrollView = activity.scrollView
					if (scrollView != null) {
						scrollView.scrollTo(0, value)
						// The view is shown only once content is ready and no loading task
						// remains.
						if (activity.contentReady && activity.loadingTask == null) {
							activity.scrollView?.visibility = View.VISIBLE
						}
					}
				}
				return
			}

			9 -> {
				(target as SlidingLinearLayout).visibility = value
				return
			}

			10 -> {
				val tracker = target as LocationTracker
				val interval = value
				// An unchanged interval does nothing; a new one cancels the scheduled locate,
				// schedules again and publishes.
				if (interval != tracker.intervalSeconds) {
					tracker.intervalSeconds = interval
					tracker.cancelScheduled()
					tracker.scheduleLocate()
					tracker.publish()
				}
				return
			}

			11 -> {
				(target as CredentialsListener).onError(value)
				return
			}

			12 -> {
				(target as ChatSession).updateSender(value + 1)
				return
			}
		}

		val player = target as HistoryPlayer
		// The player's lock is held while the decoder is read and written, so code locking the
		// same player cannot change it between the check and the write.
		synchronized(player) {
			val writer = player.decoder
			// Closing the player drops its decoder, so a write after the close is skipped. A
			// message without a codec header (an Opus recording has none) is written all the same.
			if (writer != null) {
				writer.writeBuffer(player.data, value, false)
			}
		}
	}
}
