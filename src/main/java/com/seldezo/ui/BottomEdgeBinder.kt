/*
 * Collects flow values for a LoginScreen and applies them to its login_bottom_edge view. Mode 0
 * reads each value as a Boolean that hides or shows the view; any other mode reads it as a Number
 * used for the view's height. Equality and hashing go through a Kotlin function reference to the
 * LoginScreen method matching the mode. As a result, two binders with the same screen and mode
 * compare equal.
 */
package com.seldezo.ui

import android.view.View
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import app.resources.ViewIds

class BottomEdgeBinder(@JvmField val screen: LoginScreen, @JvmField val mode: Int) : FlowCollector<Any?>, FunctionAdapter {

   override suspend fun emit(value: Any?) {
      when (mode) {
         0 -> {
            val hidden = value as Boolean
            val root: View? = screen.root
            // A value that arrives while the screen has no root, or while the view is missing, is
            // dropped.
            if (root != null) {
               val view = root.findViewById<View>(ViewIds.login_bottom_edge)
               if (view != null) {
                  view.setVisibility(if (hidden) View.GONE else View.VISIBLE)
               }
            }
         }
         else -> {
            // Any Number is accepted and converted with toInt, so 24.7 becomes 24.
            val height = (value as Number).toInt()
            val root: View? = screen.root
            if (root != null) {
               val view = root.findViewById<View>(ViewIds.login_bottom_edge)
               if (view != null) {
                  ViewUtils.setViewHeight(view, height)
               }
            }
         }
      }
   }

   override fun equals(other: Any?): Boolean {
      return if (other is FlowCollector<*> && other is FunctionAdapter) {
         this.functionDelegate == other.functionDelegate
      } else {
         false
      }
   }

   override fun getFunctionDelegate(): Function<*> {
      return when (mode) {
         0 -> AdaptedFunctionReference(2, screen, LoginScreen::class.java, "updateBottomEdgePlaceholder",
            "updateBottomEdgePlaceholder(Z)V", 4)
         else -> AdaptedFunctionReference(2, screen, LoginScreen::class.java, "updateBottomEdgePlaceholderHeight",
            "updateBottomEdgePlaceholderHeight(I)V", 4)
      }
   }

   override fun hashCode(): Int {
      return this.functionDelegate.hashCode()
   }
}
