/*
 * Lazily builds one process-wide connector around an AppMeasurement object, using double-checked
 * locking on the class monitor. When firebaseApp.g() returns true, getInstance first registers a
 * handler for DataCollectionDefaultChange events, then stores firebaseApp.f() in the creation
 * bundle. The handler hands each event's boolean to the stored instance's measurement object.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.zza;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

  /**
   * Volatile because the first null check reads it without the lock; other threads then see a
   * fully built connector.
   */
  private static volatile AnalyticsConnector instance;
  @VisibleForTesting
  final Map<String, zza> listeners;
  @VisibleForTesting
  private final AppMeasurement appMeasurement;

  private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
    Preconditions.a(appMeasurement);
    this.appMeasurement = appMeasurement;
    // A concurrent map, so the listeners can be reached from several threads.
    listeners = new ConcurrentHashMap<>();
  }

  /**
   * Returns the singleton connector, creating it on the first call.
   *
   * @param firebaseApp        {@link FirebaseApp} for configuring the app.
   * @param context            {@link Context} of the application.
   * @param subscriberRegistry {@link Subscriber} to register the subscriber for data
   *                           collection default changes.
   */
  @KeepForSdk
  public static AnalyticsConnector getInstance(
      FirebaseApp firebaseApp, Context context, Subscriber subscriberRegistry) {

    Preconditions.a(firebaseApp);
    Preconditions.a(context);
    Preconditions.a(subscriberRegistry);
    Preconditions.a(context.getApplicationContext());
    // This unlocked check skips the lock once the instance exists. The check inside the lock stops
    // two threads that both saw null from each building one.
    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        if (instance == null) {
          // Sized for one entry; it stays empty when firebaseApp.g() is false.
          Bundle bundle = new Bundle(1);
          if (firebaseApp.g()) {
            // Forward data collection default changes to the measurement instance.
            subscriberRegistry.a(
                DataCollectionDefaultChange.class,
                Runnable::run,
                (event) -> {
                  boolean enabled =
                      ((DataCollectionDefaultChange) event.b()).a;
                  // Takes the same lock creation holds, so a handler on another thread waits until
                  // the instance is assigned.
                  synchronized (AnalyticsConnectorImpl.class) {
                    ((AnalyticsConnectorImpl) instance).appMeasurement.a(enabled);
                  }
                });

            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.f());
          }

          instance = new AnalyticsConnectorImpl(AppMeasurement.a(context, bundle));
        }
      }
    }

    return instance;
  }
}
