package com.ixdezo.zjscapp.mvp.chat.module;

import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;

import java.util.List;

/**
 * The topic member list answer: {success, data[CircleMember.ListBean]}.
 */
public class MemberListModule extends BaseModule<List<CircleMember.ListBean>> {
}
