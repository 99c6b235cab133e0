/** Stand-in event bus, handed in by the caller. */
package com.google.firebase.events;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public interface Subscriber {
  void a(Class<?> type, Executor executor, Consumer<Event> handler);
}
