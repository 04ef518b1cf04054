/*
 * Publish/subscribe hub keyed by event type. subscribe stores a handler together with the executor
 * it runs on, and publish hands the event to each matching handler through that executor. Until
 * enablePublishingAndFlushPending is called, published events only collect in pendingEvents. That
 * call swaps the queue out under the lock and replays its events in order, and they now go
 * straight to the handlers.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {

    private final Executor defaultExecutor;

    /**
     * Inner maps are concurrent, so publish can walk a handler set outside the lock while
     * subscribe adds to it. A handler subscribed twice for one type keeps only its latest
     * executor.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap =
            new HashMap<>();

    /**
     * Non-null means publishing is still held back; it is set to null once and never restored.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * 返回与事件类型对应的所有处理程序<br>
     * Retrieves the subscribers for the event's type.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(
            Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = handlerMap.get(event.getType());
        if (handlers == null) {
            return Collections.emptySet();
        }
        // Returns the live entry set, not a snapshot. A publish that is already iterating may or
        // may not see handlers added after this call.
        return handlers.entrySet();
    }

    /**
     * Publishes the events queued so far and stops queueing new ones.
     */
    final void enablePublishingAndFlushPending() {
        Queue<Event<?>> eventsWaitingForMe = null;
        synchronized (this) {
            // Null once flushed, so a second call finds nothing to replay.
            if (pendingEvents != null) {
                eventsWaitingForMe = pendingEvents;
                pendingEvents = null;
            }
        }
        // Replayed outside the lock; each publish now sees pendingEvents as null and dispatches at
        // once, in the original order.
        if (eventsWaitingForMe != null) {
            for (Event<?> event : eventsWaitingForMe) {
                publish(event);
            }
        }
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        // 队列仍存在时先把事件排队
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }
        // Handlers run outside the bus lock. With an inline executor such as Runnable::run, they
        // finish on the publishing thread before publish returns.
        for (final Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            entry.getValue().execute(new Runnable() {

                public void run() {
                    ((EventHandler) entry.getKey()).handle(event);
                }
            });
        }
    }

    @Override
    public synchronized <T> void subscribe(
            Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // The first subscriber for a type creates that type's handler map.
        if (!handlerMap.containsKey(type)) {
            handlerMap.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }
}
