/*
 * Process-wide publish/subscribe registry. One instance is created lazily by the holder class, and
 * listeners sit in a static map from key to list. on appends a listener, emit calls the listeners
 * for a key, and off removes one listener or the whole list.
 */
package com.hx.sk_shotgun_fireEngine.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用静态内部类实现的单例
 */
public class EventBus {

  // 私有构造方法
  private EventBus() {}

  // 返回一个实例
  public static EventBus getInstance() {
    return Instance.EVENT_BUS;
  }

  // 创建一个静态类，内部创建一个静态的EventBus对象
  private static class Instance {
    private static final EventBus EVENT_BUS = new EventBus();
  }

  /**
   * Listeners are kept per key in registration order; registering the same callback twice stores
   * it twice.
   */
  private static final Map<Object, ArrayList<EventCallback>> EVENT_BUS_MAP = new HashMap<>();


  /**
   * on 注册事件
   *
   * @param key    唯一的监听器名称
   * @param callback 回调
   */
  public void on(Object key, EventCallback callback) {
    if (key == null) return;
    if (callback == null) return;
    if (EVENT_BUS_MAP.get(key) == null) {
      EVENT_BUS_MAP.put(key, new ArrayList<EventCallback>());
    }
    EVENT_BUS_MAP.get(key).add(callback);
  }

  /**
   * 通知事件
   *
   * @param key   唯一的监听器名称
   * @param object 回调消息
   */
  public void emit(Object key, Object object) {
    ArrayList<EventCallback> bus = EVENT_BUS_MAP.get(key);
    if (bus == null) {
      return;
    }
    // Walks the list from the end, so the newest listener runs first, and a listener that removes
    // itself during the call does not cause another to be skipped.
    for (int i = bus.size() - 1; i > -1; i--) {
      bus.get(i).eventCall(object);
    }
  }

  /**
   * off 取消注册
   */
  public void off(Object key, EventCallback callback) {
    ArrayList<EventCallback> stacks = EVENT_BUS_MAP.get(key);
    if (key == null || stacks == null) return;

    // 如果为null，则移除整个监听队列
    if (callback == null) {
      EVENT_BUS_MAP.remove(key);
    } else {
      // ArrayList.remove drops only the first matching entry, and an emptied list stays in the
      // map.
      stacks.remove(callback);
    }
  }


}
