/*
 * Starts or stops Bluetooth SCO audio for one headset device, chosen by kind: 0 runs the
 * controller's stop step with the ranking's current API, and any other value runs the start
 * sequence. The start sequence reads and writes state shared with the controller (saved stream
 * volume, current plan) and moves the ranking's index forward when the communication-device API
 * cannot be used. Start attempts go in order: setCommunicationDevice, then voice recognition on
 * the headset, then startBluetoothSco, returning true as soon as one succeeds. It returns false
 * when the controller has no audio manager.
 */
package app.core

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import app.bluetooth.BluetoothAudioScoApiRanking
import app.audio.ConnectionMode2

class BluetoothScoStarter(
  private val controller: BluetoothAudioController,
  private val device: BluetoothDevice,
  private val headset: BluetoothHeadset,
  private val ranking: BluetoothAudioScoApiRanking,
  private val kind: Int, // discriminator
) : () -> Any {

  override fun invoke(): Any {
    when(kind) {
      0 -> {
       controller.stopScoStep(device,
          headset, ranking.currentApi)
       return Unit
      }
      else ->{
        var z = false
        val audioManager: AudioManager?
        var checkedConnect: Boolean

        audioManager = controller.audioManager
        if (audioManager != null) {
          // The volume is saved on the controller before any start attempt, and it stays saved
          // even when every attempt fails.
          controller.savedStreamVolume = audioManager.getStreamVolume(0)
          val logger = controller.logger
          logger.info("(AUDIO) Saving stream " + 0 + " volume " + controller.savedStreamVolume)
          var st: ConnectionMode2 = ranking.currentApi
          if (st == ConnectionMode2.SetCommunicationDevice) {
            if (Build.VERSION.SDK_INT >= 31) {
              val iterator = audioManager.availableCommunicationDevices.iterator()
              while (iterator.hasNext()) {
                val it: AudioDeviceInfo = iterator.next()
                val address = it.address ?: ""
                // 7 is AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                if (address.equals(device.address, ignoreCase = true) && it.type == 7
                  && audioManager.setCommunicationDevice(it)) {
                  return true
                }
              }
              logger.error("(AUDIO) SCO device ${device.address} wasn't found")
            }
            // This is also reached below SDK 31 without any search. The index moves one step and
            // is clamped to the last API, so with three APIs and index 2, next is 3 and the index
            // stays 2.
            val next = ranking.index + 1
            val apis = ranking.apis
            ranking.index = Math.min(next, apis.size - 1)
            st = apis[ranking.index] as ConnectionMode2
          }
          // Voice recognition is skipped only for StartBluetoothSco; a false result or a throw
          // falls through to startBluetoothSco.
          if (st != ConnectionMode2.StartBluetoothSco) {
            try {
              checkedConnect = headset.startVoiceRecognition(device)
            } catch (e: Throwable) {
              checkedConnect = false
            }
            if (checkedConnect) {
              return true
            }
          }
          // A throw here is ignored, so startBluetoothSco is still tried.
          try {
            audioManager.setBluetoothScoOn(true)
          } catch (e2: Throwable) {
          }
          try {
            audioManager.startBluetoothSco()
            z = true
          } catch (e3: Throwable) {
            // A throw clears the controller's current plan, so stop() has no SCO step to undo,
            // and the method returns false.
            controller.currentPlan = null
          }
        }
        return z
      }
    }
  }
}
