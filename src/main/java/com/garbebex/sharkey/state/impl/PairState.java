/*
 * Runs pairing on a background thread after a good handshake. At pair step 2 it checks the session
 * key through SafePairSuccCmd and records the pairing result. Otherwise it sends ModeSwitchCmd. A
 * device being updated then goes to OtaState. Any other device reads its version and goes to
 * PairOkState, or to PairFailState when no version is returned and the 1.71.x exception does not
 * apply.
 */
package com.garbebex.sharkey.state.impl;

import android.os.SystemClock;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.protocol.command.DeviceVerCmd;
import com.garbebex.sharkey.protocol.command.DeviceVerRes;
import com.garbebex.sharkey.protocol.command.ModeSwitchCmd;
import com.garbebex.sharkey.protocol.command.SafePairSuccCmd;
import com.garbebex.sharkey.protocol.command.SerialNumCmd;
import com.garbebex.sharkey.protocol.command.SerialNumRes;
import com.garbebex.sharkey.protocol.crypto.CryptoUtil;
import com.garbebex.sharkey.event.session.PairAgainEvent;
import com.garbebex.sharkey.util.AppContext;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PairState extends BaseState {
    static final Logger LOG = LoggerFactory.getLogger(PairState.class.getSimpleName());

    /**
     * <p>判断设备类型为7且固件版本为1.71</p>
     *
     * @param device    设备
     * @return  true:设备类型为7，当前1.71；false:其它状态
     */
    private boolean isFirmware171Only(BleDevice device) {
        // Unlike the HandshakeState helper of the same name, this one also requires device type 7
        // and reads the version from the device.
        return (7 == device.getDeviceType()
                && StringUtils.isNotBlank(device.getFirmwareVersion())
                && AppContext.isVersionAtLeast(device.getFirmwareVersion(), "1.71")
                && !AppContext.isVersionAtLeast(device.getFirmwareVersion(), "1.72"));
    }

    /**
     * Type 2 makes up to two attempts. Each sends DeviceVerCmd with no retries and returns its
     * version at once on success; on failure a SerialNumCmd with one retry checks whether the
     * device still answers. If neither version attempt succeeds but any probe answered, the fixed
     * fallback "1.57" is returned, and otherwise "". Other types send one DeviceVerCmd with
     * default retries and return "" on failure.
     */
    final String getDeviceVersion(SharkeyBleComm comm, BleDevice device) {
        String deviceVer = "";
        switch (device.getDeviceType()) {
            case 2:
                boolean rightNow = false;
                for (int i = 0; i < 2; i++) {
                    DeviceVerCmd deviceVerCmd = new DeviceVerCmd();
                    deviceVerCmd.setRetryCount(0);
                    DeviceVerRes deviceVerRes = deviceVerCmd.sendSync();
                    if (deviceVerRes != null) {
                        //设备版本号
                        return deviceVerRes.getVersion();
                    } else {
                        LOG.error("DeviceVer run fail!");
                    }

                    LOG.info("DeviceVer fail, run DeviceSerNumCmd for confirm!");
                    SerialNumCmd serNumCmd = new SerialNumCmd();
                    serNumCmd.setRetryCount(1);
                    SerialNumRes serNumRes = serNumCmd.sendSync();
                    if (serNumRes != null) {
                        rightNow = true;
                    } else {
                        LOG.error("DeviceVer fail, run DeviceSerNumCmd still failed!");
                    }
                }

                if (StringUtils.equals(deviceVer, "") && rightNow) {
                    deviceVer = "1.57";
                    LOG.warn("DeviceVer is defalt:{}", deviceVer);
                }
                break;
            default:
                DeviceVerCmd deviceVerCmd = new DeviceVerCmd();
                DeviceVerRes deviceVerRes = deviceVerCmd.sendSync();
                if (deviceVerRes != null) {
                    //设备版本号
                    deviceVer = deviceVerRes.getVersion();
                }
                break;
        }
        return deviceVer;
    }

    @Override
    public void handle(final SharkeyBleComm comm, final BleDevice device) {
        // The commands block on replies, so pairing runs off the caller's thread and reports only
        // by stamping states or posting events.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1.根据设备当前步骤(第一步或第二步)，执行安全配对命令
                if (2 == device.getPairStep()) {
                    // The decrypted session key goes into the command. The reply is read from
                    // cmd.getSessionFlag() after sendSync.
                    SafePairSuccCmd cmd = new SafePairSuccCmd(CryptoUtil.decrypt(SharkeyBleComm.getSessionKey()));
                    if (cmd.sendSync() == null) {
                        LOG.error("PairFailState for pairSuccCmdSafe run error!");
                        comm.stampState(new PairFailState());
                        return;
                    }
                    setTimestamp(SystemClock.elapsedRealtime());
                    if (cmd.getSessionFlag() == null){
                        LOG.error("SafePairSuccRes parse error, data form dev exp!");
                        comm.stampState(new PairFailState());
                        return;
                    }
                    // Any flag other than "0000" counts as a failed pairing. The device is marked
                    // unpaired and PairAgainEvent posted, with no new state stamped, so the flow
                    // waits here.
                    if (!StringUtils.equals("0000", cmd.getSessionFlag().getKey())) {
                        //配对结果不成功
                        LOG.error("SafePairSuccRes not succ, should pair again!");
                        device.setPaired(false);

                        EventBus.getDefault().post(new PairAgainEvent());
                        return;
                    }
                    device.setPaired(true);
                } else {
                    ModeSwitchCmd pairCmd = new ModeSwitchCmd();
                    if (pairCmd.sendSync() == null) {
                        LOG.error("PairFailState for paircmd run error!");
                        comm.stampState(new PairFailState());
                        return;
                    }

                }
                //2.非升级状态下执行获取软件版本的指令

                if (device.isUpdating()) {
                    comm.stampState(new OtaState());
                    LOG.info("OtaOkState...");
                } else {
                String deviceVer = getDeviceVersion(comm, device);
                // An empty version is accepted only for type-7 1.71.x devices. In that case an
                // empty string is stored as the device version.
                if (StringUtils.equals("", deviceVer)
                        && !isFirmware171Only(device)) {
                    LOG.error("PairFailState for deviceVerCmd run error!");
                    comm.stampState(new PairFailState());
                    return;
                    }
                device.setDeviceVersion(deviceVer);
                    comm.stampState(new PairOkState());
                    LOG.info("PairOkState...");
                }

            }
        }).start();
    }
}
