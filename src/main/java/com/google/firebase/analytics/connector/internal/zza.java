/** A listener, the value type of the connector's listeners map. */
package com.google.firebase.analytics.connector.internal;

public class zza {}
