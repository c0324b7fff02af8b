package net.ixrito.common.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the presenter and model of a screen from the type arguments that its class gives to a
 * generic base (BaseActivity&lt;P, M&gt;, LazyFragment&lt;P, M&gt;...), following type variables
 * through intermediate generic classes. A type that is an interface, abstract or not given
 * yields null.
 */
final class TUtil {
    private TUtil() {
    }

    static <T> T getT(Object o, Class<?> base, int i) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = o.getClass();
        while (c != null && c != base) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw = sup instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) sup).getRawType() : (Class<?>) sup;
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int k = 0; k < vars.length && k < args.length; k++) {
                    Type a = args[k];
                    while (a instanceof TypeVariable && bound.containsKey(a)) {
                        a = bound.get(a);
                    }
                    bound.put(vars[k], a);
                }
            }
            c = raw;
        }
        if (c == null || base.getTypeParameters().length <= i) {
            return null;
        }
        Type t = bound.get(base.getTypeParameters()[i]);
        if (t instanceof ParameterizedType) {
            t = ((ParameterizedType) t).getRawType();
        }
        if (!(t instanceof Class)) {
            return null;
        }
        Class<?> k = (Class<?>) t;
        if (k.isInterface() || java.lang.reflect.Modifier.isAbstract(k.getModifiers())) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<?> ctor = k.getDeclaredConstructor();
            ctor.setAccessible(true);
            @SuppressWarnings("unchecked")
            T made = (T) ctor.newInstance();
            return made;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
