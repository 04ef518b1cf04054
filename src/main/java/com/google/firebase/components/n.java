package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class n implements com.google.firebase.b.c, com.google.firebase.b.d {

    private final Executor c;

    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.b.b<Object>, Executor>> a =
            new HashMap<>();

    private Queue<com.google.firebase.b.a_2<?>> b = new ArrayDeque<>();

    n(Executor executor) {
        this.c = executor;
    }

    /**
     * 返回与事件类型对应的所有处理程序<br>
     * Retrieves the subscribers for the event's type.
     */
    private synchronized Set<Map.Entry<com.google.firebase.b.b<Object>, Executor>> b(
            com.google.firebase.b.a_2<?> event) {
        Map<com.google.firebase.b.b<Object>, Executor> handlers = a.get(event.a());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    /**
     * Publishes the events queued so far and stops queueing new ones.
     */
    final void a() {
        Queue<com.google.firebase.b.a_2<?>> eventsWaitingForMe = null;
        synchronized (this) {
            if (b != null) {
                eventsWaitingForMe = b;
                b = null;
            }
        }
        if (eventsWaitingForMe != null) {
            for (com.google.firebase.b.a_2<?> event : eventsWaitingForMe) {
                a(event);
            }
        }
    }

    public void a(com.google.firebase.b.a_2<?> event) {
        Preconditions.checkNotNull(event);
        // 队列仍存在时先把事件排队
        synchronized (this) {
            if (b != null) {
                b.add(event);
                return;
            }
        }
        for (final Map.Entry<com.google.firebase.b.b<Object>, Executor> entry : b(event)) {
            entry.getValue().execute(new Runnable() {

                public void run() {
                    ((com.google.firebase.b.b) entry.getKey()).a(event);
                }
            });
        }
    }

    @Override
    public synchronized <T> void a(
            Class<T> type, Executor executor, com.google.firebase.b.b<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!a.containsKey(type)) {
            a.put(type, new ConcurrentHashMap<com.google.firebase.b.b<Object>, Executor>());
        }
        a.get(type).put((com.google.firebase.b.b<Object>) handler, executor);
    }
}
