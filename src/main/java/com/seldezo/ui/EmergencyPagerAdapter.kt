/*
 * Pages the host's emergencyItems list into a ViewPager, using one MultipleEmergencyView per item.
 * The adapter holds no list of its own and reads host.emergencyItems on every call, so changes to
 * that list show up through getCount and getItemPosition. Views are matched back to items by
 * contact, display name and emergency id.
 */
package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import emergencies.Emergency

internal class EmergencyPagerAdapter(host: TalkScreen, activity: MainActivity) : PagerAdapter() {
   private val activity: MainActivity
   private val host: TalkScreen

   init {
      this.host = host
      this.activity = activity
   }

   public override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      container.removeView(`object` as MultipleEmergencyView)
   }

   public override fun getCount(): Int {
      // A null list counts as zero pages.
      val items = this.host.emergencyItems
      val count: Int
      if (items != null) {
         count = items.size
      } else {
         count = 0
      }

      return count
   }

   /**
    * Returns PagerAdapter.POSITION_NONE (-2) when the list is null or the view's emergency is no
    * longer in it, so the pager drops that page. Returns POSITION_UNCHANGED (-1) for objects that
    * are not emergency views.
    */
   public override fun getItemPosition(`object`: Any): Int {
      val host = this.host
      if (host.emergencyItems == null) {
         return -2
      } else if (`object` is MultipleEmergencyView) {
         val view: MultipleEmergencyView = `object`

         var index = 0
         while (index < host.emergencyItems!!.size) {
            val emergency = view.emergency
            if (emergency != null) {
               val item: Emergency = host.emergencyItems!![index]
               if (item.contact.equalsContact(emergency.contact)
                  && item.displayName == emergency.displayName
                  && item.emergencyId == emergency.emergencyId) {
                  val count = host.emergencyItems!!.size
                  // On a match the view is rebound in place with the fresh item and a 1-based
                  // index. For example, a match at index 2 of 5 shows as 3 of 5.
                  view.emergency = item
                  view.index = index + 1
                  view.count = count
                  view.bind()
                  return index
               }
            }
            index++
         }

         return -2
      } else {
         return -1
      }
   }

   public override fun getPageTitle(position: Int): CharSequence {
      return ""
   }

   public override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val view = MultipleEmergencyView(this.activity)
      val host = this.host
      // An out-of-range position gives a page with no emergency, but a null list throws here.
      val emergency: Emergency? = if (position >= 0 && position < host.emergencyItems!!.size) {
         host.emergencyItems!![position]
      } else {
         null
      }

      val index = position + 1
      val count = host.emergencyItems!!.size
      val listener = com.skydoves.balloon.a_2(5, view, this)
      view.emergency = emergency
      view.index = index
      view.count = count
      view.clickListener = listener
      view.bind()
      container.addView(view)
      return view
   }

   /**
    * instantiateItem returns the view itself, so identity is the right test.
    */
   public override fun isViewFromObject(view: View, `object`: Any): Boolean {
      return view === `object`
   }
}
