package com.garbebex.sharkey.sdk.api.pedo;

import com.garbebex.sharkey.sdk.api.comm.bean.PedoData;
import com.garbebex.sharkey.sdk.api.pedo.bean.SportsRes;

/**
 * Turns step data into distance and calories.
 */
public interface ISharkeyPedoApi {
    SportsRes getSportsRes(PedoData pedoData, int height, int weight);
}
