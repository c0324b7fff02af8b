package net.ixrito.common.security;

import java.lang.reflect.Field;

/**
 * Reads and writes fields that a class does not expose, searching its superclasses too.
 */
public class ReflectUtils {

    /** the field, made accessible, of the object's class or a superclass; null if none */
    public static Field getDeclaredField(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public static void setFieldValue(Object object, String fieldName, Object value) {
        Field field = getDeclaredField(object, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("no field " + fieldName + " in " + object.getClass());
        }
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
