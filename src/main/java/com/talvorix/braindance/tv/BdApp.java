/*
 * Application subclass that builds the app-wide objects once, in onCreate: the prefs object first,
 * then an HttpClient built from it, then a DevicePollClient built from that client and stored as
 * the repository. The scope is created earlier, in the constructor. The getters require onCreate
 * to have run already.
 */
package com.talvorix.braindance.tv;

import C0.ProgressBar;

import a1.AppCallbacks;

import android.app.Application;

import com.talvorix.braindance.tv.data.DevicePollClient;
import com.talvorix.braindance.tv.data.Me;

import g2.Intrinsics;

import app.remote.HttpClient;
import app.remote.Repository;

import r2.Coroutines;
import r2.Dispatcher;
import r2.Dispatchers;

import w2.MainDispatcherLoader;
import w2.Scope;

import Q2.MathUtils;

import y2.DefaultScheduler;

public final class BdApp extends Application implements AppCallbacks {
    public final Scope scope;

    public ProgressBar prefs;
    public HttpClient api;
    public Repository repository;

    /** The device's pairing identity, or null if it hasn't been paired yet. */
    public Me profile;

    public BdApp() {
        Dispatcher job = Coroutines.b();
        // Read only so that Dispatchers is initialized before the main dispatcher is used.
        DefaultScheduler defaultScheduler = Dispatchers.a;
        // The scope joins the job from Coroutines.b with MainDispatcherLoader.a and is fixed for
        // the life of the application.
        this.scope = Coroutines.a(MathUtils.O(job, MainDispatcherLoader.a));
    }

    /**
     * Never returns null: while prefs is unset, control reaches Intrinsics.h and the throw that
     * follows it, so no value is returned.
     */
    public final ProgressBar getPrefs() {
        ProgressBar progressBar = this.prefs;
        if (progressBar != null) {
            return progressBar;
        }
        Intrinsics.h("prefs");
        throw null;
    }

    public final HttpClient getApi() {
        HttpClient httpClient = this.api;
        if (httpClient != null) {
            return httpClient;
        }
        Intrinsics.h("api");
        throw null;
    }

    @Override  // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // The order matters because api is built from getPrefs() and repository from getApi().
        // Building them in any other order would reach a getter whose field is still null.
        this.prefs = new ProgressBar(this, 26);
        this.api = new HttpClient(getPrefs());
        this.repository = new DevicePollClient(getApi());
    }
}
