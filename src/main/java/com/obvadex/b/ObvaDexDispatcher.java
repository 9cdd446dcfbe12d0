/*
 * Runs a class by reflection, given only its Class object.
 */
package com.obvadex.b;

import java.lang.reflect.Method;

/**
 * Creates a new instance of the given class and hands it the arguments through its excute method.
 */
public class ObvaDexDispatcher {

    public static void dispatcher(Class<?> cls, Object args) {
        try {
            // The class needs a public no-argument constructor and a public excute(String,
            // Object). The action passed is always empty. Any failure, including one thrown inside
            // excute, is logged and not rethrown.
            Object target = cls.newInstance();
            Method method = cls.getMethod("excute", String.class, Object.class);
            method.invoke(target, "", args);
        } catch (Throwable e) {
            e.printStackTrace();
            ObvaDexLogUtil.e("dispatcher " + cls.getName() + " error:" + e);
        }
    }
}
