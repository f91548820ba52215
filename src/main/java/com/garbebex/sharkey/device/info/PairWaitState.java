/*
 * Resolves the ProductInfo for a product type by merging five built-in definitions (W1, B1, B1S,
 * B2, B3) with an optional list from a static ProductInfoLoader. Each public lookup calls the
 * loader again. selectProductInfo then starts from the built-in for the type and lets loaded
 * entries of the same type replace it when their releaseDate is greater. Chosen or compared loaded
 * entries are removed from the loaded list. getAllProductInfos relies on that removal: after
 * selecting the five built-in types, it appends whatever entries remain, each with minReleaseDate
 * set to -1.
 */
package com.garbebex.sharkey.device.info;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @describe 产品信息工具类
 */
public class PairWaitState {

    private static final Logger LOG = LoggerFactory.getLogger(PairWaitState.class.getSimpleName());
    /**
     * Marks a cleared minReleaseDate.
     */
    private static final int INVALID_VALUE = -1;
    /**
     * Static, so one loader serves every lookup in the process; null means only the built-in
     * definitions are used.
     */
    private static ProductInfoLoader productInfoLoader;

    public static ProductInfo getProductInfo(int productType) {
        // Example: with no loader, type 0x06 returns a fresh built-in B2 definition and an unknown
        // type returns null.
        List<ProductInfo> products = loadProductInfos();
        return selectProductInfo(productType, products);
    }

    private static ProductInfo selectProductInfo(int productType, List<ProductInfo> products) {
        ProductInfo productInfo = null;
        // Built-ins are new objects on every call, so the minReleaseDate changes below never carry
        // over into later lookups.
        switch (productType) {
            case BleDevice.PRODUCT_TYPE_W1:
                productInfo = createSharkeyW1();
                break;
            case BleDevice.PRODUCT_TYPE_B1:
                productInfo = createSharkeyB1();
                break;
            case BleDevice.PRODUCT_TYPE_B1S:
                productInfo = createSharkeyB1S();
                break;
            case BleDevice.PRODUCT_TYPE_B2:
                productInfo = createSharkeyB2();
                break;
            case BleDevice.PRODUCT_TYPE_B3:
                productInfo = createSharkeyB3();
                break;
            default:
                break;
        }
        if (null != products && !products.isEmpty()) {
            boolean needRemove = false;
            // Removal waits until after the loop, because removing from the list inside the
            // for-each would throw ConcurrentModificationException; at most one entry is removed
            // per call.
            ProductInfo removeItem = null;
            for (ProductInfo productInfoTemp : products) {
                if (productType == productInfoTemp.getType()) {
                    if (null != productInfo) { // 已存在同品类产品设备
                        // A loaded entry with a greater minReleaseDate than the current choice
                        // clears the minimum on both: loaded 5 against current 3 leaves both at
                        // -1.
                        if (productInfoTemp.minReleaseDate > productInfo.minReleaseDate) {
                            productInfoTemp.minReleaseDate = INVALID_VALUE;
                            productInfo.minReleaseDate = INVALID_VALUE;
                        }
                        //发布日期更新的覆盖
                        if (productInfoTemp.releaseDate > productInfo.releaseDate) {
                            productInfo = productInfoTemp;
                            removeItem = productInfoTemp;
                            needRemove = true;
                        } else {
                            removeItem = productInfoTemp;
                            needRemove = true;
                        }
                    } else {
                        // With no built-in for this type, the first loaded match is taken with its
                        // minimum cleared, and later matches are compared against it.
                        productInfoTemp.minReleaseDate = INVALID_VALUE;
                        productInfo = productInfoTemp;
                        removeItem = productInfoTemp;
                        needRemove = true;
                    }
                }
            }
            if (needRemove) {
                // Mutates the list returned by the loader, so an entry consumed here is not seen
                // by later selections on the same list.
                products.remove(removeItem);
            }
        }
        return productInfo;
    }

