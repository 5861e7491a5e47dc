/*
 * Lets the user choose who may post in a topic: either everyone, or a chosen set of circle members
 * shown in a four-column grid. initView reads any members passed under ORIGINAL_MEMBERS and
 * removes the current user from them. If that list was non-empty, the screen starts in the
 * some-members mode. Tapping the some-members row opens MemberListActivity, and the members it
 * returns are added to the grid. The grid's delete icons remove entries. The title-bar action
 * returns RESULT_OK, and the result carries the chosen ids and members only in the some-members
 * mode.
 */
package com.ixdezo.zjscapp.mvp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.mvp.chat.adapter.InviteTopicMemberAdapter;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.SizeUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题发布权限设置
 */

public class TopicPermissionSettingActivity extends BaseActivity {
    /**
     * Request code for the member picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_INVITE_MEMBERS = 1;
    /**
     * Extra key under which the caller passes a Serializable list of members that are already
     * chosen.
     */
    public static final String ORIGINAL_MEMBERS = "original_members";
    @BindView(R.id.iv_tag1) ImageView iv_tag1;
    @BindView(R.id.iv_tag2) ImageView iv_tag2;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    private int currentChoose = 1;//1代表全员，2代表部分人
    private String circleId;
    private InviteTopicMemberAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. The adapter is built over this same list, so every change
     * to it must be followed by a notify call.
     */
    private List<CircleMember.ListBean> mChooseMembers;

    @Override protected int getLayoutId() {
        return R.layout.activity_topic_permission_setting;
    }

    @Override protected void initView() {
        mChooseMembers = new ArrayList<>();
        mAdapter = new InviteTopicMemberAdapter(
            this, R.layout.item_invite_topic_member, mChooseMembers);
        // circleId is used only to pass it on to MemberListActivity in doInviteMembers.
        circleId = getIntent().getStringExtra("circleId");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            List<CircleMember.ListBean> originalMembers =
                (List<CircleMember.ListBean>) bundle.getSerializable(ORIGINAL_MEMBERS);
            // Mode 2 is chosen whenever the passed list is non-empty, even if every entry is the
            // current user and the grid ends up empty. In that case doFinish shows the error toast
            // instead of returning.
            if (originalMembers != null && originalMembers.size() > 0) {
                currentChoose = 2;
                //给话题选择部分员工的时候不需要选当前登陆人
                List<CircleMember.ListBean> tempList = new ArrayList<>();
                for (CircleMember.ListBean originalMember : originalMembers) {
                    // TextUtils.equals treats two nulls as equal, so a member with no id is also
                    // left out when getUserId returns null.
                    if (!TextUtils.equals(originalMember.getMemberId(), Config.getUserId())) {
                        tempList.add(originalMember);
                    }
                }
                mChooseMembers.addAll(tempList);
                mAdapter.notifyDataSetChanged();
            } else {
                currentChoose = 1;
            }
        } else {
            currentChoose = 1;
        }
        // Must run after currentChoose is settled, so that the tick marks and the grid's
        // visibility match the mode.
        initCurrentChoose();
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Four columns to match the GridLayoutManager above, with 10dp spacing converted to pixels
        // for this device.
        recyclerView.addItemDecoration(
            new GridSpacingItemDecoration(4, SizeUtils.dp2px(this, 10), false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnDeleteClickListener(new InviteTopicMemberAdapter.OnDeleteClickListener() {
            @Override public void onDeleteClick(int position, View v) {
                // position is the index captured when the cell was last bound. The full notify
                // rebinds every cell, so the remaining cells pick up their shifted indices.
                mChooseMembers.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initCurrentChoose() {
        // Mode 1 shows only the first tick. Mode 2 shows the second tick together with the member
        // grid.
        if (currentChoose == 1) {
            visible(iv_tag1);
            gone(iv_tag2, recyclerView);
        } else {
            visible(iv_tag2, recyclerView);
            gone(iv_tag1);
        }
    }

    @OnClick({
        R.id.tv_title_right, R.id.rl_to_all, R.id.rl_to_some_members
    }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                doFinish();
                break;
            case R.id.rl_to_all:
                currentChoose = 1;
                initCurrentChoose();
                break;
            case R.id.rl_to_some_members:
                currentChoose = 2;
                initCurrentChoose();
                // The mode changes before the picker opens, so backing out of the picker still
                // leaves mode 2 selected.
                doInviteMembers();
                break;
            default:
                break;
        }
    }

    /**
     * 提交，销毁当前activity
     */
    private void doFinish() {
        Intent intent = new Intent();
        // In mode 1 the result intent carries no extras at all.
        if (currentChoose == 2) {
            if (mChooseMembers == null || mChooseMembers.size() <= 0) {
                UiUtil.showToast(R.string.no_members_error_tip);
                return;
            }
            // Each id gets a leading comma, and substring(1) drops the first one. For example, ids
            // 7 and 9 build ",7,9" and give "7,9". The empty-list check above keeps substring(1)
            // from running on an empty builder.
            StringBuilder memberIds = new StringBuilder();
            for (CircleMember.ListBean mChooseMembser : mChooseMembers) {
                memberIds.append(",").append(mChooseMembser.getId());
            }
            Bundle bundle = new Bundle();
            bundle.putString("invite_ids", memberIds.substring(1));
            // The member list is sent as well. The cast to Serializable depends on mChooseMembers
            // being the ArrayList that initView creates.
            bundle.putSerializable("select_result", (Serializable) mChooseMembers);
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 选择部分员工
     */
    private void doInviteMembers() {
        Intent intent = new Intent(this, MemberListActivity.class);
        intent.putExtra("circleId", this.circleId);
        // Ids already chosen go out as invite_ids, in the same comma format as doFinish. When none
        // are chosen the extra is left out.
        if (mChooseMembers != null && mChooseMembers.size() > 0) {
            StringBuilder memberIds = new StringBuilder();
            for (CircleMember.ListBean mChooseMembser : mChooseMembers) {
                memberIds.append(",").append(mChooseMembser.getId());
            }
            Bundle bundle = new Bundle();
            bundle.putString("invite_ids", memberIds.substring(1));
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, REQUEST_CODE_INVITE_MEMBERS);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current choice unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_INVITE_MEMBERS:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        List<CircleMember.ListBean> result =
                            (List<CircleMember.ListBean>) bundle.getSerializable("select_result");
                        if (result != null) {
                            // Picked members are added to the current list rather than replacing
                            // it.
                            mChooseMembers.addAll(result);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }
}
