package com.seldezo.ui

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources.ViewIds

/**
 * Lists the apps that can show the picked location: map apps get the geo URI, browsers get the
 * same place as a web map link. Picking an app opens it and closes the picker.
 */
class MapChooserDialog(
    private val activity: PickMapActivity,
    private val apps: List<ResolveInfo>
) : ListDialogPresenter(true, true) {

    override fun getItemCount(): Int = apps.size

    override fun onBindItem(view: View, index: Int) {
        val info = apps.getOrNull(index) ?: return
        val packageManager = activity.packageManager
        view.findViewById<TextView>(ViewIds.name_text)?.text = info.loadLabel(packageManager)
        view.findViewById<ImageView>(ViewIds.info_icon)?.let { icon ->
            icon.setImageDrawable(info.loadIcon(packageManager))
            icon.visibility = View.VISIBLE
        }
    }

    override fun onItemClick(view: View, index: Int) {
        val info = apps.getOrNull(index) ?: return
        val activityInfo = info.activityInfo ?: return
        val geoUri = activity.buildGeoUri()
        val uri = if (handlesGeo(activityInfo.packageName, geoUri)) geoUri else webMapUri(geoUri)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.component = ComponentName(activityInfo.packageName, activityInfo.name)
        dismissDialog()
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
        activity.finish()
    }

    private fun handlesGeo(packageName: String, geoUri: Uri): Boolean {
        val geoIntent = Intent(Intent.ACTION_VIEW, geoUri)
        return activity.packageManager.queryIntentActivities(geoIntent, 0)
            .any { it.activityInfo?.packageName == packageName }
    }

    /**
     * The place of a geo URI as a web link; "geo:1.5,2.5?q=1.5,2.5(Ann)&z=15" gives
     * "https://maps.google.com/maps?q=1.5,2.5(Ann)&z=15".
     */
    private fun webMapUri(geoUri: Uri): Uri {
        val query = geoUri.encodedQuery ?: geoUri.schemeSpecificPart
        return Uri.parse("https://maps.google.com/maps?$query")
    }
}
