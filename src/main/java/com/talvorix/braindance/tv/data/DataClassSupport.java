/*
 * The small arithmetic and string steps that the models' hashCode and toString fold their fields
 * through, kept in one place.
 */
package com.talvorix.braindance.tv.data;

public final class DataClassSupport {

    private DataClassSupport() {
    }

    /** (acc + s.hashCode()) * factor */
    public static int mixString(int acc, int factor, String s) {
        return (acc + s.hashCode()) * factor;
    }

    /** (acc + Boolean.hashCode(b)) * factor */
    public static int mixBoolean(int acc, int factor, boolean b) {
        return (acc + Boolean.hashCode(b)) * factor;
    }

    /** Appends s and tail and returns the text. */
    public static String appendAndBuild(StringBuilder sb, String s, String tail) {
        return sb.append(s).append(tail).toString();
    }
}
