/*
 * Carries the three int results of the join check that
 * ApplyJoinCirclePresenter.verificationJoinCircle parses and passes to its view. That presenter
 * writes the toString text to its log.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

public class VerificationJoinCricle {
    /**
     * Each flag is 0 until it is set.
     */
    private int memberIsJoin;
    private int memberJoinCircle;
    private int circleJoinCircle;

    public int getMemberIsJoin() {
        return memberIsJoin;
    }

    public void setMemberIsJoin(int memberIsJoin) {
        this.memberIsJoin = memberIsJoin;
    }

    public int getMemberJoinCircle() {
        return memberJoinCircle;
    }

    public void setMemberJoinCircle(int memberJoinCircle) {
        this.memberJoinCircle = memberJoinCircle;
    }

    public int getCircleJoinCircle() {
        return circleJoinCircle;
    }

    public void setCircleJoinCircle(int circleJoinCircle) {
        this.circleJoinCircle = circleJoinCircle;
    }

    @Override
    public String toString() {
        return "VerificationJoinCricle{" +
                "memberIsJoin=" + memberIsJoin +
                ", memberJoinCircle=" + memberJoinCircle +
                ", circleJoinCircle=" + circleJoinCircle +
                '}';
    }
}
