package com.belvaza.support;

import com.beldatix.mobile.db.DatabaseHolder;
import com.belvaza.db.CacheStore;
import com.belvaza.db.H5CacheDao;

import java.lang.reflect.Field;

/**
 * Robolectric starts this instead of the manifest's SystemApplication (it looks for "Test" + the
 * application's name in the same package). Robolectric makes a new Application for every test but
 * keeps static fields, and closes every SQLite database after each test. So the process-wide
 * holders of the app's database are emptied first, as a new process would find them; the rest is
 * SystemApplication as it is.
 */
public class TestSystemApplication extends SystemApplication {

    @Override
    public void onCreate() {
        clear(DatabaseHolder.class, "instance");
        clear(CacheStore.class, "instance");
        clear(H5CacheDao.class, "instance");
        clear(com.belvaza.common.lib.toast.DefaultToast.class, "instance");   // its view belongs to the last test's windows
        clear(com.beldatix.app.support.ApplicationPreference.class, "instance");   // else it keeps the last test's preferences
        super.onCreate();
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
