/*
 * Supplies a view model on request, or null when none is created.
 */
package text

import androidx.lifecycle.ViewModel

interface ViewModelSource {

    fun createViewModel(): ViewModel?

}
