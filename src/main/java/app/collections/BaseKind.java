/*
 * Abstract layer between b_2 and ViewKind that only forwards its int to b_2.
 */
package app.collections;

public abstract class BaseKind extends android.support.v4.media.session.b_2 {
    public BaseKind(int i) {
            super(i);
    }
}
