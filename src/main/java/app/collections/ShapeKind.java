/*
 * Declares two shared ShapeKind instances, first and second, both built with argument 2 yet
 * separate objects.
 */
package app.collections;

public final class ShapeKind extends android.support.v4.media.session.b_2 {
    public ShapeKind(int i) {
        super(i);
    }

    public static final ShapeKind first = new ShapeKind(2);
    public static final ShapeKind second = new ShapeKind(2);
}
