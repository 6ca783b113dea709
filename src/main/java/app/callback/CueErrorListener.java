/*
 * Callback that a subtitle session reports a failed cue load to, with the error's text.
 */
package app.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CueErrorListener extends Function1<String, Unit> {
}
