/*
 * Follows a dotted path of field reads and no-argument method calls by reflection, starting from a
 * given object or, when the path holds '#', from the static members of the named class. Each step
 * looks up the member on the current value's runtime class and its superclasses and makes it
 * accessible. It then reads or invokes that member, and the result becomes the receiver of the
 * next step. Any failure is wrapped in ReflectException.
 */
package com.belvaza.basebusiness.business;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads a value along a path of fields and no-argument methods, such as
 * "android.app.ActivityThread#currentActivityThread().mActivities" (static start) or "activity"
 * (on the given object). Hidden members are read too.
 */
public class ReflectUtils {

    public static class ReflectException extends Exception {
        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static Object getValue(Object target, String path) throws ReflectException {
        try {
            Object current = target;
            Class<?> clazz = target == null ? null : target.getClass();
            String rest = path;
            // With '#' the receiver becomes null, so the first step must be static; e.g.
            // "a.B#c().d" invokes static B.c() and then reads field d of its result.
            int hash = path.indexOf('#');
            if (hash >= 0) {
                clazz = Class.forName(path.substring(0, hash));
                current = null;
                rest = path.substring(hash + 1);
            }
            for (String part : rest.split("\\.")) {
                // A null value partway along the path, or a null target without '#', stops the
                // walk here; the exception is wrapped below like any other failure.
                if (clazz == null) {
                    throw new NullPointerException("null before " + part);
                }
                if (part.endsWith("()")) {
                    Method method = findMethod(clazz, part.substring(0, part.length() - 2));
                    method.setAccessible(true);
                    current = method.invoke(current);
                } else {
                    Field field = findField(clazz, part);
                    field.setAccessible(true);
                    current = field.get(current);
                }
                // The next lookup uses the runtime class of the value, so members declared on a
                // subclass are found.
                clazz = current == null ? null : current.getClass();
            }
            return current;
        } catch (Exception e) {
            throw new ReflectException("cannot read " + path, e);
        }
    }

    private static Method findMethod(Class<?> clazz, String name) throws NoSuchMethodException {
        // Only the superclass chain is searched; interfaces are not.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
