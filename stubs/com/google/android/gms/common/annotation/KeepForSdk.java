/** Stand-in annotation. */
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {}
