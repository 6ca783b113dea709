/*
 * Value type for one icon: stroke paths paired with widths, plus an optional fill path that stays
 * null when the one-argument constructor is used.
 */
package app.tv.ui;

import java.util.List;

public final class Icon {
    public final List strokes;
    public final String fillPath;

    public Icon(List strokes) {
        this.strokes = strokes;
        this.fillPath = null;
    }

    public Icon(List strokes, String fillPath) {
        this.strokes = strokes;
        this.fillPath = fillPath;
    }
}
