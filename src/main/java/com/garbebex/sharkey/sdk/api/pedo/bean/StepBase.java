/*
 * Estimates distance and calories from a total step count and the user's height and weight. The
 * caller sets stepNumAll and then calls calcDistanceAndKCal, which stores stepDistance and
 * kCalStep for the getters. The public static methods expose the stride, distance, calorie and
 * time formulas without an instance. StepTwoKind extends this class and reuses the protected
 * stride, distance and calorie helpers.
 */
package com.garbebex.sharkey.sdk.api.pedo.bean;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StepBase {
    private static final Logger LOGGER = LoggerFactory.getLogger(StepBase.class.getSimpleName());

    protected static final float DEFAULT_STEP_LEN_WEIGHT = (float) 2.8;
    protected static final float DEFAULT_WALK_WEIGHT = (float) 0.8;// 行走系数
    protected static final float DEFAULT_KCAL_WEIGHT = (float) 0.75;
    protected static final float RUN_SPEED = 9;                 //kmh
    protected static final float STEP_RATIO = (float) 0.1;
    protected static final float RUN_WALK_STEP_RATIO = (float) 1.5;
    protected static final float WALK_SPEED = 6;

    public static final int NO_ALL_STEP = -1000;

    protected int userHeight;
    protected int userWeight;


    private int stepNumAll;
    private float stepDistance;
    private int kCalStep;
    private Date stepDate;
    private int stepTime;
    private boolean sportInfoSet;


    public StepBase(int userHeight, int userWeight) {
        this.userHeight = userHeight;
        this.userWeight = userWeight;
    }

    /**
     * Uses a blended stride of 0.8 walking stride plus 0.2 of a 1.5x run stride, about 1.1 times
     * the common stride; for height 170 that is 47.6 × 1.1 ≈ 52.36.
     */
    public static float calcDistance(int height, int stepNum) {
        float stepLen = getCommonStepLen(height);
        float stepRunLen = stepLen * RUN_WALK_STEP_RATIO;
        float walkingStepLen = stepLen * DEFAULT_WALK_WEIGHT;
        stepLen = walkingStepLen + stepRunLen * (1 - DEFAULT_WALK_WEIGHT);
        return calcTheDistance(stepLen, stepNum);
    }

    public static float calcKcal(float distance, int userWeight) {
        return userWeight * distance * 1.036f * DEFAULT_KCAL_WEIGHT;
    }

    /**
     * Divides distance by 6 × 1.1, scales by 60 and truncates; a distance of 0.8 gives 0.8 / 6.6 ×
     * 60 ≈ 7.27, returned as 7.
     */
    public static int calcStepTime(float distance) {
        return (int) ((distance / (WALK_SPEED * (1 + STEP_RATIO))) * 60);
    }

    /**
     * Counts three strides per two steps using integer halving, so an odd count adds one stride: 5
     * steps give 2 × 3 + 1 = 7 strides. The product is divided by 100000 and rounded to one
     * decimal; 1000 steps at 52.36 give 78540, then 0.7854, returned as 0.8.
     */
    private static float calcTheDistance(float stepLen, int stepNum) {
        float distance;

        if (stepNum % 2 == 0) {
            distance = (stepNum / 2 * 3) * stepLen;
        } else {
            distance = (stepNum / 2 * 3 + 1) * stepLen;
        }

        distance = (float) Math.round((distance / 100000) * 10) / 10;
        LOGGER.debug("distance is :{}", distance);
        return distance;
    }

    private static float getCommonStepLen(int height) {
        return height * STEP_RATIO * DEFAULT_STEP_LEN_WEIGHT;
    }

    private static String getDateFormat(Date stepDate, String format) {
        return DateFormatUtils.format(stepDate, format);
    }

    protected float calcDistance(float stepLen, int stepNum) {
        return calcTheDistance(stepLen, stepNum);
    }

    public void calcDistanceAndKCal() {
        float stepLen;
        float userRunWeight;
        float distance;
        float kCal;
        // When both height and weight are zero, both results are cleared and the method returns
        // early.
        if (userWeight == 0 && userHeight == 0) {
            stepDistance = 0;
            kCalStep = 0;
            return;
        }

        // Zero height gives zero distance, and that zero distance then yields zero calories even
        // when weight is set.
        if (userHeight == 0) {
            stepDistance = 0;
        } else {
            stepLen = getCommonStepLen();
            LOGGER.debug("stepLen:{}", stepLen);
            userRunWeight = stepLen * RUN_WALK_STEP_RATIO;
            float walkingStepLen = stepLen * DEFAULT_WALK_WEIGHT;
            stepLen = walkingStepLen + userRunWeight * (1 - DEFAULT_WALK_WEIGHT);
            // stepLen is a float here, so this calls the protected instance overload, which a
            // subclass could override.
            distance = calcDistance(stepLen, stepNumAll);
            stepDistance = distance;
        }
        if (userWeight == 0) {
            kCalStep = 0;
        } else {
            // Calories are weight × distance × 1.036 × 0.75, truncated: weight 60 and distance 0.8
            // give about 37.3, stored as 37.
            kCal = calcKcal(stepDistance);
            kCalStep = (int) (kCal);
        }
    }

    protected float calcKcal(float distance) {
        return calcKcal(distance, userWeight);
    }

    protected float getCommonStepLen() {
        return getCommonStepLen(userHeight);
    }

    public String getDateFormat(String format) {
        return getDateFormat(stepDate, format);
    }

    public Date getStepDate() {
        return stepDate;
    }

    public float getStepDistance() {
        return stepDistance;
    }

    public int getStepNumAll() {
        return stepNumAll;
    }

    public int getStepTime() {
        return stepTime;
    }

    public int getkCalStep() {
        return kCalStep;
    }

    public boolean isSportInfoSet() {
        return sportInfoSet;
    }

    public void setSportInfoSet(boolean sportInfoSet) {
        this.sportInfoSet = sportInfoSet;
    }

    public void setStepDate(Date stepDate) {
        this.stepDate = stepDate;
    }

    public void setStepDistance(float stepDistance) {
        this.stepDistance = stepDistance;
    }

    public void setStepNumAll(int stepNumAll) {
        this.stepNumAll = stepNumAll;
    }

    public void setStepTime(int stepTime) {
        this.stepTime = stepTime;
    }

    public void setkCalStep(int kCalStep) {
        this.kCalStep = kCalStep;
    }
}
