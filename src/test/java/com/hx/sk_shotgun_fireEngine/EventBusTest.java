/*
 * Checks the shared EventBus: null keys or callbacks do nothing, listeners run newest first, and
 * off removes one listener, or all of them for a key when given null.
 */
package com.hx.sk_shotgun_fireEngine;

import static org.junit.Assert.assertEquals;

import com.hx.sk_shotgun_fireEngine.eventbus.EventBus;
import com.hx.sk_shotgun_fireEngine.eventbus.EventCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {
  /**
   * This is one instance for the whole JVM, so each test uses its own key to keep listeners from
   * carrying over between tests.
   */
  private final EventBus bus = EventBus.getInstance();
  private final List<String> heard = new ArrayList<>();

  private EventCallback listener(String name) {
    return message -> heard.add(name + " " + message);
  }

  @Test
  public void ignoresNullKeyOrCallback() {
    bus.on(null, listener("a"));
    bus.on("nulls", null);
    bus.emit(null, 1);
    bus.emit("nulls", 1);
    assertEquals(List.of(), heard);
  }

  @Test
  public void callsNewestFirstAndOffRemovesOneOrAll() {
    EventCallback a = listener("a");
    bus.on("order", a);
    bus.on("order", listener("b"));
    bus.emit("order", 1);
    bus.off("order", a);
    bus.emit("order", 2);
    bus.off("order", null);
    bus.emit("order", 3);
    assertEquals(List.of("b 1", "a 1", "b 2"), heard);
  }
}
