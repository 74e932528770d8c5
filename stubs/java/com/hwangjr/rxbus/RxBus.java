/* Stand-in for RxBus's com.hwangjr.rxbus.RxBus (not served on Maven Central): a tag-keyed event bus.
 * register() finds the @Subscribe methods of an object; post(tag, event) calls every registered
 * method listening on that tag whose parameter accepts the event, on the main thread. */
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final List<Object[]> subscribers = new ArrayList<Object[]>(); // {target, method, tag}

    public static RxBus get() {
        return INSTANCE;
    }

    public synchronized void register(Object target) {
        for (Method method : target.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || method.getParameterTypes().length != 1) {
                continue;
            }
            method.setAccessible(true);
            for (Tag tag : subscribe.tags()) {
                subscribers.add(new Object[]{target, method, tag.value()});
            }
        }
    }

    public synchronized void unregister(Object target) {
        for (int i = subscribers.size() - 1; i >= 0; i--) {
            if (subscribers.get(i)[0] == target) {
                subscribers.remove(i);
            }
        }
    }

    public synchronized void post(String tag, final Object event) {
        for (final Object[] subscriber : subscribers) {
            final Method method = (Method) subscriber[1];
            if (!tag.equals(subscriber[2]) || (event != null && !box(method.getParameterTypes()[0]).isInstance(event))) {
                continue;
            }
            // This stub always delivers on the main looper; the library's Subscribe also has a
            // thread element that picks the delivery thread, and this stub has nothing like it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(subscriber[0], event);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }
}
