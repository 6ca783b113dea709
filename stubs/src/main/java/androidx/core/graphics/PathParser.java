/*
 * Stand-in for androidx.core.graphics.PathParser (androidx is not served): turns SVG path data
 * into a Path. It reads the absolute commands the app's icons use: M, L, H, V, Z and elliptical
 * arcs (A), each with repeated argument groups.
 */
package androidx.core.graphics;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads path data into an android Path: createPathFromPathData splits it into tokens and collects
 * each command's numbers, run draws them, and arc turns endpoint arcs into centre form. Unlike the
 * androidx class, only the absolute commands M, L, H, V and A, plus Z or z, are read. Relative
 * lowercase commands and the curves C, S, Q and T throw IllegalArgumentException here instead of
 * being drawn.
 */
public final class PathParser {
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    private PathParser() {
    }

    public static Path createPathFromPathData(String pathData) {
        Path path = new Path();
        Matcher matcher = TOKEN.matcher(pathData);
        char command = 0;
        ArrayList<Float> args = new ArrayList<>();
        float[] pen = new float[4]; // current x, y and the start of the current figure
        while (true) {
            boolean found = matcher.find();
            String token = found ? matcher.group() : null;
            if (!found || Character.isLetter(token.charAt(0))) {
                if (command != 0) {
                    run(path, command, args, pen);
                }
                if (!found) {
                    return path;
                }
                command = token.charAt(0);
                args.clear();
            } else {
                args.add(Float.parseFloat(token));
            }
        }
    }

    private static void run(Path path, char command, ArrayList<Float> a, float[] pen) {
        int size;
        switch (command) {
            case 'M': case 'L': size = 2; break;
            case 'H': case 'V': size = 1; break;
            case 'A': size = 7; break;
            case 'Z': case 'z':
                path.close();
                pen[0] = pen[2];
                pen[1] = pen[3];
                return;
            default:
                throw new IllegalArgumentException("Unsupported path command " + command);
        }
        if (a.isEmpty() || a.size() % size != 0) {
            throw new IllegalArgumentException("Bad argument count for path command " + command);
        }
        for (int i = 0; i < a.size(); i += size) {
            switch (command) {
                case 'M':
                    if (i == 0) {
                        path.moveTo(a.get(0), a.get(1));
                        pen[2] = a.get(0);
                        pen[3] = a.get(1);
                    } else {
                        // Further pairs after a move are lines.
                        path.lineTo(a.get(i), a.get(i + 1));
                    }
                    pen[0] = a.get(i);
                    pen[1] = a.get(i + 1);
                    break;
                case 'L':
                    path.lineTo(a.get(i), a.get(i + 1));
                    pen[0] = a.get(i);
                    pen[1] = a.get(i + 1);
                    break;
                case 'H':
                    path.lineTo(a.get(i), pen[1]);
                    pen[0] = a.get(i);
                    break;
                case 'V':
                    path.lineTo(pen[0], a.get(i));
                    pen[1] = a.get(i);
                    break;
                default:
                    arc(path, pen[0], pen[1], a.get(i), a.get(i + 1), a.get(i + 2), a.get(i + 3) != 0, a.get(i + 4) != 0,
                            a.get(i + 5), a.get(i + 6));
                    pen[0] = a.get(i + 5);
                    pen[1] = a.get(i + 6);
                    break;
            }
        }
    }

    /** An SVG endpoint arc, turned into its centre form (SVG 1.1, appendix F.6.5). */
    private static void arc(Path path, float x1, float y1, float rx, float ry, float rotation, boolean large, boolean sweep, float x2, float y2) {
        if (x1 == x2 && y1 == y2) {
            return;
        }
        rx = Math.abs(rx);
        ry = Math.abs(ry);
        if (rx == 0 || ry == 0) {
            path.lineTo(x2, y2);
            return;
        }
        double phi = Math.toRadians(rotation);
        double cos = Math.cos(phi);
        double sin = Math.sin(phi);
        double dx = (x1 - x2) / 2.0;
        double dy = (y1 - y2) / 2.0;
        double x1p = cos * dx + sin * dy;
        double y1p = -sin * dx + cos * dy;
        double lambda = x1p * x1p / (rx * rx) + y1p * y1p / (ry * ry);
        if (lambda > 1) {
            rx *= Math.sqrt(lambda);
            ry *= Math.sqrt(lambda);
        }
        double num = rx * rx * ry * ry - rx * rx * y1p * y1p - ry * ry * x1p * x1p;
        double den = rx * rx * y1p * y1p + ry * ry * x1p * x1p;
        double coef = (large != sweep ? 1 : -1) * Math.sqrt(Math.max(0, num / den));
        double cxp = coef * rx * y1p / ry;
        double cyp = -coef * ry * x1p / rx;
        double cx = cos * cxp - sin * cyp + (x1 + x2) / 2.0;
        double cy = sin * cxp + cos * cyp + (y1 + y2) / 2.0;
        double start = Math.atan2((y1p - cyp) / ry, (x1p - cxp) / rx);
        double end = Math.atan2((-y1p - cyp) / ry, (-x1p - cxp) / rx);
        double delta = Math.toDegrees(end - start) % 360;
        if (!sweep && delta > 0) {
            delta -= 360;
        } else if (sweep && delta < 0) {
            delta += 360;
        }
        RectF oval = new RectF((float) (cx - rx), (float) (cy - ry), (float) (cx + rx), (float) (cy + ry));
        if (rotation == 0) {
            path.arcTo(oval, (float) Math.toDegrees(start), (float) delta, false);
            return;
        }
        // A rotated arc is added through addPath as a separate contour, while the library keeps
        // the arc in the current figure. So a later Z closes only this arc's contour.
        Path turned = new Path();
        turned.arcTo(oval, (float) Math.toDegrees(start), (float) delta, true);
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, (float) cx, (float) cy);
        turned.transform(matrix);
        path.addPath(turned);
    }
}
