/*
 * Resolves page names to activity class names from an in-memory map, filled by register or
 * replaced as a whole by setActivities.
 */
package com.beldatix.schema.registry;

import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.schema.sdk.ActivityNotFoundException;
import com.beldatix.schema.sdk.ActivityRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 以基于Map的页面注册器
 */
public class MapActivityRegistry implements ActivityRegistry {
    private Map<String,String> activities = new HashMap<>();

    @Override
    public String resolve(String name) throws ActivityNotFoundException {
        // A blank name returns null instead of throwing, while an unregistered non-blank name
        // throws ActivityNotFoundException.
        if(StringUtils.isBlank(name)) {
            return null;
        }
        String page = activities.get(name);
        if(page==null) {
            throw new ActivityNotFoundException("not found register activity: "+name);
        }
        return page;
    }

    @Override
    public void register(String name, String className) {
        // Registering a name that already exists overwrites its class name.
        activities.put(name,className);
    }

    public void setActivities(Map<String, String> activities) {
        this.activities = activities;
    }
}
