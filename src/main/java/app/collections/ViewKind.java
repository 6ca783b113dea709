/*
 * Declares four shared ViewKind instances, all built with argument 2 and passed up through
 * BaseKind, so they differ only by identity.
 */
package app.collections;

public final class ViewKind extends BaseKind {

    public static final ViewKind primary = new ViewKind(2);
    public static final ViewKind secondary = new ViewKind(2);
    public static final ViewKind tertiary = new ViewKind(2);
    public static final ViewKind quaternary = new ViewKind(2);

    public ViewKind(int i) {
        super(i);
    }

}
