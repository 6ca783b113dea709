/*
 * The text a screen shows for a failure: the box's or the connection's own message (a
 * ConnectionException carries it, "No connection." when the box can't be reached), else the
 * exception's class name.
 */
package app.tv.ui

fun Throwable.messageOf(): String = message?.takeIf { it.isNotBlank() } ?: javaClass.simpleName
