/** Stand-in app: g() is it the default app, f() its data collection default. */
package com.google.firebase;

public record FirebaseApp(boolean g, boolean f) {}
