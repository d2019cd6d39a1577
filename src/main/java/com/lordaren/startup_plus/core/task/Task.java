/*
 * Core contract: produce a result from a Context and list dependency classes.
 */
package com.lordaren.startup_plus.core.task;

import android.content.Context;

import java.util.List;

interface Task<T> {

    String[] NO_NAMES = new String[0];

    T execute(Context context);

    List<Class<?>> dependencyClasses();
}