    public static List<ProductInfo> getAllProductInfos() {

        List<ProductInfo> products = loadProductInfos();

        final List<ProductInfo> productList = new ArrayList<>();
        // The order is fixed as W1, B1, B1S, B2, B3. These five entries are never null, because
        // each of these types has a built-in; each selection removes its matched entry from
        // products.
        productList.add(selectProductInfo(BleDevice.PRODUCT_TYPE_W1, products));
        productList.add(selectProductInfo(BleDevice.PRODUCT_TYPE_B1, products));
        productList.add(selectProductInfo(BleDevice.PRODUCT_TYPE_B1S, products));
        productList.add(selectProductInfo(BleDevice.PRODUCT_TYPE_B2, products));
        productList.add(selectProductInfo(BleDevice.PRODUCT_TYPE_B3, products));
        // Entries left after the five selections are appended in loader order, each with its
        // minimum cleared.
        if (null != products && !products.isEmpty()) {
            for (ProductInfo productInfo : products) {
                productInfo.setMinReleaseDate(INVALID_VALUE);
                productList.add(productInfo);
            }
        }

        return productList;
    }

    /**
     * Takes effect on the next lookup, since every lookup calls loadProducts again instead of
     * caching its result.
     */
    public static void setProductInfoLoader(ProductInfoLoader loader) {
        productInfoLoader = loader;
    }

