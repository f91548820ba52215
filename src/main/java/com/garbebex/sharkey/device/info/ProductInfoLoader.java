/*
 * Supplies extra product definitions that PairWaitState merges with its built-ins on every lookup.
 */
package com.garbebex.sharkey.device.info;

import java.util.List;

/**
 * @describe 产品信息加载接口
 */
public interface ProductInfoLoader {
    List<ProductInfo> loadProducts();
}
