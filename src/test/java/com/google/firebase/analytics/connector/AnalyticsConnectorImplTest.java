/** The connector's jobs under Robolectric; the first test is the README's example. */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.*;

import android.content.Context;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Event;
import com.google.firebase.events.Subscriber;
import java.util.List;
import java.util.function.Consumer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric supplies the application Context and captures android.util.Log output, which the
 * logs helper reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Stays null until the connector subscribes through the subscriber below; the second test relies
   * on this.
   */
  private Consumer<Event> handler;
  /**
   * Inside this lambda, handler is the parameter and this.handler is the field; the stored handler
   * runs each event on the executor the connector passed in.
   */
  private final Subscriber subscriber = (type, executor, handler) -> {
    assertSame(DataCollectionDefaultChange.class, type);
    this.handler = event -> executor.execute(() -> handler.accept(event));
  };

  @Before
  public void clearInstance() throws Exception {
    // getInstance keeps its result in a static field, so it is reset before each test to avoid
    // returning an earlier test's connector.
    var field = AnalyticsConnectorImpl.class.getDeclaredField("instance");
    field.setAccessible(true);
    field.set(null, null);
  }

  /**
   * Messages the AppMeasurement stub logged on creation and on each enabled change, in order.
   */
  private static List<String> logs() {
    return ShadowLog.getLogsForTag("AppMeasurement").stream().map(item -> item.msg).toList();
  }

  /** The example: a default app with data collection on, then a change that turns it off. */
  @Test
  public void example() {
    ShadowLog.stream = System.out;
    AnalyticsConnector connector =
        AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, true), context, subscriber);
    handler.accept(new Event(new DataCollectionDefaultChange(false)));
    // A second call, even with a different app, returns the cached connector and adds no second
    // creation log.
    assertSame(connector,
        AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, false), context, subscriber));
    // The bundle's flag comes from the first app's f() value, true.
    assertEquals(List.of("created with Bundle[{dataCollectionDefaultEnabled=true}]",
        "enabled: false"), logs());
  }

  @Test
  public void otherAppGetsEmptyBundleAndNoSubscription() {
    // g() is false, so no bundle entry is added and no subscription is made.
    AnalyticsConnectorImpl.getInstance(new FirebaseApp(false, true), context, subscriber);
    assertEquals(List.of("created with Bundle[{}]"), logs());
    assertNull(handler);
  }

  @Test(expected = NullPointerException.class)
  public void nullArgumentThrows() {
    AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, true), context, null);
  }
}
