/*
 * Approves pairing with a typed token and passes no device name.
 */
package app.tv.ui

internal suspend fun PairScreen.approveToken(token: String) = approve(token, null)
