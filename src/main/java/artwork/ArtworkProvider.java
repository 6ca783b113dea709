/*
 * Turns an art key, such as "<id>-poster", "<id>-backdrop" or an episode's still, into the URL of
 * the image. The app's HttpClient provides it.
 */
package artwork;

public interface ArtworkProvider {
    String art(String key);
}
