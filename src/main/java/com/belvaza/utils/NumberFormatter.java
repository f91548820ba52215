/*
 * Shortens a count for display. Counts below 1000 are printed as they are; from 1000 to 9999 the
 * count is divided by 1000, and from 10000 up by 10000, in both cases keeping one decimal rounded
 * down.
 */
package com.belvaza.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatter {
    public static String formatCount(Long count) {
        String result="";
        if(count==null){
           result="";
        }else if(count<1000){
            result=String.valueOf(count);
        }else if(count<10000){
         float value= count.longValue() / 1000F;
         // Example: 1999 gives 1.999, which is truncated to 1.9; 12345 takes the next branch,
         // gives 1.2345 and is shown as 1.2.
         DecimalFormat df=new DecimalFormat("#.0");
         df.setRoundingMode(RoundingMode.DOWN);
            String perfix=df.format(value);
            result=perfix+"";
        }else {
            float value= count.longValue() / 10000F;
            DecimalFormat df=new DecimalFormat("#.0");
            df.setRoundingMode(RoundingMode.DOWN);
            String perfix=df.format(value);
            result=perfix+"";
        }
        return result;
    }
}
