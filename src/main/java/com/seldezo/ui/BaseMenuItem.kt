/*
 * Provides the shared base for a list page inside the home tabs. The constructor looks up the
 * list, the floating action button (FAB) and its tooltip view in the inflated layout. It then adds
 * a scroll listener, so the FAB extends or shrinks as the user scrolls. The FAB, its tooltip and
 * the empty-state component are driven by the fields plugIn and tooltipSource, together with
 * values that subclasses supply through the abstract hooks. The update methods read the current
 * fields on every call. They return early when the target view is missing or already has the
 * wanted visibility, so they can be called repeatedly.
 */
package com.seldezo.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.platform.ComposeView
import app.R
import async.TaskScope
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import core.R as CoreR
import hints.FabTooltip
import kotlinx.coroutines.flow.StateFlow
import app.plugins2.PlugInNotificationSource
import app.plugins2.PlugInView
import util.Themes

abstract class BaseMenuItem(
    val tab: RecentTabs,
    view: View,
    activity: Activity,
) : ListPageBase(tab, view, activity) {
    /**
     * Supplies the FAB label and decides whether the FAB is shown and may extend. While this is
     * null, the FAB stays hidden and shrunk, and the tooltip stays hidden.
     */
    var plugIn: PlugInView? = null
    var taskScope: TaskScope? = null
    /**
     * Supplies the tooltip's title, subtitle and click outcome. The tooltip is visible only while
     * both this and plugIn are non-null and the source reports isEnabled.
     */
    var tooltipSource: PlugInNotificationSource? = null
    var enabled = true
    /**
     * Exposed as a plain field for Java callers. updateEmptyState falls back to the dark artwork
     * when this is null.
     */
    @JvmField var activity: Activity? = activity
    var view: View? = view
    var headerView: View? = null
    /**
     * Null when the layout has no contacts_list. In that case the constructor skips all FAB and
     * scroll wiring, so fabParent, fab, fabTooltip and scrollListener also stay null.
     */
    var listView: ListViewEx? = null
    var fabParent: LinearLayoutEx? = null
    var fab: ExtendedFloatingActionButton? = null
    var fabTooltip: ComposeView? = null
    /**
     * Holds the listener that the constructor adds to listView.scrollListeners. The listener calls
     * updateFabExtension on each scroll.
     */
    var scrollListener: ListScrollListener? = null

    init {
        headerView = null
        // The FAB lookups below use !!, so any layout that contains contacts_list must also
        // contain fabParent and fab, or construction throws.
        val listView = view.findViewById<ListViewEx>(R.id.contacts_list)
        this.listView = listView
        if (listView != null) {
            // Find FAB objects
            val fabParent = view.findViewById<LinearLayoutEx>(R.id.fabParent)!!
            this.fabParent = fabParent
            val fab = fabParent.findViewById<ExtendedFloatingActionButton>(R.id.fab)!!
            this.fab = fab
            fabTooltip = fabParent.findViewById(R.id.fabTooltipComposeView)
            fab.setOnClickListener(ButtonHandler(this, 5))
            // The empty-state component starts hidden. Later list updates show it only when the
            // view state asks for empty text.
            emptyStateView()?.visibility = View.GONE
            val header = headerView
            if (header != null) {
                val list = this.listView
                if (list != null) {
                    val container = list.headerLayout
                    if (container != null) {
                        container.addView(header)
                    } else {
                        list.pendingHeaderViews.add(header)
                    }
                }
            }

            // Scroll listener object for list
            val listener = ListScrollListener(Runnable { updateFabExtension() })
            this.scrollListener = listener
            listView.scrollListeners.add(listener)
            // Update button states
            updateFab()
            updateFabTooltip()
        }
    }

    /**
     * Looks the component up on every call instead of caching it, and returns null once view has
     * been cleared.
     */
    fun emptyStateView(): EmptyStateComponent? {
        val view = view ?: return null
        return view.findViewById(R.id.contacts_empty)
    }

    /**
     * Copies the model's title and body into the component. Only on the RECENT tab does it also
     * set artwork and a call-to-action button; other tabs keep whatever image and button the
     * component already has. Does nothing when either the component or the model is null.
     */
    fun updateEmptyState() {
        val component = emptyStateView()
        val model = emptyState()
        if (component != null && model != null) {
            val title = model.titleText
            val body = model.bodyText
            component.setTitleText(title)
            component.setBodyText(body)
            if (tab == RecentTabs.RECENT) {
                // A minimal model clears the image and hides the button. A full model picks light
                // or dark artwork from the activity theme, and uses dark when there is no
                // activity.
                if (!model.minimal) {
                    val activity = this.activity
                    component.setImage(
                        if (activity != null) {
                            if (Themes.isLight(activity)) {
                                CoreR.drawable.recents_empty_state_light
                            } else {
                                CoreR.drawable.recents_empty_state_dark
                            }
                        } else {
                            CoreR.drawable.recents_empty_state_dark
                        },
                    )
                    component.setButton(true, model.buttonText)
                    component.setButtonClickListener(com.skydoves.balloon.a_2(3, this, model))
                } else {
                    component.setImage(null)
                    component.setButton(false, null)
                }
            }
        }
    }

    /**
     * Extends the FAB only when the plug-in allows it and the last visible row is within two of
     * the end. With count 10, a lastVisiblePosition of 8 or 9 extends the FAB, while 7 shrinks it.
     */
    fun updateFabExtension() {
        val fab = fab ?: return
        val list = listView
        val plugIn = plugIn
        // Extend the FAB when the end of the list is visible
        if (plugIn != null && plugIn.isFabExtendable() && list != null && list.lastVisiblePosition >= list.count - 2) {
            fab.extend()
        } else {
            fab.shrink()
        }
    }

    /**
     * Returns early when the computed visibility equals the current one, so the Compose content is
     * set only on a switch to visible, not on every call.
     */
    fun updateFabTooltip() {
        val tooltip = fabTooltip
        if (fab != null && tooltip != null) {
            val source = tooltipSource
            val visibility =
                if (plugIn != null && source != null && source.isEnabled) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            if (visibility == tooltip.visibility) {
                return
            }
            tooltip.visibility = visibility
            if (visibility == View.VISIBLE && fab != null) {
                // Update FAB tooltip text
                val titleSource = tooltipSource
                val title: String? = if (titleSource != null) titleSource.title else ""
                val textSource = tooltipSource
                val text: String? = if (textSource != null) textSource.subtitle else ""
                // Content is set only when both title and subtitle are non-null. Otherwise the
                // view turns visible but keeps whatever content it already had.
                if (title != null && text != null) {
                    val actionSource = tooltipSource
                    if (actionSource != null) {
                        val clickAction = actionSource.outcome
                        tooltip.setContent {
                            FabTooltip(tooltip, title, text, clickAction)
                        }
                    }
                }
            }
        }
    }

    /**
     * Like the tooltip, this returns on unchanged visibility. Icon and text are therefore
     * refreshed only when the button turns visible, and then the extension state is recomputed for
     * the current scroll position.
     */
    fun updateFab() {
        val fab = fab ?: return

        // Show FAB that provides main action for this tab
        val plugIn = plugIn
        val visibility = if (plugIn != null && plugIn.hasFab()) View.VISIBLE else View.GONE
        if (visibility == fab.visibility) {
            return
        }
        fab.visibility = visibility
        if (visibility == View.VISIBLE) {
            // The button shows the tab's icon, and the plug-in's text while it is extended.
            fab.icon = fabIcon()
            fab.text = plugIn?.text
            updateFabExtension()
        }
    }

    override fun toString(): String = tab.toString()

    /**
     * These are the subclass hooks. Each one is reached through the matching ListPageBase override
     * below, and emptyState and fabIcon are also called directly by updateEmptyState and
     * updateFab.
     */
    abstract fun createPlugIn(): PlugInView?

    abstract fun icon(): Drawable?

    abstract fun createTooltipSource(): PlugInNotificationSource?

    abstract fun emptyState(): EmptyState?

    abstract fun fabIcon(): Drawable?

    abstract fun tabStateFlow(): StateFlow<*>

    abstract fun title(): String?

    // The home tabs' pager and listener read the page through ListPageBase.
    override fun getTitle(): String? = title()
    override fun getEmptyIcon(): Drawable? = icon()
    override fun getEmptyState(): EmptyState? = emptyState()
    override fun getButtonIcon(): Drawable? = fabIcon()
    override fun getStateFlow(): StateFlow<*> = tabStateFlow()
    override fun createDataSource(): PlugInView? = createPlugIn()
    override fun createBanner(): PlugInNotificationSource? = createTooltipSource()
}
