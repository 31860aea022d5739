/*
 * Forwards the selected position of an AdapterView either to a Callback1 or to a MutableLiveData.
 * The choice is fixed by which public constructor built the listener, and the private mode value
 * records it.
 */
package com.seldezo.ui

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.MutableLiveData
import app.callbacks.Callback1

class ItemSelectedListener  private constructor(
    private val mode: Int,
    private val target: Any
) : AdapterView.OnItemSelectedListener {

    constructor(liveData: MutableLiveData<Int>) : this(1, liveData)

    constructor(callback: Callback1<Int, *>) : this(0, callback)

    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
        when (mode) {
            0 ->{
                (target as Callback1<Int, *>).invoke(pos)
            }

            else -> {
                (target as MutableLiveData<Int>).value = pos
            }
        }
    }

    /**
     * Clearing the selection forwards nothing, so the target keeps the last position it received.
     */
    override fun onNothingSelected(p0: AdapterView<*>?) {
    }

    private fun clearSelectionTwo(p0: AdapterView<*>?) {}

    private fun clearSelectionOne(p0: AdapterView<*>?) {}
}
