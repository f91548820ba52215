/*
 * Holds one calculation result: combined distance and calories plus separate run and walk figures,
 * with distances as floats and calories as whole numbers. PedoApiImpl fills the run and walk
 * fields only for walk/run input, so for total-only input they keep their default 0.
 */
package com.garbebex.sharkey.sdk.api.pedo.bean;

public class SportsRes {

    private float distance;   //快走和慢跑的总距离 单位:km
    /**
     * Whole kilocalories; for walk/run input this is the sum of the separately truncated walk and
     * run values.
     */
    private int kCal;

    private float distanceRun;    //跑步的各种数据 //单位:km
    private int kCalRun;

    private float distanceWalk;   //散步的各种数据 //单位:km
    private int kCalWalk;      //单位：kCal

    public float getDistance() {
        return distance;
    }

    public float getDistanceRun() {
        return distanceRun;
    }

    public float getDistanceWalk() {
        return distanceWalk;
    }

    public int getkCal() {
        return kCal;
    }

    public int getkCalRun() {
        return kCalRun;
    }

    public int getkCalWalk() {
        return kCalWalk;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDistanceRun(float distanceRun) {
        this.distanceRun = distanceRun;
    }

    public void setDistanceWalk(float distanceWalk) {
        this.distanceWalk = distanceWalk;
    }

    public void setkCal(int kCal) {
        this.kCal = kCal;
    }

    public void setkCalRun(int kCalRun) {
        this.kCalRun = kCalRun;
    }

    public void setkCalWalk(int kCalWalk) {
        this.kCalWalk = kCalWalk;
    }
}
