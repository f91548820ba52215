/*
 * Splits the estimate between walk and run steps: walk steps use the common stride and run steps
 * 1.5 times it, and each is converted and rounded on its own. The summed distance and calories are
 * written into the base fields, so after calcDistanceAndKCal the base getters return totals.
 * Callers set both counts first; the walk and run times are only added together here, never
 * computed.
 */
package com.garbebex.sharkey.sdk.api.pedo.bean;

public class StepTwoKind extends StepBase {
    private int walkStepNum;
    private float walkStepDistance;
    private int walkStepKCal;
    private int walkStepTime;

    private int runStepNum;
    private float runStepDistance;
    private int runStepKCal;
    private int runStepTime;

    public StepTwoKind(int userHeight, int userWeight) {
        super(userHeight, userWeight);
    }

    @Override
    public void calcDistanceAndKCal() {
        float walkKcalFloat;
        float runKcalFloat;
        float stepLen;
        // The base step total is rebuilt from the two counts on every call, replacing any earlier
        // value.
        setStepNumAll(walkStepNum + runStepNum);
        setStepTime(walkStepTime + runStepTime);

        // Unlike the base, there is no early return here, so the totals below are still recomputed
        // from the zeroed fields.
        if (userWeight == 0 && userHeight == 0) {
            walkStepDistance = 0;
            runStepDistance = 0;
            walkStepKCal = 0;
            runStepKCal = 0;
        } else {
            if (userHeight == 0) {
                walkStepDistance = 0;
                runStepDistance = 0;
            } else {
                stepLen = getCommonStepLen();
                walkStepDistance = calcDistance(stepLen, walkStepNum);
                // For height 170 the stride is 47.6: 1000 walk steps give 71400, rounded to 0.7,
                // and 1000 run steps at 71.4 give 107100, rounded to 1.1.
                runStepDistance = calcDistance((float) (stepLen * 1.5), runStepNum);
            }
            if (userWeight == 0) {
                walkStepKCal = 0;
                runStepKCal = 0;
            } else {
                walkKcalFloat = calcKcal(walkStepDistance);
                runKcalFloat = calcKcal(runStepDistance);
                // Each kind is truncated before summing; weight 60 gives 32 for 0.7 and 51 for
                // 1.1, so the total is 83.
                walkStepKCal = (int) (walkKcalFloat);
                runStepKCal = (int) (runKcalFloat);
            }
        }
        float tmpStepDistance = walkStepDistance + runStepDistance;
        // A float sum of two one-decimal values can pick up binary error, so it is rounded to one
        // decimal again.
        setStepDistance((float) Math.round(tmpStepDistance * 10) / 10);
        setkCalStep(walkStepKCal + runStepKCal);
    }

    public float getRunStepDistance() {
        return runStepDistance;
    }

    public int getRunStepKCal() {
        return runStepKCal;
    }

    public int getRunStepNum() {
        return runStepNum;
    }

    public int getRunStepTime() {
        return runStepTime;
    }

    public float getWalkStepDistance() {
        return walkStepDistance;
    }

    public int getWalkStepKCal() {
        return walkStepKCal;
    }

    public int getWalkStepNum() {
        return walkStepNum;
    }

    public int getWalkStepTime() {
        return walkStepTime;
    }

    public void setRunStepDistance(float runStepDistance) {
        this.runStepDistance = runStepDistance;
    }

    public void setRunStepKCal(int runStepKCal) {
        this.runStepKCal = runStepKCal;
    }

    public void setRunStepNum(int runStepNum) {
        this.runStepNum = runStepNum;
    }

    public void setRunStepTime(int runStepTime) {
        this.runStepTime = runStepTime;
    }

    public void setWalkStepDistance(float walkStepDistance) {
        this.walkStepDistance = walkStepDistance;
    }

    public void setWalkStepKCal(int walkStepKCal) {
        this.walkStepKCal = walkStepKCal;
    }

    public void setWalkStepNum(int walkStepNum) {
        this.walkStepNum = walkStepNum;
    }

    public void setWalkStepTime(int walkStepTime) {
        this.walkStepTime = walkStepTime;
    }
}
