/*
 * Describes the GATT layout the app uses for one product: the service, main and characteristic
 * UUIDs, the descriptor UUID and the feature flag. Every profile is filled by copying a
 * ProductInfo. That happens either for one device through fromDevice, or for every known product
 * through loadAll, which follows PairWaitState's order: the five built-in types first, then any
 * extra loaded entries.
 */
package com.garbebex.sharkey.device.info;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * @describe 设备配置
 */
public class DeviceProfile {

    private int productType;
    private UUID mainUuid;
    private HashSet<UUID> characteristicUuids;
    private String descriptorUuid; //GATT钩子
    private String serviceUuid;
    private int featureFlag;
    /**
     * 产品名称
     */
    private String name;
    private String alias;

    DeviceProfile() {
    }

    private DeviceProfile copyFrom(ProductInfo product) {
        this.productType = product.getType();
        // Assigns the same HashSet instance that the ProductInfo holds, so a change made through
        // either object shows in both.
        this.characteristicUuids = product.getCharacteristicUuids();
        //GATT固定钩子
        this.descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";
        this.mainUuid = product.getMainUuid();
        this.serviceUuid = product.serviceUuid;
        this.name = product.getName();
        this.featureFlag = product.getFeatureFlag();
        this.alias = product.getAlias();
        return this;
    }

    /**
     * Each call reloads product data through PairWaitState, so the result reflects the loader as
     * currently set.
     */
    public static List<DeviceProfile> loadAll() {
        List<ProductInfo> products = PairWaitState.getAllProductInfos();
        final List<DeviceProfile> list = new ArrayList<>();
        for (ProductInfo product : products) {
            list.add(new DeviceProfile().copyFrom(product));
        }
        return list;
    }

    public DeviceProfile fromDevice(BleDevice device) {
        // Reads the device's product info, so that info must already be resolved. Returns this
        // profile rather than a new one.
        copyFrom(device.getProductInfo());
        return this;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setDescriptorUuid(String descriptorUuid) {
        this.descriptorUuid = descriptorUuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMainUuid(UUID mainUuid) {
        this.mainUuid = mainUuid;
    }

    public int getProductType() {
        return productType;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public void setFeatureFlag(int featureFlag) {
        this.featureFlag = featureFlag;
    }

    public UUID getMainUuid() {
        return mainUuid;
    }

    public void setCharacteristicUuids(HashSet<UUID> characteristicUuids) {
        this.characteristicUuids = characteristicUuids;
    }

    public HashSet<UUID> getCharacteristicUuids() {
        return characteristicUuids;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDescriptorUuid() {
        return descriptorUuid;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getName() {
        return name;
    }

    public int getFeatureFlag() {
        return featureFlag;
    }

    public String getAlias() {
        return alias;
    }

}
