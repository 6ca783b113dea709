/*
 * Stand-in for Coil 2's Disposable: cancels an enqueued image request.
 */
package coil.request;

public interface Disposable {
    void dispose();
}
