/*
 * A LayoutInflater.Factory2 that builds views itself by reflection so that it can log any view
 * whose creation took more than 5 ms. createInflater clones the context's inflater and installs
 * the shared singleton only on the clone. Each onCreateView first tries a constructor cached under
 * the tag name; otherwise it resolves the class, caches its (Context, AttributeSet) constructor
 * and calls it. Returning null leaves creation to the inflater itself.
 */
package com.lordaren.base.common.d;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.lordaren.lib_log.LogManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 这个类用于为容器内的所有视图生成个实例，在 createView 的时候记录测量开始与结束的时间<br>
 * 这么做的目的是记录视图创建的时间
 */

public final class ViewInflaterFactory implements LayoutInflater.Factory2 {

    /**
     * Bare tag names such as "ImageView" are tried under each prefix in order until one names a
     * View subclass.
     */
    private static final String[] prefixes = {
        "android.widget.", "android.webkit.", "android.app."
    };

    private static final ViewInflaterFactory instance = new ViewInflaterFactory();

    /**
     * Keyed by the tag name as written in the layout; every read and write locks the map itself.
     */
    private Map<String, Constructor> constructors = new HashMap<>();

    private ViewInflaterFactory() {
    }

    public static ViewInflaterFactory getInstance() {
        return instance;
    }

    public LayoutInflater createInflater(Context context) {
        LayoutInflater original = LayoutInflater.from(context);
        LayoutInflater inflater = original.cloneInContext(context);
        inflater.setFactory2(this);
        return inflater;
    }

    @Override
    public View onCreateView(final String name, final Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, final String name, final Context context,
                             AttributeSet attrs) {
        final long time = SystemClock.uptimeMillis();
        View view = null;

        synchronized (constructors) {
            Constructor c = constructors.get(name);
            if (c != null) {
                try {
                    // If the cached constructor fails, view stays null and the lookup below runs
                    // again, replacing the cache entry.
                    view = (View) c.newInstance(context, attrs);
                } catch (Throwable t) {
                    // try again
                }
            }
        }

        if (view == null) {
            // fallback: no usable cached constructor

            Class clazz = null;

            if (-1 == name.indexOf('.')) {
                for (String prefix : prefixes) {
                    try {
                        clazz = Class.forName(prefix + name);
                    } catch (ClassNotFoundException ignore) {
                        // try next
                    }

                    if (null != clazz) {
                        if (View.class.isAssignableFrom(clazz)) {
                            break;
                        } else {
                            // A class that exists but is not a View is dropped, and the next
                            // prefix is tried.
                            clazz = null;
                        }
                    }
                }
            } else {
                try {
                    clazz = Class.forName(name);
                    if (!View.class.isAssignableFrom(clazz)) {
                        clazz = null;
                    }
                } catch (Throwable e) {
                    LogManager.debug("TimeTracer", "create view error " + Log.getStackTraceString(e));
                }
            }

            if (clazz != null) {
                try {
                    // A class without a (Context, AttributeSet) constructor throws
                    // NoSuchMethodException here; it is printed and null is returned.
                    Constructor constructor = clazz.getDeclaredConstructor(Context.class, AttributeSet.class);
                    synchronized (constructors) {
                        constructors.put(name, constructor);
                    }
                    view = (View) constructor.newInstance(context, attrs);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        final long spent = SystemClock.uptimeMillis() - time;
        // Only views that were created and took more than 5 ms are logged, with the id in hex when
        // it is not -1.
        if (view != null && spent > 5) {
            if (view.getId() != -1) {
                LogManager.debug("TimeTracer", "create " + name + "@_" + Integer.toHexString(view.getId()) + " use " + spent + "ms");
            } else {
                LogManager.debug("TimeTracer", "create " + name + " use " + spent + "ms");
            }
        }

        return view;
    }
}
