package com.garbebex.sharkey.policy;

import com.garbebex.sharkey.device.info.ProductInfo;
import com.garbebex.sharkey.device.info.PairWaitState;

import java.util.ArrayList;
import java.util.List;

/**
 * Supports every product type that PairWaitState knows (the built-in ones and any loaded).
 */
public class DefaultTypeRegistry implements TypeRegistry {
    @Override
    public List<Integer> getSupportedTypes() {
        List<Integer> types = new ArrayList<Integer>();
        for (ProductInfo info : PairWaitState.getAllProductInfos()) {
            if (info != null && !types.contains(info.getType())) {
                types.add(info.getType());
            }
        }
        return types;
    }
}
