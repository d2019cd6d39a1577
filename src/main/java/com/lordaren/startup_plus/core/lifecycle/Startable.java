package com.lordaren.startup_plus.core.lifecycle;

/**
 * 任务分发生命周期变化
 */
public interface Startable {
}
