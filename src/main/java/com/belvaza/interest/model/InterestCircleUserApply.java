/*
 * Extends the inherited circle user with an application note, an integer application state and a
 * long creation stamp, each exposed through a getter and setter for mapping. The numbers stay 0
 * and the note stays null when the reply leaves them out.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * 兴趣圈申请用户
 *
 */

public class InterestCircleUserApply extends InterestCircleUser implements Serializable {

    //申请日志
    private String applyNote;
    //用户申请状态
    private int applyState;
    //申请时间
    private long createStamp;

    public String getApplyNote() {
        return applyNote;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public long getCreateStamp() {
        return createStamp;
    }

    public void setCreateStamp(long createStamp) {
        this.createStamp = createStamp;
    }
}
