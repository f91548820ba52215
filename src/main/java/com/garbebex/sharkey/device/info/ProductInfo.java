/*
 * Data record for one product definition, built by PairWaitState from built-in values or a
 * ProductInfoLoader, and read by BleDevice and DeviceProfile. Its fields are package-private, so
 * classes in this package also read and write them directly, as BleDevice does with code and
 * PairWaitState does with minReleaseDate.
 */
package com.garbebex.sharkey.device.info;

import java.util.HashSet;
import java.util.UUID;

/**
 * @describe 产品信息
 */
public class ProductInfo {

    /**
     * 厂家代码
     */
    String code;
    /**
     * 产品名称
     */
    String name;
    /**
     * 产品昵称
     */
    String alias;
    /**
     * 设备区分标识
     */
    int type;
    UUID mainUuid;
    String serviceUuid;
    HashSet<UUID> characteristicUuids;
    /**
     * Passed to ConnectionSettings.create when BleDevice resolves its product.
     */
    int maxPacketSize;
    /**
     * Bit 0 makes BleDevice report the device as upgradable; any non-zero value selects pair type
     * 1.
     */
    int featureFlag;
    /**
     * Bit 0 marks OTA support; any non-zero value selects comm mode 2.
     */
    int supportFlag;
    /**
     * Compared as a plain int between definitions of the same type; in PairWaitState the strictly
     * greater value wins.
     */
    int releaseDate;
    /**
     * PairWaitState may overwrite this with -1 on loaded or competing definitions;
     * BleDevice.getMinReleaseDate returns it as stored.
     */
    int minReleaseDate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCharacteristicUuids(HashSet<UUID> characteristicUuids) {
        this.characteristicUuids = characteristicUuids;
    }

    public void setMainUuid(UUID mainUuid) {
        this.mainUuid = mainUuid;
    }

    public String getCode() {
        return code;
    }

    public void setMaxPacketSize(int maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setFeatureFlag(int featureFlag) {
        this.featureFlag = featureFlag;
    }

    public void setReleaseDate(int releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setMinReleaseDate(int minReleaseDate) {
        this.minReleaseDate = minReleaseDate;
    }

    public void setSupportFlag(int supportFlag) {
        this.supportFlag = supportFlag;
    }

    public UUID getMainUuid() {
        return mainUuid;
    }

    public HashSet<UUID> getCharacteristicUuids() {
        return characteristicUuids;
    }

    public int getMaxPacketSize() {
        return maxPacketSize;
    }

    public int getFeatureFlag() {
        return featureFlag;
    }

    public int getReleaseDate() {
        return releaseDate;
    }

    public int getMinReleaseDate() {
        return minReleaseDate;
    }

    public int getSupportFlag() {
        return supportFlag;
    }

}
