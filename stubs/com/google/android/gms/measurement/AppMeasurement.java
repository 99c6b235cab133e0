/** Stand-in for the measurement service: logs what it is given. */
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppMeasurement {
  public static AppMeasurement a(Context context, Bundle bundle) {
    Log.i("AppMeasurement", "created with " + bundle);
    return new AppMeasurement();
  }

  public void a(boolean enabled) {
    Log.i("AppMeasurement", "enabled: " + enabled);
  }
}
