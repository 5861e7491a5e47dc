/*
 * Pairs the presenter request for a circle's members, narrowed by name and by the excluded ids,
 * with the view callback that receives them as CircleMember.ListBean items.
 */
package com.ixdezo.zjscapp.mvp.chat.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;

import java.util.List;

/**
 * Contract for the member picker of a topic; notInIds are member ids left out of the list.
 */
public interface MemberListContract {
    interface IMemberListPresenter {
        void getMemberList(String circleId, String name, String notInIds);
    }

    interface IMemberListView extends BaseContract.BaseView {
        void onGetMemberList(List<CircleMember.ListBean> memberList);
    }
}
