/*
 * Keeps one lazily built instance per class in a map, created by reflection through the class's
 * declared no-argument constructor. A missing constructor, an inaccessible one or one that throws
 * surfaces as IllegalArgumentException carrying the class name.
 */
package h.f.a.f;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives one instance per service class, created on first use.
 */
public class MyFactory {
    private static final MyFactory sInstance = new MyFactory();
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    public static MyFactory getInstance() {
        return sInstance;
    }

    /**
     * The lock covers construction, so concurrent first calls build only one instance.
     */
    public synchronized <T> T getService(Class<T> cls) {
        Object service = mServices.get(cls);
        if (service == null) {
            try {
                service = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(cls.getName(), e);
            }
            mServices.put(cls, service);
        }
        return cls.cast(service);
    }
}