    /**
     * Each create method builds a new definition with fixed values; maxPacketSize feeds
     * ConnectionSettings.create in BleDevice.
     */
    private static ProductInfo createSharkeyW1() {

        final ProductInfo productInfo = new ProductInfo();
        productInfo.setType(BleDevice.PRODUCT_TYPE_W1);
        productInfo.setCode("0202");
        productInfo.setName("Sharkey_W1");
        productInfo.setAlias("WTJT");
        //fee9
        productInfo.setServiceUuid("0000fee9-0000-1000-8000-00805f9b34fb");
        productInfo.setMainUuid(UUID.fromString("d44bc439-abfd-45a2-b575-925416129600"));
        HashSet<UUID> uuidSHashSet = new HashSet<>();
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129602"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129603"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129604"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129605"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129606"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129607"));
        productInfo.setCharacteristicUuids(uuidSHashSet);
        productInfo.setMaxPacketSize(252);
        // With neither flag set, BleDevice reports comm mode 1, pair type 0, and no OTA or upgrade
        // support for W1.
        productInfo.setFeatureFlag(0x00);
        productInfo.setSupportFlag(0x00);
        productInfo.setReleaseDate(20160412);
        productInfo.setMinReleaseDate(20160301);
        return productInfo;
    }


    private static ProductInfo createSharkeyB1() {

        final ProductInfo productInfo = new ProductInfo();
        productInfo.setType(BleDevice.PRODUCT_TYPE_B1);
        productInfo.setCode("0204");
        productInfo.setName("Sharkey_B1");
        productInfo.setAlias("BLJT");
        //ac0f
        productInfo.setServiceUuid("0000ac0f-0000-1000-8000-00805f9b34fb");
        //ac01
        productInfo.setMainUuid(UUID.fromString("0000ac01-0000-1000-8000-00805f9b34fb"));
        //ac02-ac08
        HashSet<UUID> uuidSHashSet = new HashSet<>();
        uuidSHashSet.add(UUID.fromString("0000ac02-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ac03-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ac04-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ac05-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ac06-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ac07-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ac08-0000-1000-8000-00805f9b34fb"));
        productInfo.setCharacteristicUuids(uuidSHashSet);
        productInfo.setMaxPacketSize(7);
        // Feature and support bit 0 are both set, so BleDevice reports pair type 1, comm mode 2,
        // and both OTA and upgrade support.
        productInfo.setFeatureFlag(0x01);
        productInfo.setSupportFlag(0x01);
        productInfo.setReleaseDate(20160412);
        productInfo.setMinReleaseDate(20160301);
        return productInfo;
    }

    private static ProductInfo createSharkeyB1S() {

        final ProductInfo productInfo = new ProductInfo();
        productInfo.setType(BleDevice.PRODUCT_TYPE_B1S);
        productInfo.setCode("0205");
        productInfo.setName("Sharkey_B1S");
        productInfo.setAlias("BSJJ");
        //ad0f
        productInfo.setServiceUuid("0000AD0F-0000-1000-8000-00805F9B34FB");
        //ad01
        productInfo.setMainUuid(UUID.fromString("0000ad01-0000-1000-8000-00805f9b34fb"));
        //ad02-ad08
        HashSet<UUID> uuidSHashSet = new HashSet<>();
        uuidSHashSet.add(UUID.fromString("0000ad02-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ad03-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ad04-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ad05-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ad06-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ad07-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ad08-0000-1000-8000-00805f9b34fb"));
        productInfo.setCharacteristicUuids(uuidSHashSet);
        productInfo.setMaxPacketSize(7);
        productInfo.setFeatureFlag(0x01);
        productInfo.setSupportFlag(0x01);
        productInfo.setReleaseDate(20160412);
        productInfo.setMinReleaseDate(20160301);
        return productInfo;
    }

    private static ProductInfo createSharkeyB2() {

        final ProductInfo productInfo = new ProductInfo();
        productInfo.setType(BleDevice.PRODUCT_TYPE_B2);
        productInfo.setCode("0206");
        productInfo.setName("Sharkey_B2");
        productInfo.setAlias("B2JJ");

        //ae0f
        productInfo.setServiceUuid("0000AE0F-0000-1000-8000-00805F9B34FB");
        //0000ae01-0000-1000-8000-00805f9b34fb
        productInfo.setMainUuid(UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"));
        //ae02-ae08
        HashSet<UUID> uuidSHashSet = new HashSet<>();
        uuidSHashSet.add(UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ae03-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ae04-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ae05-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ae06-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ae07-0000-1000-8000-00805f9b34fb"));
        uuidSHashSet.add(UUID.fromString("0000ae08-0000-1000-8000-00805f9b34fb"));
        productInfo.setCharacteristicUuids(uuidSHashSet);
        productInfo.setMaxPacketSize(6);
        // The support flag is set but the feature flag is clear, giving comm mode 2 with pair type
        // 0: OTA is supported, but the device is not upgradable.
        productInfo.setFeatureFlag(0x00);
        productInfo.setSupportFlag(0x01);
        // The greatest built-in releaseDate; a loaded B2 entry replaces this definition only with
        // a strictly greater value.
        productInfo.setReleaseDate(20160825);
        productInfo.setMinReleaseDate(20160301);
        return productInfo;
    }


    private static ProductInfo createSharkeyB3() {

        final ProductInfo productInfo = new ProductInfo();
        productInfo.setType(BleDevice.PRODUCT_TYPE_B3);
        productInfo.setCode("0207");
        productInfo.setName("Sharkey_B3");
        productInfo.setAlias("B3JJ");
        //fed0
        productInfo.setServiceUuid("0000FED0-0000-1000-8000-00805F9B34FB");
        // Same main and characteristic UUIDs as W1; only the service UUID, code, names and packet
        // size tell the two apart.
        productInfo.setMainUuid(UUID.fromString("d44bc439-abfd-45a2-b575-925416129600"));
        HashSet<UUID> uuidSHashSet = new HashSet<>();
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129602"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129603"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129604"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129605"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129606"));
        uuidSHashSet.add(UUID.fromString("d44bc439-abfd-45a2-b575-925416129607"));
        productInfo.setCharacteristicUuids(uuidSHashSet);
        productInfo.setMaxPacketSize(511);
        productInfo.setFeatureFlag(0x00);
        productInfo.setSupportFlag(0x00);
        productInfo.setReleaseDate(20160412);
        productInfo.setMinReleaseDate(20160301);
        return productInfo;
    }

    /**
     * Returns null when no loader is set or when loadProducts throws; the exception is logged, and
     * both callers treat null like an empty list, so the built-ins still apply.
     */
    private static List<ProductInfo> loadProductInfos() {

        List<ProductInfo> products = null;
        if (null != productInfoLoader) {
            try {
                products = productInfoLoader.loadProducts();
            } catch (Exception exp) {
                LOG.error("sharkeyProductInfoLoader exp!", exp);
            }
        }

        return products;
    }

}
