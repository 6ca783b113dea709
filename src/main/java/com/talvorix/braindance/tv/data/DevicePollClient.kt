/*
 * Implements device polling on top of the shared HTTP client. Each call builds a one-key JSON body
 * holding the device value, posts it to the pairing poll endpoint and asks for the response to be
 * decoded as a PairPoll.
 */
package com.talvorix.braindance.tv.data

import app.remote.DevicePoller
import app.remote.HttpClient

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class DevicePollClient(
    /**
     * Injected client used for every poll; this class adds no state of its own, so calls do not
     * depend on one another.
     */
    @JvmField val client: HttpClient) : DevicePoller {

    /**
     * Posts `{"device": ...}` to the pairing poll endpoint; a null device is sent as JSON null.
     */
    override suspend fun pollDevice(device: String?): PairPoll {
        // Fresh map per call, so no fields leak between polls; the single device key is the whole
        // request body.
        val fields = LinkedHashMap<String, JsonElement>()
        // A null device still sends the key, with a JSON null value, rather than leaving it out.
        val element: JsonElement = if (device == null) JsonNull else JsonPrimitive(device)
        fields["device"] = element
        val body = JsonObject(fields)
        // Returns the client's post result unchanged; the PairPoll serializer tells the client how
        // to decode the response body.
        return client.post("/auth/tv/poll", body, PairPoll.serializer())
    }
}
