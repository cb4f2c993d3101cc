// Stand-in for Google Play Services' ConnectionResult: the outcome of a connection; here always SUCCESS.
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
}
