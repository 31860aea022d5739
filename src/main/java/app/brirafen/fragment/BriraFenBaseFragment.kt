/*
 * Abstract fragment base, generic over a BaseViewModel subtype, that also implements
 * StatusProvider.
 */
package app.brirafen.fragment

import androidx.fragment.app.Fragment
import app.brirafen.viewmodel.BaseViewModel
import com.seldezo.ui.StatusProvider
import androidx.lifecycle.ViewModelProvider

abstract class BriraFenBaseFragment<ViewModel : BaseViewModel> : Fragment(), StatusProvider {
   /**
    * Reading this before it is assigned throws UninitializedPropertyAccessException.
    */
   lateinit var viewModelFactory: ViewModelProvider.Factory
}
