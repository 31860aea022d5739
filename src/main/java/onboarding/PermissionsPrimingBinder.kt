/*
 * Binds values observed by PermissionsPrimingFragment into that fragment's view binding, one
 * binder per kind of value. Kinds 0 to 2 set the feature image and the two greeting texts, kind 3
 * rebuilds the permission list, and any other kind sets the action button text. Each call reads
 * fragment.binding with !!, so it must only run while the binding is set.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.seldezo.ui.introflow.PermissionsPrimingFragment
import app.aso.PermissionsPrimingItem
import app.resources.Layouts
import app.resources.ViewIds

/** Puts one observed value of the fragment into its views; [kind] picks which one. */
internal class PermissionsPrimingBinder(
    private val fragment: PermissionsPrimingFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // A null value throws here, because it is cast to a non-null Int resource id.
            0 -> fragment.binding!!.permissionPrimingScreenFeatureImage.setImageResource(value as Int)
            1 -> fragment.binding!!.permissionPrimingScreenGreetingTitle.text = value as String?
            2 -> fragment.binding!!.permissionPrimingScreenGreeting.text = value as String?
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as List<PermissionsPrimingItem>?
                if (fragment.activity != null) {
                    // A null or empty list leaves any rows already shown untouched.
                    if(!items.isNullOrEmpty()) {
                        val inflater = LayoutInflater.from(fragment.activity)
                        val listContainer = fragment.binding!!.permissionPrimingScreenItemListContainer
                        // Clearing first means a repeated emission replaces the rows instead of
                        // appending duplicates.
                        listContainer.removeAllViews()
                        for (permission in items) {
                            // Inflated without a parent; addView below attaches each row to the
                            // container in list order.
                            val itemView: View =
                                inflater.inflate(Layouts.fragment_permissions_priming_list_item, null)

                            com.google.android.material.sidesheet.a_2.V(
                                itemView.findViewById(ViewIds.permission_priming_screen_checkmark),
                                permission.icon
                            )

                            val titleText: TextView =
                                itemView.findViewById(ViewIds.permission_priming_screen_title)
                            titleText.text = permission.title

                            val descriptionText: TextView =
                                itemView.findViewById(ViewIds.permission_priming_screen_text)
                            descriptionText.text = permission.description

                            listContainer.addView(itemView)
                        }
                    }
                }
            }
            else -> fragment.binding!!.permissionPrimingScreenActionButton.text = value as String?
        }
    }
}
