/*
 * One LitePal row recording whether push is on for a given circle and member. The three-argument
 * constructor fills every field at once.
 */
package com.ixdezo.zjscapp.bean.db;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * item 推送设置时建立的数据表
 */
public class CirclePushSettingDB extends DataSupport implements Serializable{
    String circleId;
    String memberId;
    /**
     * Defaults to false, meaning push off, until set.
     */
    boolean pushState;//true 打开推送 false 关闭推送

    /**
     * Leaves circleId and memberId null and pushState false until the setters run.
     */
    public CirclePushSettingDB() {
    }

    public CirclePushSettingDB(String circleId, String memberId, boolean pushState) {
        this.circleId = circleId;
        this.memberId = memberId;
        this.pushState = pushState;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public boolean isPushState() {
        return pushState;
    }

    public void setPushState(boolean pushState) {
        this.pushState = pushState;
    }

    @Override
    public String toString() {
        // Prints under the name CirclePushSettingBean rather than the class name.
        return "CirclePushSettingBean{" +
                "circleId='" + circleId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", pushState=" + pushState +
                '}';
    }
}
