/*
 * Runs the blocking handshake on a background thread. It sends the handshake, picks the cipher
 * from the reported firmware version, adjusts speed mode, then reads and stores the serial number.
 * For 1.71.x firmware on upgradable OTA devices it also reads whether the device is in BL or AP
 * mode. Any failed required step stamps HandshakeFailState and stops. Otherwise checkFirmware
 * refreshes version info and HandshakeOkState is stamped.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.apdu.ota.OtaCurrInfoResp;
import com.garbebex.sharkey.apdu.ota.OtaDevInfoCmd;
import com.garbebex.sharkey.apdu.ota.OtaCurrInfoCmd;
import com.garbebex.sharkey.protocol.command.HandshakeCmd;
import com.garbebex.sharkey.protocol.command.HandshakeRes;
import com.garbebex.sharkey.protocol.command.SerialNumCmd;
import com.garbebex.sharkey.protocol.command.SerialNumRes;
import com.garbebex.sharkey.protocol.command.SpeedModeCmd;
import com.garbebex.sharkey.protocol.crypto.CmdEncryptor;
import com.garbebex.sharkey.protocol.crypto.CryptoUtil;
import com.garbebex.sharkey.protocol.crypto.Encryptor;
import com.garbebex.sharkey.protocol.crypto.KeyDecryptor;
import com.garbebex.sharkey.protocol.crypto.KeyEncryptor;
import com.garbebex.sharkey.session.DeviceUpdateEvent;
import com.garbebex.sharkey.util.AppContext;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HandshakeState extends BaseState {
    static final Logger LOG = LoggerFactory.getLogger(HandshakeState.class.getSimpleName());
    /**
     * <p>检查设备软件版本，更新设备信息</p>
     *
     * @param device    设备
     */
    private void checkFirmware(BleDevice device) {
        // Below 1.72, or with no version, the BT version is forced to "0.0.1" and nothing is sent.
        // A missing reply or missing info returns quietly, leaving the versions as they were and
        // posting no event.
        if ( device.isOtaSupported()) {
            //升级模式
            if (StringUtils.isBlank(device.getFirmwareVersion())
                    || !AppContext.isVersionAtLeast(device.getFirmwareVersion(), "1.72")) {
                //固件版本低于1.72
                device.setBtVersion("0.0.1");
                return;
            }
            OtaDevInfoCmd ota = new OtaDevInfoCmd();
            if (ota.sendSync() == null) {
                return;
            }
            OtaDevInfoCmd.DevInfo info = ota.getSessionFlag();
            if (info == null) {
                return;
            }
            LOG.info("FirmVer:{}; BtFirmVer:{}", info.getHardwareVersion(),
                    info.getSoftwareVersion());
            device.setDeviceVersion(info.getHardwareVersion());
            device.setBtVersion(info.getSoftwareVersion());
            EventBus.getDefault().post(new DeviceUpdateEvent(device));

        }
    }

    /**
     * Reads characters 0 and 1, so the serial needs at least two characters; handle checks for
     * four first. A serial starting with 'w'/'W' skips the rename check. Otherwise a '1' or '3' in
     * the second position marks the device as not renamable. The device is saved in every case.
     */
    private void applySerial(BleDevice device, String serial) {
        device.setDeviceSerial(serial);
        if (serial.charAt(0) == 'w' || serial.charAt(0) == 'W') {
            LOG.debug("old pattern device sn!");
        } else {
            if (serial.charAt(1) == '1' || serial.charAt(1) == '3') {
                LOG.info("jindian device not support rename!");
                device.setRenamable(false);
            }
        }
        device.save();
    }

    /**
     * Firmware at or above 1.70 selects device type 2 with key-based command encryption and
     * response decryption built from the current session key. Blank or older firmware selects type
     * 1 and clears both, so later commands go unencrypted.
     */
    final void handleSerial(SharkeyBleComm comm, BleDevice device, String firmware) {
        //版本1.70及以上按2代设备处理，否则按1代设备处理
        if (isFirmware170Plus(firmware)) {
            device.setDeviceType(2);
            CryptoUtil.initAlgorithm2(firmware);
            comm.setRespDecryptor(new KeyDecryptor(SharkeyBleComm.getSessionKey()));
            comm.setCmdEncryptor(new KeyEncryptor(SharkeyBleComm.getSessionKey()));
        } else {
            device.setDeviceType(1);
            comm.setCmdEncryptor((Encryptor) null);
            comm.setRespDecryptor((CmdEncryptor) null);
        }
    }

    private boolean isFirmware170Plus(String firmware) {
        return (StringUtils.isNotBlank(firmware)
                && AppContext.isVersionAtLeast(firmware, "1.70"));
    }

    /**
     * True for versions from 1.71 up to, but not including, 1.72. For example, 1.71 passes, while
     * 1.70 and 1.72 fail, as judged by AppContext.isVersionAtLeast.
     */
    private boolean isFirmware171Only(String firmware) {
        return (StringUtils.isNotBlank(firmware)
                && AppContext.isVersionAtLeast(firmware, "1.71")
                && !AppContext.isVersionAtLeast(firmware, "1.72"));
    }

    @Override
    public void handle(final SharkeyBleComm comm, final BleDevice device) {
        // Every sendSync here blocks for the device reply, so the sequence runs on its own thread
        // and hands results back only through stampState.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HandshakeRes res = new HandshakeCmd().sendSync();
                if (res == null) {
                    LOG.error("HandShakeFailState for get HandShakeCmd fail!");
                    comm.stampState(new HandshakeFailState());
                    return;
                }
                // 设备版本号
                String firmware = res.getVersion();
                device.setFirmwareVersion(firmware);
                // This must run before any later command so they use the cipher that matches this
                // firmware.
                handleSerial(comm, device, firmware);

                // Stage 2 re-sends the speed mode saved in the connection params, then resets the
                // stage.
                if (2 == device.getSpeedState().getStage()) {
                    new SpeedModeCmd(device.getConnectionParams().getSpeedMode()).sendSync();
                    device.getSpeedState().reset();
                }
                // While updating, fast speed is forced and the stage set to 1, unless the stage is
                // already 3.
                if(device.isUpdating() && 3 != device.getSpeedState().getStage()){
                    new SpeedModeCmd(SpeedModeCmd.SpeedMode.FAST_SPEED).sendSync();
                    device.getSpeedState().setStage(1);
                }

                SerialNumCmd snCmd = new SerialNumCmd();
                SerialNumRes snRes = snCmd.sendSync();
                if (snRes == null) {
                    LOG.error("HandShakeFailState for get SN fail!");
                    comm.stampState(new HandshakeFailState());
                    return;
                }

                String sn = snRes.getSerialNumber();
                // Guards the character indexing in applySerial.
                if (sn.length() < 4) {
                    LOG.error("SN too short!");
                    comm.stampState(new HandshakeFailState());
                    return;
                }

                applySerial(device, sn);

                // The current-mode query runs only for 1.71.x. A missing reply here fails the
                // handshake, unlike the version lookup in checkFirmware.
                if (device.isUpgradable()
                        && device.isOtaSupported() && isFirmware171Only(firmware)) {
                    OtaCurrInfoCmd ota = new OtaCurrInfoCmd();
                    OtaCurrInfoResp resp = ota.sendSync();
                    if (resp == null) {
                        LOG.error("HandShakeFailState for OtaReqCmd fail!");
                        comm.stampState(new HandshakeFailState());
                        return;
                    }
                    //检查当前设备的工作模式，是升级模式还是正常工作模式
                    if (!StringUtils.isBlank(resp.getCurrDeviceInfo())) {
                        // Matching is case-insensitive and "BL" is tested first, so a string with
                        // both becomes BL. A string with neither leaves the connect type
                        // unchanged.
                        if (StringUtils.contains(StringUtils.upperCase(resp.getCurrDeviceInfo()), "BL")) {
                            LOG.warn("HandShake state is bl mode!");
                            device.setConnectType(BleDevice.CONNECT_TYPE_BL);
                        } else if (StringUtils.contains(StringUtils.upperCase(resp.getCurrDeviceInfo()), "AP")) {
                            LOG.info("HandShake state is AP mode!");
                            device.setConnectType(BleDevice.CONNECT_TYPE_AP);
                        }
                    }
                }
                // Failures inside checkFirmware do not fail the handshake.
                checkFirmware(device);
                LOG.info("HandShakeOkState...");
                comm.stampState(new HandshakeOkState());
            }
        }).start();
    }


}
