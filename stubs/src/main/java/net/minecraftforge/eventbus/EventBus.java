// Stand-in for Forge's eventbus implementation (Forge 47): not the real code.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    /** type null = a lambda whose parameter type is learned per event class (seen). */
    private record Listener(Class<?> type, Consumer<Event> fn, Map<Class<?>, Boolean> seen) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            // The stub only needs the first argument to be an Event. It supports no priority or
            // receiveCanceled options, and listeners run in the order they were registered.
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
            m.setAccessible(true);
            Object self = isClass ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], e -> call(m, self, e), null));
        }
    }

    private static void call(Method m, Object self, Event e) {
        try {
            m.invoke(self, e);
        } catch (InvocationTargetException ex) {
            Throwable c = ex.getCause();
            if (c instanceof RuntimeException r) throw r;
            if (c instanceof Error er) throw er;
            throw new RuntimeException(c);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new Listener(null, (Consumer<Event>) consumer, new HashMap<>()));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            // Delivery stops at the first cancellation. Forge still calls listeners marked
            // receiveCanceled.
            if (event.isCancelable() && event.isCanceled()) break;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.fn.accept(event);
                continue;
            }
            Boolean known = l.seen.get(event.getClass());
            if (known == Boolean.FALSE) continue;
            try {
                dispatch(l.fn, event);
                l.seen.put(event.getClass(), true);
            } catch (ClassCastException ex) {
                if (known != null || !thrownByDispatch(ex)) throw ex;
                l.seen.put(event.getClass(), false);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    /** A lambda's cast of its argument fails in a hidden frame, so the top visible frame is this method. */
    private static void dispatch(Consumer<Event> fn, Event event) {
        fn.accept(event);
    }

    private static boolean thrownByDispatch(ClassCastException ex) {
        StackTraceElement[] st = ex.getStackTrace();
        return st.length == 0 || (st[0].getClassName().equals(EventBus.class.getName()) && st[0].getMethodName().equals("dispatch"));
    }
}
