/*
 * Runs one of two actions chosen by kind and reads its three payload values by position, with a
 * different meaning for each kind.
 */
package app.core

import android.bluetooth.BluetoothDevice
import app.audio.ConnectionMode2
import app.bluetooth.ConnectionState
import app.bluetooth.BluetoothUtils
import app.zenvovo.SessionStarter
import app.signin.SignInManager2
import kotlinx.coroutines.launch

class ScoFailureHandler(
  private val owner: Any,
  private val first: Any,
  private val second: Any,
  private val third: Any,
  private val kind: Int,   // discriminator
) : ButtonHandler {

  override fun invoke(): Any {
    when(kind) {
     // For an SCO start failure, first is the mode that was tried, second the device and third the
     // state passed to listeners after the state is set to DISCONNECTED.
     0 -> {
       val controller = owner as BluetoothAudioController
       controller.setState(ConnectionState.DISCONNECTED)
       val startState = first as ConnectionMode2
       val device = second as BluetoothDevice
       controller.logger.error("(AUDIO) Failed to start SCO in ${startState.modeName()} mode for ${BluetoothUtils.describe(device)}")
       val target = third as ConnectionState
       controller.dispatchToListeners(DeviceStateAction(controller, device, target, 0))
       return Unit
     }
     else -> {
       // For sign-in, first is the network, second the user and third the password. Nothing is
       // launched when the manager has no scope.
       val signInManager : SignInManager2 = owner as SignInManager2
       val scope = signInManager.scope
       if (scope != null) {
         val user = second as String
         val password = third as String
         val network = first as String
         scope.launch(block = SessionStarter(signInManager, network, user, password))
       }
       return Unit
     }
    }
  }
}
