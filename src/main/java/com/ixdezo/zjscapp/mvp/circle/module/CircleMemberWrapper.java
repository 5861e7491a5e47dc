/*
 * Holds one CircleMember in a private field; declares no methods.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

public class CircleMemberWrapper {

    private CircleMember circleMember;

}
