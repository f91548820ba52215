/*
 * Scanning front end that starts a BleScanner and relays its callbacks to an IScanListener. scan
 * stores the listener and builds the scanner from a product-name-to-type map limited to supported
 * types, the listener's excluded MACs and this object as callback. The scanner reports each found
 * device through setDevice, forwarded as onScan(sharkey, 1), and reports speed modes 1 to 3
 * through setSpeedMode, forwarded as onScan(null, 0). create returns a new instance on each call.
 */
package com.garbebex.sharkey.sdk.api.conn;

import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.device.info.PairWaitState;
import com.garbebex.sharkey.device.info.ProductInfo;
import com.garbebex.sharkey.ble2.BleScanner;
import com.garbebex.sharkey.ble.transport.SpeedModeListener;
import com.garbebex.sharkey.policy.DefaultTypeRegistry;
import com.garbebex.sharkey.policy.TypeRegistry;
import com.garbebex.sharkey.sdk.api.SharkeyConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供扫描方法
 */
public class SharkeyScanApiImpl implements SpeedModeListener, ISharkeyScanApi
{
    /**
     * 日志
     */
    private static final Logger logger = LoggerFactory.getLogger(SharkeyScanApiImpl.class.getSimpleName());
    /**
     * BLE扫描接口
     */
    private BleScanner scanner;

    /**
     * 扫描监听
     */
    private IScanListener scanListener;

    /**
     * Decides which product types are put in the map that the scanner receives.
     */
    private TypeRegistry typeFilter = new DefaultTypeRegistry();

    /**
     * 工厂接口
     * 
     * @return ISharkeyScanApi
     */
    public static ISharkeyScanApi create()
    {
        return new SharkeyScanApiImpl();
    }

    /**
     * builds map
     * @return Map
     */
    private Map<String, Integer> buildSupportedTypeMap()
    {
        // Keyed by product name, so two products with the same name keep only the type of the last
        // one in the list.
        Map<String, Integer> result = new HashMap<String, Integer>();
        List<ProductInfo> allList = PairWaitState.getAllProductInfos();
        List<Integer> supported = typeFilter.getSupportedTypes();
        for ( ProductInfo value : allList )
        {
            // Products whose type is not supported are left out, so the scanner is given only
            // supported names.
            if ( supported.contains(value.getType()) )
            {
                result.put(value.getName(), value.getType());
            }
        }
        return result;
    }

    @Override
    public void setSpeedMode(int speedMode)
    {
        // Modes 1, 2 and 3 all report the same completion call; any other mode is ignored.
        switch ( speedMode )
        {
            case 1:
            case 2:
            case 3:
                // 扫描完成
                scanListener.onScan(null, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void setDevice(BleDevice device)
    {
        logger.info("onScanDevice: name:{}; type:{}", device.getDeviceName(), device.getProductId());
        // 触发
        scanListener.onScan(SharkeyConverter.toSharkey(device), 1);
    }

    @Override
    public void scan(IScanListener listener)
    {
        if ( listener == null )
        {
            throw new IllegalArgumentException("IScanListener is null!");
        }
        // The listener is stored before the scanner is built, since the scanner may call back into
        // this object as soon as scanning starts.
        this.scanListener = listener;
        // A new scanner is built on every call, replacing the previous reference, with the
        // supported-type map rebuilt each time.
        this.scanner = new BleScanner(buildSupportedTypeMap(), listener.exceptMac(), this);
        scanner.startScan();
    }

}
