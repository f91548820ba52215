/*
 * Holds what the app tracks about one scanned or connected BLE device: its identity, the product
 * definition looked up by product id, the GATT profile and connection settings derived from that
 * definition, firmware version checks, and the current protocol and connection state objects.
 * fromBluetoothDevice creates an instance, and setProductId must run before anything that reads
 * productInfo, profile or connectionSettings. Several getters derive their answer from the
 * product's feature and support flags, or from the class of the state object last stored, rather
 * than from a stored field. save writes the identity to shared preferences.
 */
package com.garbebex.sharkey.device.info;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.garbebex.sharkey.state.StateHandler;
import com.garbebex.sharkey.state.impl.BaseState;
import com.garbebex.sharkey.state.impl.DisconnectState;
import com.garbebex.sharkey.state.impl.OtaState;
import com.garbebex.sharkey.state.impl.ResetState;
import com.garbebex.sharkey.state.impl.PairOkState;
import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @describe 扫描到的设备信息及连接参数
 */
public class BleDevice {

    public static final int TYPE_UNKNOWN = 0x00;
    public static final int TYPE_NORMAL = 0x01;
    public static final int TYPE_LEGACY = 0x02;
    public static final String LEGACY_VERSION = "1.57";
    public static final String EMPTY_VERSION = "";
    public static final int PRODUCT_TYPE_W1 = 0x02;
    public static final int PRODUCT_TYPE_B1 = 0x04;
    public static final int PRODUCT_TYPE_B1S = 0x05;
    public static final int PRODUCT_TYPE_B2 = 0x06;
    public static final int PRODUCT_TYPE_B3 = 0x07;
    private static final String SUPPORTED_VERSION = "1.80";
    private static final Logger LOG = LoggerFactory.getLogger(BleDevice.class.getSimpleName());
    public static final String DEFAULT_VERSION = "0.0.1";
    public static final int VERSION_STATUS_OK = 0x01;
    public static final int VERSION_STATUS_OLD = 0x02;
    public static final String CONNECT_TYPE_KNOW = "KNOW";
    public static final String CONNECT_TYPE_AP = "AP";
    public static final String CONNECT_TYPE_BL = "BL";
    public static final int LINK_MODE_FAST = 1;
    public static final int LINK_MODE_SLOW = 2;
    /**
     * -1 until setFirmwareVersion runs; after that, VERSION_STATUS_OK or VERSION_STATUS_OLD.
     */
    private int versionStatus = -1;
    private String deviceAddress;
    private String deviceSerial;
    private String deviceName;
    /**
     * 产品标识ID
     */
    private int productId;
    /**
     * 厂家产品代码
     */
    private String productCode;
    /**
     * 产品显示名称
     */
    private String productDisplayName;
    /**
     * 设备连接参数
     */
    private ConnectionParams connectionParams = new ConnectionParams();
    private String firmwareVersion = "";
    private String dataVersion = "";
    private boolean authenticated;
    private boolean autoConnect = true;
    private boolean paired;
    private StateHandler protocol;
    private DeviceProfile profile;
    private String token;
    private Transport transport;
    private AdvertisementData advertisementData;
    private int retryCount;
    /**
     * Starts as AP. updateConnectType only picks KNOW or AP, so BL comes only from setConnectType.
     */
    private String connectType = CONNECT_TYPE_AP;

    /**
     * Cache only; getProtocolType recomputes it from protocol on every call.
     */
    private int protocolType;
    private ProductInfo productInfo;
    private ConnectionSettings connectionSettings;

    private void initProfile() {
        this.profile = new DeviceProfile().fromDevice(this);
    }

    /**
     * The product id is set first because setting it also builds the product info, profile and
     * connection settings. A device that reports a blank name is named by its address instead.
     */
    public static BleDevice fromBluetoothDevice(BluetoothDevice bluetoothDevice, int productId) {

        final BleDevice device = new BleDevice();
        device.setProductId(productId);
        String name = bluetoothDevice.getName();
        if (StringUtils.isBlank(name)) {
            name = bluetoothDevice.getAddress();
        }
        device.setDeviceName(name);
        device.setDeviceAddress(bluetoothDevice.getAddress());
        return device;
    }

