/*
 * Polls the box for the state of a TV sign-in (the app's pairing repository).
 */
package app.remote

import com.talvorix.braindance.tv.data.PairPoll

interface DevicePoller {
    suspend fun pollDevice(device: String?): PairPoll
}
