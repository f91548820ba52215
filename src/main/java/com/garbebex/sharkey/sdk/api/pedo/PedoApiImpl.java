/*
 * Turns pedometer data and the user's height and weight into a SportsRes of distance and calories.
 * Type 2 data carries one total step count and goes through StepBase; type 1 data carries separate
 * walk and run counts and goes through StepTwoKind, which also fills the per-kind fields. Each
 * path sets the step counts before calling calcDistanceAndKCal, because the getters only return
 * what that call stored.
 */
package com.garbebex.sharkey.sdk.api.pedo;

import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.pedo.bean.SportsRes;
import com.garbebex.sharkey.sdk.api.pedo.bean.StepBase;
import com.garbebex.sharkey.sdk.api.pedo.bean.StepTwoKind;

public class PedoApiImpl implements ISharkeyPedoApi {
    @Override
    public SportsRes getSportsRes(PedoData pedoData, int height, int weight) {
        // Zero passes this check; the step classes then report zero distance for zero height and
        // zero calories for zero weight.
        if (height < 0 || weight < 0) {
            throw new IllegalArgumentException("height or weight cannot less than 0!");
        }
        // type 2: total steps only, type 1: walk and run steps
        if (pedoData.getType() != 2 && pedoData.getType() != 1) {
            throw new IllegalArgumentException("PedoData type should be BASE_TYPE or WALK_RUN_TYPE!");
        }

        SportsRes res = new SportsRes();
        if (pedoData.getType() == 2) {
            StepBase step = new StepBase(height, weight);
            step.setStepNumAll(pedoData.getAllNumData());
            step.calcDistanceAndKCal();
            res.setDistance(step.getStepDistance());
            res.setkCal(step.getkCalStep());
        } else {
            StepTwoKind step = new StepTwoKind(height, weight);
            step.setRunStepNum(pedoData.getRunNumData());
            step.setWalkStepNum(pedoData.getWalkNumData());
            step.calcDistanceAndKCal();
            res.setDistance(step.getStepDistance());
            res.setkCal(step.getkCalStep());
            res.setDistanceRun(step.getRunStepDistance());
            res.setkCalRun(step.getRunStepKCal());
            res.setDistanceWalk(step.getWalkStepDistance());
            res.setkCalWalk(step.getWalkStepKCal());
        }
        return res;
    }
}
