/*
 * Base class for types that broadcast events to registered listeners. Listeners sit in a
 * CopyOnWriteArrayList and are called in insertion order on the thread that calls dispatch.
 */
package com.tencent.mtt.log.event;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventDispatcher {
    private final List listeners;

    public EventDispatcher() {
        this.listeners = new CopyOnWriteArrayList();
    }

    protected final void dispatch(Event event) {
        Objects.requireNonNull(event, "event can't be null");
        int i = 0;
        // size() is read again on each pass, so a listener added during dispatch is still called
        // in this pass.
        while (i < this.listeners.size()) {
            Object listener = listeners.get(i);
            ((EventListener) listener).onEvent(event);
            ++i;
        }
    }

    public final void addListener(EventListener eventListener) {
        Objects.requireNonNull(eventListener, "eventListener can\'t be null");
        // Duplicates judged by equals are ignored, so each listener gets an event once.
        if (!this.listeners.contains(eventListener)) {
            this.listeners.add(eventListener);
        }
    }

    public final void removeListener(EventListener eventListener) {
        this.listeners.remove(eventListener);
    }

    public interface Event {
    }

    public interface EventListener {
        void onEvent(Object event);
    }

}
