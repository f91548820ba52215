/*
 * Holds the link speed choice for one device as a mode and a speed level, starting at normal mode
 * and level 1. The preset methods set both together, and getSpeedMode maps the level to a
 * SpeedModeCmd speed.
 */
package com.garbebex.sharkey.device.info;

import com.garbebex.sharkey.protocol.command.SpeedModeCmd.SpeedMode;

/**
 * @describe 设备连接参数设置
 */
public class ConnectionParams {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_FAST = 1;
    public static final int MODE_SUPER_FAST = 2;
    public static final int MODE_RESERVED = 3;


    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;

    private int mode = MODE_NORMAL;
    private int speedLevel = LEVEL_1;


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeedLevel() {
        return speedLevel;
    }

    public void setSpeedLevel(int speedLevel) {
        this.speedLevel = speedLevel;
    }

    public SpeedMode getSpeedMode() {
        // Level 1 maps to FAST_SPEED; level 2 and any other value map to SUPER_FAST_SPEED.
        return speedLevel == LEVEL_1 ? SpeedMode.FAST_SPEED : SpeedMode.SUPER_FAST_SPEED;
    }


    public void reset() {
        this.mode = MODE_NORMAL;
        this.speedLevel = LEVEL_1;

    }

    public void setFastMode() {
        this.mode = MODE_FAST;
        this.speedLevel = LEVEL_2;
    }

    public void setBalanced() {
        this.mode = MODE_FAST;
        this.speedLevel = LEVEL_1;
    }

    public void setHighest() {
        // Changes the mode only; the speed level keeps its previous value.
        this.mode = MODE_RESERVED;
    }


    // 快速模式升为超快模式，其余模式复位为普通模式
    public void toggleMode() {
        // The speed level is left as it was.
        if (this.getMode() == MODE_FAST) {
            this.setMode(MODE_SUPER_FAST);
        } else {
            this.setMode(MODE_NORMAL);
        }
    }


}
