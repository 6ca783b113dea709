/*
 * Stand-in for media3's TransferListener (stubs/): the type a data source is handed to report its
 * transfers to. Nothing in the app listens, so it declares no events.
 */
package androidx.media3.datasource;

public interface TransferListener {
}
