// Stand-in for the maker's log SDK internals (not served): keeps the child listeners added to it.
package com.tencent.mtt.log.internal;

import com.tencent.mtt.log.api.LogApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum ChildListenerHub implements LogApi.ChildListenable {
    INSTANCE;

    private final List<LogApi.ChildListenable> children = new CopyOnWriteArrayList<>();

    @Override
    public void addChildListener(LogApi.ChildListenable childListener) {
        children.add(childListener);
    }

    @Override
    public void removeChildListener(LogApi.ChildListenable childListener) {
        children.remove(childListener);
    }
}
