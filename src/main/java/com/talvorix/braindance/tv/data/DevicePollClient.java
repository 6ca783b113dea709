/*
 * Implements device polling on top of the shared HTTP client. Each call builds a one-key JSON body
 * holding the device value, posts it to the pairing poll endpoint and asks for the response to be
 * decoded as a PairPoll. Progress is driven through the Continuation handed to the client.
 */
package com.talvorix.braindance.tv.data;

import app.remote.DevicePoller;
import app.remote.HttpClient;

import coroutines.Continuation;

import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonLiteral;
import json.JsonNull;
import json.JsonSupport;
import json.RequestBody;
import json.RoundedBackground;
import json.SearchCoroutine;

import kotlinx.serialization.KSerializer;

import runtime.Intrinsics;

public final class DevicePollClient implements DevicePoller {
    /**
     * Injected client used for every poll; this class adds no state of its own, so calls do not
     * depend on one another.
     */
    public final HttpClient client;

    public DevicePollClient(final HttpClient client) {
        this.client = client;
    }

    /**
     * Posts {@code {"device": ...}} to the pairing poll endpoint; a null device is sent as JSON null.
     */
    public final Object pollDevice(final String device, final Continuation continuation) {
        // Fresh map per call, so no fields leak between polls; the single device key is the whole
        // request body.
        final LinkedHashMap fields = new LinkedHashMap();
        final int jsonState = JsonSupport.value;
        SearchCoroutine element;
        // A null device still sends the key, with a JSON null value, rather than leaving it out.
        if (device == null) {
            element = JsonNull.INSTANCE;
        } else {
            element = new JsonLiteral(device, true);
        }
        Intrinsics.checkNotNullParameter(element, "element");
        final RoundedBackground previous = (RoundedBackground) fields.put("device", element);
        final RequestBody body = new RequestBody((Map) fields);
        final KSerializer serializer = PairPoll.Companion.serializer();
        // Returns the client's post result unchanged; the PairPoll serializer tells the client how
        // to decode the response body.
        return this.client.post("/auth/tv/poll", body, serializer, continuation);
    }
}
