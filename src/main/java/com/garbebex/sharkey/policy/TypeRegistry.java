package com.garbebex.sharkey.policy;

import java.util.List;

/**
 * The bracelet types the SDK may scan for and connect to.
 */
public interface TypeRegistry {
    List<Integer> getSupportedTypes();
}
