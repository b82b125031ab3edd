// Replacement for the xBus event bus SDK (not served by any registry): register/unregister/post.
package com.mcxiaoke.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mcxiaoke.bus.annotation.BusReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Event bus. Registered objects receive each posted event through their public one-argument
 * methods annotated with {@link BusReceiver} whose parameter type is assignable from the event's
 * class. Delivery always happens on the main thread: a post from the main thread is delivered
 * before post returns, a post from any other thread is handed to a main-Looper Handler.
 */
public class Bus {

    private static final String TAG = "Bus";

    private static volatile Bus sDefault;

    /** Receiver methods of each registered object, in registration order. */
    private final Map<Object, List<Method>> mReceivers = new ConcurrentHashMap<>();
    private final List<Object> mOrder = new ArrayList<>();
    /** Receiver methods found per class, so each class is scanned once. */
    private final Map<Class<?>, List<Method>> mMethodCache = new ConcurrentHashMap<>();

    private Handler mMainHandler;

    public static Bus getDefault() {
        if (sDefault == null) {
            synchronized (Bus.class) {
                if (sDefault == null) {
                    sDefault = new Bus();
                }
            }
        }
        return sDefault;
    }

    /**
     * Registers every {@link BusReceiver} method of the target. Registering the same object twice
     * keeps one registration.
     */
    public void register(Object target) {
        if (target == null) {
            return;
        }
        List<Method> methods = findReceivers(target.getClass());
        synchronized (mOrder) {
            if (!mReceivers.containsKey(target)) {
                mReceivers.put(target, methods);
                mOrder.add(target);
            }
        }
    }

    /** Removes the target; events posted afterwards no longer reach it. Unknown targets are ignored. */
    public void unregister(Object target) {
        if (target == null) {
            return;
        }
        synchronized (mOrder) {
            mReceivers.remove(target);
            mOrder.remove(target);
        }
    }

    /** Delivers the event to every matching receiver, on the main thread. */
    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (mOrder) {
            targets = new ArrayList<>(mOrder);
        }
        Class<?> eventClass = event.getClass();
        for (Object target : targets) {
            List<Method> methods = mReceivers.get(target);
            // A receiver may unregister this or another object while the event is delivered.
            if (methods == null) {
                continue;
            }
            for (Method method : methods) {
                if (!method.getParameterTypes()[0].isAssignableFrom(eventClass)) {
                    continue;
                }
                if (!mReceivers.containsKey(target)) {
                    break;
                }
                invoke(target, method, event);
            }
        }
    }

    private void invoke(Object target, Method method, Object event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        }
    }

    private List<Method> findReceivers(Class<?> type) {
        List<Method> cached = mMethodCache.get(type);
        if (cached != null) {
            return cached;
        }
        List<Method> found = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        // Public methods declared by the class and its superclasses; an override is counted once.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(BusReceiver.class)) {
                    continue;
                }
                int mod = method.getModifiers();
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || method.isBridge()
                        || method.isSynthetic() || method.getParameterTypes().length != 1) {
                    continue;
                }
                String key = method.getName() + "(" + method.getParameterTypes()[0].getName() + ")";
                if (seen.contains(key)) {
                    continue;
                }
                seen.add(key);
                // Receivers in non-public classes (anonymous, package-private) need this.
                method.setAccessible(true);
                found.add(method);
            }
        }
        mMethodCache.put(type, found);
        return found;
    }
}
