/*
 * Application subclass that builds the app-wide objects once, in onCreate: the prefs object first,
 * then an HttpClient built from it, then a DevicePollClient built from that client and stored as
 * the repository. The scope is created earlier, in the constructor. The getters require onCreate
 * to have run already. The app is also the image loader's factory, and refresh (AppRefresh.kt)
 * reloads the account.
 */
package com.talvorix.braindance.tv;

import settings.Preferences;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import android.app.Application;

import com.talvorix.braindance.tv.data.DevicePollClient;
import com.talvorix.braindance.tv.data.Me;

import kotlin.jvm.internal.Intrinsics;

import app.remote.HttpClient;
import app.remote.DevicePoller;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class BdApp extends Application implements ImageLoaderFactory {
    public final CoroutineScope scope;

    /** Texts for the info toast; MainActivity shows each one. */
    public final MutableSharedFlow<String> messages = SharedFlowKt.MutableSharedFlow(0, 8, BufferOverflow.DROP_OLDEST);

    public Preferences prefs;
    public HttpClient api;
    public DevicePoller repository;

    /** The signed-in account, or null until refresh has fetched it. */
    public Me me;

    public BdApp() {
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        // Read only so that Dispatchers is initialized before the main dispatcher is used.
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        // The scope joins the supervisor job with the main dispatcher and is fixed for the life of
        // the application.
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }

    /**
     * Never returns null: while prefs is unset, control reaches
     * Intrinsics.throwUninitializedPropertyAccessException, so no value is returned.
     */
    public final Preferences getPrefs() {
        Preferences preferences = this.prefs;
        if (preferences != null) {
            return preferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }

    public final HttpClient getApi() {
        HttpClient httpClient = this.api;
        if (httpClient != null) {
            return httpClient;
        }
        Intrinsics.throwUninitializedPropertyAccessException("api");
        throw null;
    }

    @Override  // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // The order matters because api is built from getPrefs() and repository from getApi().
        // Building them in any other order would reach a getter whose field is still null.
        this.prefs = new Preferences(this);
        this.api = new HttpClient(getPrefs());
        this.repository = new DevicePollClient(getApi());
    }

    /** Images load through the API client, so art requests carry the token. */
    @Override  // coil.ImageLoaderFactory
    public final ImageLoader newImageLoader() {
        return new ImageLoader.Builder(this).okHttpClient(getApi().client).build();
    }
}
