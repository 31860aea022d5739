/*
 * Supplies spinner rows from a list of items that can be written to a Parcel and rebuilt from one.
 * getView and getDropDownView both go through createView. It inflates the closed or the dropdown
 * item layout when no view is recycled, then sets the item's label. setValues replaces the list
 * and notifies the spinner.
 */
package com.seldezo.ui

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.ui.LayoutIds

/**
 * Built only from a Parcel, through CREATOR. The class has no other constructor.
 */
class SpinnerOptionsAdapter(parcel: Parcel) : BaseAdapter(), Parcelable {
  /**
   * Typed as Any because readList fills it from the parcel. setValues adds strings. createView
   * uses CharSequence items as they are and calls toString on all others.
   */
  private val items = mutableListOf<Any>()

  init {
    val classLoader = SpinnerOptionsAdapter::class.java.classLoader
    // On API 33 and up the list is read with the element class, because two-argument readList
    // is deprecated there.
    if (Build.VERSION.SDK_INT >= 33) {
      parcel.readList(items, classLoader, Any::class.java)
    } else {
      parcel.readList(items, classLoader)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Writes the list in the same form that the constructor's readList reads back.
    parcel.writeList(items)
  }

  public override fun describeContents(): Int {
    return 0
  }

  private fun createView(
    position: Int,
    convertView: View?,
    parent: ViewGroup?,
    isDropDown: Boolean,
  ): View? {
    // Reuses convertView when one is given. With neither convertView nor parent the result is
    // null, and a view that is not a TextView is returned without text.
    var view = convertView
    if (convertView == null) {
      view = if (parent != null) {
        LayoutInflater.from(parent.getContext())
          .inflate(if (isDropDown) LayoutIds.spinner_drop_item else LayoutIds.spinner_view_item, parent, false)
      } else {
        null
      }
    }
    val textView = view as? TextView
    if (textView != null) {
      // position must lie within items, or get throws IndexOutOfBoundsException.
      val item = items.get(position)
      textView.setText(
        TextViewLabels.buildLabel(
          textView,
          if (item is CharSequence) item else item.toString(),
          false,
          null,
        )
      )
    }
    return view
  }

  /** Shows the given labels in place of the ones before. */
  fun setValues(values: List<String>) {
    items.clear()
    items.addAll(values)
    notifyDataSetChanged()
  }

  public override fun getCount(): Int = items.size

  public override fun getDropDownView(
    position: Int,
    convertView: View?,
    parent: ViewGroup?,
  ): View? = createView(position, convertView, parent, true)

  public override fun getItem(position: Int): Any? = items.get(position)

  /**
   * The id is the position, so ids shift whenever setValues changes the list.
   */
  public override fun getItemId(position: Int): Long = position.toLong()

  public override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup?,
  ): View? = createView(position, convertView, parent, false)

  companion object {
    // Parcelable needs a static CREATOR field, and @JvmField exposes this one as a real static
    // field.
    @JvmField
    val CREATOR: Parcelable.Creator<SpinnerOptionsAdapter> = SpinnerOptionsAdapterCreator()
  }
}
