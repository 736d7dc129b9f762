/*
 * Singleton declared as a Marker of a LazyResult wrapping a list of Android CellIdentity values.
 */
package app.device

import android.telephony.CellIdentity

internal object CellIdentityListProvider : Marker<LazyResult<List<CellIdentity>>>
