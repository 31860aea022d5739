/*
 * A property delegate that reads the ListHolder's values entry at a fixed index and also reports
 * that index through IndexHolder.
 */
package app.core

import app.delegate.ValueDelegate
import app.index.IndexHolder
import app.model.ListHolder
import kotlin.reflect.KProperty

class IndexedDelegate(
  @JvmField var index: Int
) : ValueDelegate<ListHolder, String?>, IndexHolder {

  constructor() : this(0)

  override fun getIndex(): Int {
    return index
  }

  override fun getValue(thisRef: ListHolder, property: KProperty<*>): String? {
    return thisRef.values[index]
  }
}
