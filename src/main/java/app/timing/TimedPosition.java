/*
 * Extends f_2 with a public, mutable timestamp in milliseconds and passes the int argument
 * unchanged to the superclass.
 */
package app.timing;

import P.f_2;

public final class TimedPosition extends f_2 {
    public long timeMs;

    public TimedPosition(int i) {
        super(i);
    }
}
