/*
 * Contract for a host that supplies a delay value and an SdkTask.
 */
package com.seldezo.sdk

interface SdkHost {
    val delay: Long
    val task: SdkTask
}
