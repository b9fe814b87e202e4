/*
 * Listener type for EventBus, whose eventCall receives the object given to emit.
 */
package com.hx.sk_shotgun_fireEngine.eventbus;

public interface EventCallback {
  public void eventCall(Object message);
}