    public void updateConnectType() {
        // Needs connectionSettings, which setProductId creates. KNOW requires both BLE
        // configuration enabled and know mode supported; if either is missing, the type falls back
        // to AP.
        if (this.connectionSettings.isBleConfigEnabled() && this.connectionSettings.isKnowModeSupported()) {
            this.connectType = CONNECT_TYPE_KNOW;
        } else {
            this.connectType = CONNECT_TYPE_AP;
        }
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
        // The display name is the hex form of the id, as produced by HexUtil.intToHex.
        this.productDisplayName = HexUtil.intToHex(productId, true);
        // Resolved afresh on each call, so loader entries of the same type may replace the
        // built-in definition (see PairWaitState).
        this.productInfo = PairWaitState.getProductInfo(productId);
        if (this.productInfo != null) {
            this.productCode = this.productInfo.code;
        }
        // Must follow the productInfo assignment, because initProfile and
        // ConnectionSettings.create both read it.
        this.initProfile();
        // maxPacketSize comes from the product, for example 7 for the built-in B1 definition.
        this.connectionSettings = ConnectionSettings.create(this.productInfo.maxPacketSize);

    }

    /**
     * Replaces productInfo only; productCode, profile and connectionSettings keep the values built
     * by setProductId.
     */
    void setProductInfo(ProductInfo info) {
        this.productInfo = info;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    public void setAdvertisementData(AdvertisementData advertisementData) {
        this.advertisementData = advertisementData;
    }

    public void setConnectionParams(ConnectionParams connectionParams) {
        this.connectionParams = connectionParams;
    }

    public void setProtocol(StateHandler protocol) {
        this.protocol = protocol;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setBleConfigEnabled(boolean bleConfigEnabled) {
        // Delegates to connectionSettings, so setProductId has to have run first. connectType is
        // not recomputed here; updateConnectType does that.
        this.connectionSettings.setBleConfigEnabled(bleConfigEnabled);
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public String getDeviceName() {
        return deviceName;
    }


    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        // Only W1 devices are checked against SUPPORTED_VERSION; every other product is marked OK
        // whatever the version text.
        switch (this.productId) {
            case PRODUCT_TYPE_W1:
                if (StringUtils.isBlank(this.firmwareVersion)) {
                    // A blank version is logged but still goes through the comparison below.
                    LOG.error("version is blank!");
                }
                // An exact "1.80" is OK without calling isVersionNewer. Otherwise
                // AppContext.isVersionNewer against "1.80" decides, and false gives OLD.
                if (StringUtils.equals(SUPPORTED_VERSION, this.firmwareVersion)) {
                    this.versionStatus = VERSION_STATUS_OK;
                } else {
                    if (!AppContext.isVersionNewer(this.firmwareVersion, SUPPORTED_VERSION)) {
                        this.versionStatus = VERSION_STATUS_OLD;
                    } else {
                        this.versionStatus = VERSION_STATUS_OK;

                    }
                }
                break;
            default:
                this.versionStatus = VERSION_STATUS_OK;
                break;
        }
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }


    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public boolean isPaired() {
        return paired;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public DeviceProfile getProfile() {
        return profile;
    }

    public StateHandler getProtocol() {
        return protocol;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public int getProtocolType() {
        // Derived from the class of the stored protocol handler: none or DisconnectState gives
        // TYPE_UNKNOWN, PairOkState gives TYPE_NORMAL, and any other handler gives TYPE_LEGACY.
        if (this.protocol == null || this.protocol instanceof DisconnectState) {
            protocolType = TYPE_UNKNOWN;
        } else if (this.protocol instanceof PairOkState) {
            this.protocolType = TYPE_NORMAL;
        } else {
            protocolType = TYPE_LEGACY;
        }
        return this.protocolType;
    }

    public Transport getTransport() {
        // Created lazily on first use and kept for later calls, so this getter never returns null.
        if (this.transport == null) {
            int productId = this.productId;
            this.transport = new Transport();
        }
        return this.transport;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    ProductInfo getProductInfo() {
        return productInfo;
    }

    public int getSupportFlag() {
        // Reads productInfo directly, so it needs a product already resolved by setProductId or
        // setProductInfo.
        return productInfo.getSupportFlag();
    }


    public int getMinReleaseDate() {
        return productInfo.minReleaseDate;
    }


    public ConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }


    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public String getConnectType() {
        return connectType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getToken() {
        return token;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public ConnectionParams getConnectionParams() {
        return connectionParams;
    }

    public AdvertisementData getAdvertisementData() {
        return advertisementData;
    }




    /**
     * One SpeedState per device, created with it and never replaced.
     */
    private final SpeedState speedState = new SpeedState();

    /**
     * The last state the connection was stamped with; null before any.
     */
    private BaseState connState;

    /**
     * 1 for devices below protocol 1.70, 2 from 1.70 on; set by the handshake.
     */
    private int deviceType;

    private String deviceVersion = "";

    private String btVersion = "";

    private boolean renamable = true;

    private boolean pairConfirmed;

    private boolean snRequired;

    public SpeedState getSpeedState() {
        return speedState;
    }

    /**
     * isReady and getConnStatus read only this field, never protocol, so the two can disagree.
     */
    public void setConnState(BaseState connState) {
        this.connState = connState;
    }

    /**
     * Ready for commands: paired (PairOkState) or in OTA mode. A new device past the handshake is not:
     * the wearer has still to confirm the pairing.
     */
    public boolean isReady() {
        return connState instanceof PairOkState || connState instanceof OtaState;
    }

    /**
     * 0 no link, 1 ready, 2 connecting (any other state).
     */
    public int getConnStatus() {
        // ResetState counts as no link, just like DisconnectState.
        if (connState == null || connState instanceof DisconnectState || connState instanceof ResetState) {
            return 0;
        }
        return isReady() ? 1 : 2;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setBtVersion(String btVersion) {
        this.btVersion = btVersion;
    }

    public void setRenamable(boolean renamable) {
        this.renamable = renamable;
    }

    public void setPairConfirmed(boolean pairConfirmed) {
        this.pairConfirmed = pairConfirmed;
    }

    public void setSnRequired(boolean snRequired) {
        this.snRequired = snRequired;
    }

    /**
     * A device whose firmware runs in the boot loader (BL) is being updated.
     */
    public boolean isUpdating() {
        return CONNECT_TYPE_BL.equals(connectType);
    }

    /** Products whose support flag has bit 0 set answer the OTA commands. */
    public boolean isOtaSupported() {
        // With the built-in definitions, B1, B1S and B2 (support flag 0x01) give true, while W1
        // and B3 (0x00) give false. No product info gives false.
        return productInfo != null && (productInfo.getSupportFlag() & 0x01) != 0;
    }

    /** Products whose feature flag has bit 0 set can report AP or BL mode. */
    public boolean isUpgradable() {
        // The built-in B1 and B1S have feature flag 0x01 and give true; W1, B2 and B3 give false.
        return productInfo != null && (productInfo.getFeatureFlag() & 0x01) != 0;
    }

    /** Safe mode (Sharkey.SAFE_MODE) for products with a support flag, normal mode otherwise. */
    public int getCommMode() {
        // Any non-zero support flag selects 2, not only bit 0; no product info gives 1.
        return productInfo != null && productInfo.getSupportFlag() != 0 ? 2 : 1;
    }

    /** Click pairing for products with a feature flag, number-code pairing otherwise. */
    public int getPairType() {
        // The built-in B1 and B1S give 1. The built-in B2 gives 0 even though its comm mode is 2.
        return productInfo != null && productInfo.getFeatureFlag() != 0 ? 1 : 0;
    }

    /** In safe mode: click confirmation for products with a feature flag, else selection. */
    public int getSafePairType() {
        return getPairType();
    }

    /**
     * Step 2 (check the pairing key) for a safe-mode device that is paired or whose pairing the
     * wearer just confirmed; step 1 (plain pairing) otherwise.
     */
    public int getPairStep() {
        // Example: a paired device using the built-in B2 definition (comm mode 2) gives 2, while a
        // paired W1 (comm mode 1) gives 1 whatever pairConfirmed is.
        return getCommMode() == 2 && (paired || pairConfirmed) ? 2 : 1;
    }

    /**
     * Keeps the device's address, name and serial as the last device, in the app's preferences.
     */
    public void save() {
        // Without an application context nothing is written; only a warning is logged.
        Context context = AppContext.getContext();
        if (context == null) {
            LOG.warn("save device: no context!");
            return;
        }
        // apply writes the preferences asynchronously. Each save overwrites the same five keys, so
        // only the last saved device is kept.
        context.getSharedPreferences("sharkey_device", Context.MODE_PRIVATE).edit()
                .putString("address", deviceAddress)
                .putString("name", deviceName)
                .putString("serial", deviceSerial)
                .putInt("productId", productId)
                .apply();
    }
}
