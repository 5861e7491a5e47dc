/*
 * Shows one business circle's details screen: the header, the member grid, the child circles, the
 * latest comments, and the current user's own member settings. initData and onResume ask
 * CircleDetailsPresenter for the circle data and comments. The success callback stores the
 * response in childCircleDetails and sets isJoinCircle and isAllChildJoin, which then decide what
 * the click handlers allow. A second presenter, MineInfoPresenter, feeds an area picker in a side
 * drawer. The user builds a chain of areas from top to bottom in chooseArea, and confirming sends
 * the last area as the member's address. Likes on comments and replies change the local counts
 * only after the presenter reports success.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.PersonalAreaAdapter;
import com.ixdezo.zjscapp.adapter.PersonalChoosedAreaAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.AddFriendResultBean;
import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.adapter.CircleCommentAdapter;
import com.ixdezo.zjscapp.mvp.circle.adapter.CircleDetailMemberAdapter;
import com.ixdezo.zjscapp.mvp.circle.adapter.CircleDetailsChildAdapter;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleDetailsContract;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircleDetails;
import com.ixdezo.zjscapp.mvp.circle.module.CircleComment;
import com.ixdezo.zjscapp.mvp.circle.presenter.CircleDetailsPresenter;
import com.ixdezo.zjscapp.mvp.contract.MineInfoContract;
import com.ixdezo.zjscapp.mvp.mine.MineInfoPresenter;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.CommonItem;
import com.ixdezo.zjscapp.widget.CommonTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈详情
 */
public class CircleDetailActivity extends BaseRxActivity<CircleDetailsPresenter> implements CircleDetailsContract.CircleDetailsView, MineInfoContract.MineInfoView {
    @BindView(R.id.sdv_circle_detail_logo)
    SimpleDraweeView sdv_circle_detail_logo;
    @BindView(R.id.tv_circle_detail_name)
    TextView tv_circle_detail_name;
    @BindView(R.id.tv_circle_information)
    TextView tv_circle_information;
    @BindView(R.id.sdv_circle_detail_header)
    SimpleDraweeView sdv_circle_detail_header;
    @BindView(R.id.tv_circle_master_name)
    TextView tv_circle_master_name;
    @BindView(R.id.tv_circle_detail_member)
    TextView tv_circle_detail_member;
    @BindView(R.id.tv_circle_detail_active)
    TextView tv_circle_detail_active;
    @BindView(R.id.tv_circle_detail_time)
    TextView tv_circle_detail_time;
    @BindView(R.id.tv_circle_details_scent)
    TextView tv_circle_details_scent;

    @BindView(R.id.tv_circle_member_num)
    TextView tv_circle_member_num;
    @BindView(R.id.rv_circle_details_member)
    RecyclerView rv_circle_details_member;


    @BindView(R.id.iv_circle_detail_grade)
    ImageView iv_circle_detail_grade;

    @BindView(R.id.tv_exit_circle)
    TextView tv_exit_circle;//退出商圈
    @BindView(R.id.tv_join_or_in_circle)
    TextView tv_join_or_in_circle;//加入或进入商圈
    @BindView(R.id.ll_is_admin)
    LinearLayout ll_is_admin;//管理员可见，成员不可见
    @BindView(R.id.ll_join_in_circle)
    LinearLayout ll_join_in_circle;//加入or进入
    @BindView(R.id.ll_user_information)
    LinearLayout ll_user_information;//用户信息
    @BindView(R.id.iv_in_member_list)
    LinearLayout iv_in_member_list;//进入成员列表

    @BindView(R.id.tv_comment_more)
    TextView tv_comment_more;//查看更多评论
    @BindView(R.id.cb_receive_circle_message)
    CheckBox cb_receive_circle_message;


    @BindView(R.id.item_my_circle_nickname)
    CommonItem item_my_circle_nickname;
    @BindView(R.id.item_my_address)
    CommonItem item_my_address;
    @BindView(R.id.item_my_tel_number)
    CommonItem item_my_tel_number;
    @BindView(R.id.item_circle_base_info)
    CommonItem item_circle_base_info;
    @BindView(R.id.item_scene)
    CommonItem item_scene;
    @BindView(R.id.recyclerView_area)
    RecyclerView recyclerView_area;
    @BindView(R.id.rv_choose_area)
    RecyclerView rv_choose_area;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;


    @BindView(R.id.rv_comments)
    RecyclerView rv_comment;
    /**
     * Backs commentAdapter and is refilled in place by getComment. The like callbacks index into
     * it by the position the adapter reported, so it must stay the same list instance the adapter
     * holds.
     */
    private List<CircleComment.DataBean.ListBean> circleCommentList;
    private CircleCommentAdapter commentAdapter;
    //关系图片
    @BindView(R.id.circle_relation)
    SimpleDraweeView circle_relation;
    //关系图片父布局
    @BindView(R.id.item_relation)
    RelativeLayout item_relation;
    //应用关系图
    @BindView(R.id.rv_application_sdv)
    SimpleDraweeView rv_application_sdv;
    @BindView(R.id.ll_application_image)
    LinearLayout ll_application_image;


    @BindView(R.id.ct_bar)
    CommonTitle commonTitle;
    @BindView(R.id.tv_circle_child_num)
    TextView tv_circle_child_num;

    @BindView(R.id.rl_message_setting)
    RelativeLayout rl_message_setting;
    @BindView(R.id.rl_add_friend)
    RelativeLayout rl_add_friend;

    @BindView(R.id.rv_circle_details_child)
    RecyclerView rv_circle_details_child;
    /**
     * Member grid and child circle adapters, both built in initView over hotBankMemberList and
     * circleRelationVOList.
     */
    private CircleDetailMemberAdapter cdmAdapter;
    private CircleDetailsChildAdapter cdcAdapter;
    /**
     * Area picker adapters: one lists the current level in allAreas, the other shows the chosen
     * chain in chooseArea.
     */
    private PersonalAreaAdapter adapter;
    private PersonalChoosedAreaAdapter choosedAreaAdapter;

    /**
     * Second presenter, created and attached by hand in initView because the base class only
     * manages mPresenter. Its area results come back through onGetArea.
     */
    private MineInfoPresenter mineInfoPresenter;
    /**
     * Parent id used the next time the area list is fetched. It starts as "root" and is set by
     * updateAddress to the parent of the last chosen area.
     */
    private String areaParentId = "root";

    /**
     * Both lists are handed to their adapters once and then changed with clear/addAll, so the
     * adapters keep seeing the same instances.
     */
    private List<ChildCircleDetails.HotBankMemberListBean> hotBankMemberList = new ArrayList<>();
    private List<ChildCircleDetails.CircleRelationVOListBean> circleRelationVOList = new ArrayList<>();

    /**
     * Request codes that let onActivityResult tell the nickname edit apart from the phone edit.
     */
    public static final int REQUEST_CODE_NAME = 0x65;
    public static final int REQUEST_CODE_PHONE = 0x66;

    /**
     * Circle id read from the "id" extra in initData. It stays "" when the intent carries no
     * extras, and every presenter call and launched screen uses it.
     */
    String id = "";
    /**
     * Cached values filled in by setUserInformation for a joined member. They are passed to the
     * edit, info, scene and diagram-upload flows, so they stay null until a member response
     * arrives.
     */
    String nickName;
    String phoneNum;
    String sceneId;
    String role;
    String circleName;
    String circleLogo;
    String circleIntro;
    private String relation;//应用关系图
    /**
     * Set from ifMember in success. It gates opening members, child circles and the title share
     * icon, and decides whether the user panel is shown.
     */
    private boolean isJoinCircle = false;
    /**
     * True only when the user is a member and isListCode is 1. tv_join_or_in_circle then opens the
     * circle instead of the join application.
     */
    private boolean isAllChildJoin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    /**
     * allAreas holds the area level now listed in the drawer. chooseArea is the chain picked so
     * far, top level first, and its last entry is the address that gets saved.
     */
    private List<AreaBean> allAreas = new ArrayList<>();
    private List<AreaBean> chooseArea = new ArrayList<>();

    /**
     * Latest circle response. It is null until the first success callback, which is why most click
     * branches check it first.
     */
    public ChildCircleDetails childCircleDetails;

    /**
     * Wires every list and listener before any data arrives. The adapters are bound to the field
     * lists here, so later callbacks only need to refill those lists and notify.
     */
    @Override
    protected void initView() {
        mineInfoPresenter = new MineInfoPresenter();
        mineInfoPresenter.attachView(this);

        // Seven member avatars per row.
        rv_circle_details_member.setLayoutManager(new GridLayoutManager(this, 7));
        cdmAdapter = new CircleDetailMemberAdapter(this, R.layout.grid_circle_member, hotBankMemberList);
        rv_circle_details_member.setAdapter(cdmAdapter);

        rv_circle_details_child.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cdcAdapter = new CircleDetailsChildAdapter(this, R.layout.grid_circle_child, circleRelationVOList);
        rv_circle_details_child.setAdapter(cdcAdapter);
        // Member taps open member info only for joined users. For others the tap does nothing.
        cdmAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (isJoinCircle){
                    Intent intent = new Intent(CircleDetailActivity.this,CircleMemberInfoActivity.class);
                    intent.putExtra("memberId",hotBankMemberList.get(position).getMemberId());
                    intent.putExtra("circleID", id);
                    commonStartActivity(intent);
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Tapping a child circle opens another instance of this same activity with the child's id,
        // so the details screen can nest.
        cdcAdapter.setTextClickListener(new CircleDetailsChildAdapter.TextClickListener() {
            @Override
            public void clickListener(int position) {
                if (isJoinCircle && circleRelationVOList != null){
                    Intent intent = new Intent(CircleDetailActivity.this,CircleDetailActivity.class);
                    intent.putExtra("id", circleRelationVOList.get(position).getId());
                    commonStartActivity(intent);
                }
            }
        });
        /**地址*/
        adapter = new PersonalAreaAdapter(this, R.layout.item_personal_area, allAreas);
        initCommonRecyclerView(recyclerView_area);
        recyclerView_area.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_area.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // New areas are taken only while the chain has at most four entries, so it can
                // grow to five. At size 5 every tap is ignored, including a same-level replace.
                if (chooseArea.size() <= 4) {
                    AreaBean areaBean = allAreas.get(position);
                    if (chooseArea.size() > 0) {
                        AreaBean lastChooseBean = chooseArea.get(chooseArea.size() - 1);
                        // A tapped area that shares its parent with the last chosen one is on the
                        // same level, so it replaces that entry instead of being appended. For
                        // example, at a leaf level onGetArea keeps the old list, so picking leaf B
                        // after leaf A gives [.., B] rather than [.., A, B].
                        if (lastChooseBean.getParentId().equals(areaBean.getParentId())) {
                            LogUtils.i("替换");
                            chooseArea.remove(chooseArea.size() - 1);
                        }
                    }
                    chooseArea.add(allAreas.get(position));
                    choosedAreaAdapter.notifyDataSetChanged();

                    // Asks for the tapped area's children. If there are none, onGetArea leaves the
                    // current level on screen.
                    mineInfoPresenter.getAreaList(areaBean.getAreaId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        choosedAreaAdapter = new PersonalChoosedAreaAdapter(this, R.layout.item_personal_choose_area, chooseArea);
        // Removing a chip goes back to that chip's level and cuts the chain from that point.
        // Example: with [P, C, D] and position 1 removed, the children of C's parent are reloaded,
        // and the loop drops D and then C, leaving [P].
        choosedAreaAdapter.setOnDelClickListener(new PersonalChoosedAreaAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                AreaBean areaBean = chooseArea.get(position);
                String parentId = areaBean.getParentId();
                mineInfoPresenter.getAreaList(parentId);
                // Removes from the tail until the size equals position, so the chip at position
                // and everything after it are gone.
                while (position <= chooseArea.size() - 1) {
                    chooseArea.remove(chooseArea.size() - 1);
                }
                choosedAreaAdapter.notifyDataSetChanged();
            }
        });
        rv_choose_area.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_choose_area.setAdapter(choosedAreaAdapter);

        // The drawer can't be opened by a swipe. It opens only through the address item in
        // onClick.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        /**评论*/
        circleCommentList = new ArrayList<>();
        commentAdapter = new CircleCommentAdapter(this, R.layout.item_circle_comment, circleCommentList);
        rv_comment.setAdapter(commentAdapter);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter.setZanIsGone(true);
        // A tap on a comment opens its reply screen with the comment id and this circle's id.
        commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(CircleDetailActivity.this, CircleReplyActivity.class);
                intent.putExtra("commentId", circleCommentList.get(position).getId());
                intent.putExtra("circleId", id);
                commonStartActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        commentAdapter.setOnLikeOrReplyClickListener(new CircleCommentAdapter.OnLikeOrReplyClickListener() {
            // The comment's id and list position go to the presenter, and zanSuccess later flips
            // that entry's like state at the same position.
            @Override
            public void onLikeClick(int position) {
                showProgress();
                mPresenter.dianzan(circleCommentList.get(position).getId(), position);
            }

            // Reply like: position picks the comment and replyPosition picks the reply inside it.
            // Both come back unchanged in replyZanSuccess.
            @Override
            public void dianzan(String id, int position, int replyPosition) {
                showProgress();
                mPresenter.replyDianzan(id, position, replyPosition);
            }

            @Override
            public void moreReply(int position) {
                Intent intent = new Intent(CircleDetailActivity.this, CircleReplyActivity.class);
                intent.putExtra("commentId", circleCommentList.get(position).getId());
                intent.putExtra("circleId", id);
                commonStartActivity(intent);
            }
        });
        // Every change is sent to the server. Because setChecked in onGetCirclePushSetting also
        // fires this listener when the state changes, loading the setting sends it back to the
        // server once.
        cb_receive_circle_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setCirclePushSetting(id, Config.getUserId(), isChecked);
            }
        });
    }

    /**
     * Called from success on each load. For joined users it shows the share icon, which opens the
     * invite screen for this circle; otherwise the icon is hidden. The left and right text
     * callbacks are left empty.
     */
    private void initTitleRight() {
        if (isJoinCircle) {
            commonTitle.showIv_right(true);
            commonTitle.setIv_right(R.drawable.icon_share_circle_details);
            commonTitle.setOnTitleClick(new CommonTitle.OnTitleClick() {
                @Override
                public void onLeftIvClick(View view) {

                }

                @Override
                public void onRightTvClick(View view) {

                }

                @Override
                public void onRightIvClick(View view) {
                    Intent shareIntent = new Intent(CircleDetailActivity.this, InviteCircleMemberActivity.class);
                    shareIntent.putExtra("circleId", id);
                    commonStartActivity(shareIntent);
                }
            });

        } else {
            commonTitle.showIv_right(false);
        }
    }

    /**
     * Reads the circle id, then starts three independent requests: circle data, the comment list
     * with fixed paging arguments, and the push setting. onChoosePicResult also calls this after
     * the circle info is changed, to reload everything.
     */
    @Override
    protected void initData() {
        super.initData();
        showProgress();
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
        }
        mPresenter.getCircleData(id);
        mPresenter.getCommentList(id, 1, 3, "0");//获取评论
        mPresenter.getCirclePushSetting(id, Config.getUserId());

    }

    /**
     * One handler for all listed views, dispatched by view id. Several ids share a branch through
     * case fall-through.
     */
    @OnClick({R.id.sdv_circle_detail_logo, R.id.tv_circle_detail_name,
            R.id.rl_circle_member, R.id.tv_exit_circle,
            R.id.tv_join_circle, R.id.tv_in_circle,
            R.id.tv_join_or_in_circle,
            R.id.rl_add_friend, R.id.tv_child_all,
            R.id.item_my_circle_nickname, R.id.item_my_address, R.id.item_my_tel_number,
            R.id.item_circle_base_info, R.id.item_scene, R.id.circle_relation,
            R.id.tv_comment_more, R.id.ll_child_circle_all,
            R.id.tv_choose_area_confirm,
            R.id.iv_in_member_list
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_circle_detail_logo:
            case R.id.tv_circle_detail_name:
                // circleName and role are filled only by setUserInformation for members, so this
                // branch stays inactive until a member response has loaded.
                if (isJoinCircle && !TextUtils.isEmpty(circleName) && !TextUtils.isEmpty(role)) {
                    Intent detailIntent = new Intent(this, MyCircleDetailActivity.class);
                    detailIntent.putExtra("circleName", circleName);
                    detailIntent.putExtra("adminOrMember", role);
                    detailIntent.putExtra("circleId", id);
                    commonStartActivity(detailIntent);
                }
                break;
            case R.id.rl_circle_member://成员
            case R.id.iv_in_member_list:
                // Non-members get a toast instead. Members reach the member list only after
                // childCircleDetails has loaded, and the list receives their role.
                if (isJoinCircle) {
                    if (childCircleDetails != null) {
                        String modelId = childCircleDetails.getModel().getId();
                        String adminOrMember = childCircleDetails.getCurrentCircleMember().getRole();
                        Intent intent = new Intent(this, CircleMemberActivity.class);
                        intent.putExtra("circleId", modelId);
                        intent.putExtra("adminOrMember", adminOrMember);
                        startActivity(intent);
                    }
                }else {
                    UiUtil.showToast("不是成员暂无查看权限");
                }

                break;
            // Sends a friend request to the memberId in the circle model, with an empty second
            // argument.
            case R.id.rl_add_friend:
                if (childCircleDetails != null) {
                    ChildCircleDetails.ModelBean model = childCircleDetails.getModel();
                    if (model != null) {
                        String memberId = model.getMemberId();

                        HttpUtils.sendAddFriendApply(memberId, "", new MyStringCallBack() {
                            @Override
                            public void onResponse(String s, int i) {
                                LogUtils.e("添加好友结果==" + s);
                                // The reply is classified by plain substring checks. A body
                                // containing both "error" and "data" triggers both branches.
                                if (s.contains("error")) {
                                    CommonErrorBean errorBean = GsonUtils.parseJsonWithGson(s, CommonErrorBean.class);
                                    if (errorBean != null && errorBean.getError() != null) {
                                        UiUtil.showToast(errorBean.getError().getMsg());
                                    }
                                }
                                if (s.contains("data")) {
                                    AddFriendResultBean addFriendResultBean = GsonUtils.parseJsonWithGson(s, AddFriendResultBean.class);
                                    if (addFriendResultBean != null) {
                                        UiUtil.showToast("已发送");
                                    }
                                }
                            }
                        });
                    }


                }

                break;
            // Opens the full child circle list, and only for joined users.
            case R.id.ll_child_circle_all:
            case R.id.tv_child_all:
                if (isJoinCircle) {
                    if (childCircleDetails != null) {
                        String modelId = childCircleDetails.getModel().getId();
                        Intent intent = new Intent(this, ChildCircleActivity.class);
                        intent.putExtra("circleId", modelId);
                        startActivity(intent);
                    }
                }
                break;
            // The address sent along is the id of the last chosen area, or "" when nothing is
            // chosen. from_where is 1 here and 2 for the phone item, which is how the edit screen
            // knows which field is being edited.
            case R.id.item_my_circle_nickname://昵称
                String circleMemberAddress = "";
                if (chooseArea.size() > 0) {
                    circleMemberAddress = chooseArea.get(chooseArea.size() - 1).getAreaId();
                }
                Intent nicknameIntent = new Intent(this,CircleMemberlInfoEditActivity.class);
                nicknameIntent.putExtra("edit_from", nickName);
                nicknameIntent.putExtra("from_where",1);
                nicknameIntent.putExtra("circle_id", id);
                nicknameIntent.putExtra("circle_nickname",nickName);
                nicknameIntent.putExtra("circle_mobile", phoneNum);
                nicknameIntent.putExtra("circle_member_address", circleMemberAddress);
                startActivityForResult(nicknameIntent, REQUEST_CODE_NAME);

                break;
            // Opens the drawer and loads the list only if it is still empty, so reopening shows
            // the level the user last reached.
            case R.id.item_my_address://地址
                drawer_layout.openDrawer(GravityCompat.END);
                getAreaList(areaParentId);
                break;
            case R.id.item_my_tel_number://手机号码
                circleMemberAddress = "";
                if (chooseArea.size() > 0) {
                    circleMemberAddress = chooseArea.get(chooseArea.size() - 1).getAreaId();
                }
                Intent phoneIntent = new Intent(this,CircleMemberlInfoEditActivity.class);
                phoneIntent.putExtra("edit_from",phoneNum );
                phoneIntent.putExtra("from_where",2);
                phoneIntent.putExtra("circle_id", id);
                phoneIntent.putExtra("circle_nickname",nickName);
                phoneIntent.putExtra("circle_mobile", phoneNum);
                phoneIntent.putExtra("circle_member_address", circleMemberAddress);
                startActivityForResult(phoneIntent,REQUEST_CODE_PHONE);

                break;

            case R.id.item_circle_base_info://商圈信息
                Intent circleInfontent = new Intent(this, CircleInfoActivity.class);
                circleInfontent.putExtra("circle_id", id);
                circleInfontent.putExtra("circle_name", circleName);
                circleInfontent.putExtra("circle_logo", circleLogo);
                circleInfontent.putExtra("circle_intro", circleIntro);
                circleInfontent.putExtra("circlediagram", relation);
                circleInfontent.putExtra("sceneId", sceneId);
                commonStartActivity(circleInfontent);
                break;

            case R.id.item_scene://场景
                Intent sceneIntent = new Intent(this, CircleSenceEditActivity.class);
                sceneIntent.putExtra("circleId", id);
                sceneIntent.putExtra("sceneId", sceneId);
                sceneIntent.putExtra("circlediagram", relation);
                sceneIntent.putExtra("circleintro", circleIntro);
                sceneIntent.putExtra("circlelogo", circleLogo);
                sceneIntent.putExtra("circlename", circleName);
                commonStartActivity(sceneIntent);
                break;

            // Starts the picture chooser from the base class. The chosen file comes back in
            // onChoosePicResult.
            case R.id.circle_relation:
                showChosePicDialog();
                break;
            case R.id.tv_comment_more:
                Intent commentIntent = new Intent(this, CircleCommentActivity.class);
                commentIntent.putExtra("circleId", id);
                commonStartActivity(commentIntent);
                break;
            //解散/退出商圈
            case R.id.tv_exit_circle:
                if (!TextUtils.isEmpty(role)) {
                    if (role.equals("1")) {//业主操作解散
                        DialogUtils.showConfirmDialog(this, "是否确定解散商圈", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.exitCircle(role, id);
                                showProgress();
                            }
                        });
                    } else {
                        DialogUtils.showConfirmDialog(this, "是否确定退出商圈", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.exitCircle(role, id);
                                showProgress();
                            }
                        });
                    }
                }
                break;
            // Join request: the isJoin flag, the model id and the circle name go to the
            // application screen.
            case R.id.tv_join_circle://加入商圈
                if (childCircleDetails != null) {
                    Intent intent = new Intent(this, ApplyJoinCircleActivity.class);
                    intent.putExtra("isJoin", isJoinCircle);
                    intent.putExtra("id", childCircleDetails.getModel().getId());
                    intent.putExtra("circleName", childCircleDetails.getModel().getCircleName());
                    startActivity(intent);
                }
                break;
            case R.id.tv_in_circle://进入商圈
                if (childCircleDetails != null) {
                    Intent detailIntent = new Intent(this, MyCircleDetailActivity.class);
                    detailIntent.putExtra("circleId", id);
                    detailIntent.putExtra("circleName", childCircleDetails.getModel().getCircleName());
                    commonStartActivity(detailIntent);
                }
                break;
            // With isAllChildJoin the button enters the circle; otherwise it behaves like the
            // separate join button.
            case R.id.tv_join_or_in_circle:
                if (isAllChildJoin) {
                    if (childCircleDetails != null) {
                        Intent detailIntent = new Intent(this, MyCircleDetailActivity.class);
                        detailIntent.putExtra("circleId", id);
                        detailIntent.putExtra("circleName", childCircleDetails.getModel().getCircleName());
                        commonStartActivity(detailIntent);
                    }
                } else if (childCircleDetails != null) {
                    Intent intent = new Intent(this, ApplyJoinCircleActivity.class);
                    intent.putExtra("isJoin", isJoinCircle);
                    intent.putExtra("id", childCircleDetails.getModel().getId());
                    intent.putExtra("circleName", childCircleDetails.getModel().getCircleName());
                    startActivity(intent);
                }
                break;
            // The saved address is the deepest chosen area. The presenter then calls
            // updateAddress(), which shows the chain's names. An empty chain just closes the
            // drawer.
            case R.id.tv_choose_area_confirm://确定
                drawer_layout.closeDrawers();
                if (chooseArea != null && chooseArea.size() > 0) {
                    String areaId = chooseArea.get(chooseArea.size() - 1).getAreaId();
                    mPresenter.updateAddress(this.id, areaId, nickName, phoneNum);

                }
                break;

        }
    }

    /**
     * Fetches only when no level is loaded yet, so the drawer keeps its state between openings.
     */
    private void getAreaList(String areaParentId) {
        if (allAreas.size() == 0) {
            showProgress();
            mineInfoPresenter.getAreaList(areaParentId);
        }
    }


    /**
     * Stores the response before filling the views, because setCircleInformation and
     * setUserInformation read the childCircleDetails field rather than a parameter.
     */
    @Override
    public void success(ChildCircleDetails childCircleDetails) {
        hideProgress();
        LogUtils.e("执行3333");
        this.childCircleDetails = childCircleDetails;
        ChildCircleDetails.ModelBean modelBean = childCircleDetails.getModel();
        if (modelBean != null) {
            setCircleInformation(modelBean);
        }

        getMembers();
        getChildCircles();
        // ifMember 0 breaks out of the switch and reaches the shared code at the end, where
        // setUserInformation hides the member panel. Every ifMember 1 branch returns early. Other
        // ifMember values keep whatever isJoinCircle was before.
        switch (childCircleDetails.getIfMember()) {
            case 0://未加入，申请加入
                isJoinCircle = false;
                isAllChildJoin = false;
                iv_in_member_list.setVisibility(View.GONE);
                ll_join_in_circle.setVisibility(View.GONE);
                tv_join_or_in_circle.setVisibility(View.VISIBLE);
                tv_join_or_in_circle.setText("加入商圈");
                break;
            case 1://会员
                isJoinCircle = true;
                iv_in_member_list.setVisibility(View.VISIBLE);
                // isListCode 0 shows the separate join/enter pair, and 1 shows the single enter
                // button. Other values change no visibility and leave isAllChildJoin as it was.
                switch (childCircleDetails.getIsListCode()) {
                    case 0:
                        isAllChildJoin = false;
                        ll_join_in_circle.setVisibility(View.VISIBLE);
                        tv_join_or_in_circle.setVisibility(View.GONE);
                        initTitleRight();
                        ChildCircleDetails.CircleMaster circleMaster = childCircleDetails.getCurrentCircleMember();
                        setUserInformation(circleMaster);
                        return;
                    case 1:
                        isAllChildJoin = true;
                        ll_join_in_circle.setVisibility(View.GONE);
                        tv_join_or_in_circle.setVisibility(View.VISIBLE);
                        tv_join_or_in_circle.setText("进入商圈");
                        initTitleRight();
                        ChildCircleDetails.CircleMaster cm = childCircleDetails.getCurrentCircleMember();
                        setUserInformation(cm);
                        return;
                    default:
                        initTitleRight();
                        ChildCircleDetails.CircleMaster circleMaster2 = childCircleDetails.getCurrentCircleMember();
                        setUserInformation(circleMaster2);
                        return;
                }
        }
        initTitleRight();
        ChildCircleDetails.CircleMaster circleMaster = childCircleDetails.getCurrentCircleMember();
        setUserInformation(circleMaster);
    }

    /**
     * An empty or zero member count is treated as a dissolved circle. The
     * "event_exit_circle_success" event is posted with this circle's id, a dialog is shown and
     * finish() is requested, and the views below are still filled.
     */
    public void setCircleInformation(ChildCircleDetails.ModelBean modelBean) {
        if (TextUtils.isEmpty(modelBean.getMemberCount())||
                Integer.parseInt(modelBean.getMemberCount()) == 0){
            new UIEvent("event_exit_circle_success").setMessage(id).post();
            showOnlyConfirmDialog("商圈已解散");
            finish();
        }
        LogUtils.e("circleId ==" + modelBean.getId());
        tv_circle_detail_name.setText(modelBean.getCircleName());//商圈名称
        tv_circle_information.setText(modelBean.getCircleIntroduction());//商圈简介
        // Fresco resource URI for the bundled default logo, used when the circle has no logo.
        Uri defaultUri = Uri.parse("res://" + getPackageName() + "/" + R.drawable.icon_circle_default);
        String circleLogo = modelBean.getCircleLogo();
        // With a logo URL the default drawable is set as the failure image, so a failed download
        // also falls back to the default.
        if (!TextUtils.isEmpty(circleLogo)) {
            String url = ImageUtils.getDownloadUrlFromAvatar(circleLogo);
            sdv_circle_detail_logo.setImageURI(url);

            GenericDraweeHierarchy hierarchy = sdv_circle_detail_logo.getHierarchy();
            Resources resources = getResources();
            Drawable defaultDrawable =resources.getDrawable(R.drawable.icon_circle_default);
            hierarchy.setFailureImage(defaultDrawable);
        } else {
            sdv_circle_detail_logo.setImageURI(defaultUri);
        }

        tv_circle_master_name.setText(modelBean.getNickName());//商圈主人姓名
        tv_circle_detail_member.setText("成员 " + modelBean.getMemberCount());//成员数量
        tv_circle_detail_active.setText(modelBean.getPopularityCount());//活跃度
        // The creation time is formatted as year/month/day with slashes, for example 2/3 of some
        // year as "yyyy/02/03".
        tv_circle_detail_time.setText(FormatUtils.longToDateCommen(modelBean.getCreateTime(), "yyyy/MM/dd"));

        // The scene name and the child total come from the top-level response, not from modelBean.
        tv_circle_details_scent.setText(childCircleDetails.getScenesNmae());//场景
        tv_circle_member_num.setText(modelBean.getCircleName()+"--成员 ( " + modelBean.getMemberCount() + " )");//成员数量
        tv_circle_child_num.setText(modelBean.getCircleName()+"--子圈 ( " + childCircleDetails.getChildCircleTotal() + " )");


        String applicationDiagram = modelBean.getApplicationDiagram();
        if (!TextUtils.isEmpty(applicationDiagram)) {
                    // A diagram value of five characters or fewer is treated the same as none, and
                    // the section is hidden.
                    if (applicationDiagram.length() > 5) {
                        ll_application_image.setVisibility(View.VISIBLE);
                        String downloadUrl = ImageUtils.getDownloadUrlFromAvatar(applicationDiagram);
                        rv_application_sdv.setImageURI(downloadUrl);
                    }else {
                        ll_application_image.setVisibility(View.GONE);
                    }

        } else {
            ll_application_image.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the child circle list with the response's list.
     */
    public void getChildCircles() {
        List<ChildCircleDetails.CircleRelationVOListBean> ccdcrvList = childCircleDetails.getCircleRelationVOList();
        // The list is cleared even when the server sends no child list.
        circleRelationVOList.clear();
        if (ccdcrvList != null) {
            circleRelationVOList.addAll(ccdcrvList);
        }
        cdcAdapter.notifyDataSetChanged();


    }

    /**
     * Unlike getChildCircles, a missing member list leaves the previous members on screen.
     */
    public void getMembers() {

        List<ChildCircleDetails.HotBankMemberListBean> hbml = childCircleDetails.getHotBankMemberList();
        if (hbml != null) {
            hotBankMemberList.clear();
            hotBankMemberList.addAll(hbml);
            cdmAdapter.notifyDataSetChanged();
        }


    }

    /**
     * A null or empty result leaves the current level in place. That is how a leaf level stays
     * visible and why same-level taps then replace the last chain entry.
     */
    @Override
    public void onGetArea(List<AreaBean> areaBeanList) {
        hideProgress();
        if (areaBeanList != null && areaBeanList.size() != 0) {
            allAreas.clear();
            allAreas.addAll(areaBeanList);
            adapter.notifyDataSetChanged();
            recyclerView_area.scrollToPosition(0);
        }

    }

    /**
     * These MineInfoView callbacks are required by the interface but do nothing on this screen.
     */
    @Override
    public void onSaveUserInfo() {

    }

    @Override
    public void onSaveUserInfoError() {

    }

    @Override
    public void onUploadImage(UploadImageBean uploadImageBean) {

    }

    @Override
    public void onUploadImageFailed() {

    }

    @Override
    public void onGetAreaNameResult(String name) {

    }

    /**
     * An empty or null page leaves the previously shown comments in place.
     */
    @Override
    public void getComment(List<CircleComment.DataBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            LogUtils.i("评论大小事："+list.size());
            circleCommentList.clear();
            circleCommentList.addAll(list);
            commentAdapter.notifyDataSetChanged();
        } else {
            LogUtils.i("评论为空：");
        }
    }

    /**
     * Called after the address is saved. The chain's names are joined with a trailing space, for
     * example [P, C] becomes "P C ". The parent of the last area becomes areaParentId.
     */
    @Override
    public void updateAddress() {
        if (chooseArea != null && chooseArea.size() > 0) {
            StringBuilder result = new StringBuilder();
            for (AreaBean areaBean : chooseArea) {
                result.append(areaBean.getName() + " ");
            }
            this.item_my_address.setRightText(result.toString());
            areaParentId = chooseArea.get(chooseArea.size() - 1).getParentId();
        }else {
            this.item_my_address.setRightText("");
        }

    }

    /**
     * Flips the like flag and adjusts the count in the local list without reloading. Example:
     * haveLikes 0 with likeCount 4 becomes 1 with 5. Flag values other than 0 or 1 are left
     * unchanged.
     */
    @Override
    public void zanSuccess(int position) {
        hideProgress();
        LogUtils.e("position1==" + position);
        if (circleCommentList != null&& circleCommentList.get(position) != null) {
            switch (circleCommentList.get(position).getHaveLikes()) {//0:未点赞    1：已点赞
                case 0://执行点赞
                    circleCommentList.get(position).setHaveLikes(1);
                    int likeCount = circleCommentList.get(position).getLikeCount();
                    likeCount++;
                    circleCommentList.get(position).setLikeCount(likeCount);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 1://执行取消点赞
                    circleCommentList.get(position).setHaveLikes(0);
                    int likeCount1 = circleCommentList.get(position).getLikeCount();
                    likeCount1--;
                    circleCommentList.get(position).setLikeCount(likeCount1);
                    commentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Same toggle for a reply, but the reply keeps its flag and count as strings. A count of "7"
     * is parsed, incremented and stored back as "8".
     */
    @Override
    public void replyZanSuccess(int position, int replyPosition) {
        hideProgress();
        LogUtils.e("position==" + position + "  replyPosition==" + replyPosition);

        if (circleCommentList != null && circleCommentList.get(position).getReplies() != null) {
            String rs = circleCommentList.get(position).getReplies().get(replyPosition).getHaveLikes();
            if (!TextUtils.isEmpty(rs)){
                switch (rs){//0:未点赞    1：已点赞
                    case "0"://执行点赞
                        circleCommentList.get(position).getReplies().get(replyPosition).setHaveLikes("1");
                        int likeCount = Integer.parseInt(circleCommentList.get(position).getReplies().get(replyPosition).getLikeCount());
                        likeCount++;
                        circleCommentList.get(position).getReplies().get(replyPosition).setLikeCount(""+likeCount);
                        commentAdapter.notifyDataSetChanged();
                        break;
                    case "1"://执行取消点赞
                        circleCommentList.get(position).getReplies().get(replyPosition).setHaveLikes("0");
                        int likeCount1 = Integer.parseInt(circleCommentList.get(position).getReplies().get(replyPosition).getLikeCount());
                        likeCount1--;
                        circleCommentList.get(position).getReplies().get(replyPosition).setLikeCount(""+likeCount1);
                        commentAdapter.notifyDataSetChanged();
                        break;
                }
            }

        }

    }

    /**
     * The server message is shown as a toast before the screen closes.
     */
    @Override
    public void onExit(String message)  {
        UiUtil.showToast(message);
        finish();
        hideProgress();
    }

    @Override
    public void fail() {
        hideProgress();
    }

    /**
     * The presenter calls this instead of onExit when leaving needs the dissolution flow, which
     * opens with this circle's id.
     */
    @Override
    public void exitCircleApply() {
        Intent intent = new Intent(this, DissolutionCircleActivity.class);
        intent.putExtra("circleId", id);
        commonStartActivity(intent);

    }

    /**
     * Shows the stored push setting. The checkbox listener reacts to this change as well.
     */
    @Override
    public void onGetCirclePushSetting(boolean isOpen) {
        cb_receive_circle_message.setChecked(isOpen);
    }

    /**
     * For members it shows the user panel and caches the fields the other screens need. For
     * non-members it hides the panel, the exit button and the admin section.
     */
    private void setUserInformation(ChildCircleDetails.CircleMaster circleMaster) {
        if (isJoinCircle) {
            tv_exit_circle.setVisibility(View.VISIBLE);
            if (circleMaster != null) {
                String role = circleMaster.getRole();
                visible(ll_user_information, rl_message_setting);
                this.role = role;
                nickName = TextUtils.isEmpty(circleMaster.getNickName()) ? "" : circleMaster.getNickName();
                phoneNum = TextUtils.isEmpty(circleMaster.getMemberMobile()) ? "" : circleMaster.getMemberMobile();
                // Empty or null fields become "", so the later relation.equals and the intent
                // extras never get null.
                sceneId = TextUtils.isEmpty(childCircleDetails.getModel().getScenesId()) ? "" : childCircleDetails.getModel().getScenesId();
                circleName = TextUtils.isEmpty(childCircleDetails.getModel().getCircleName()) ? "" : childCircleDetails.getModel().getCircleName();
                circleLogo = TextUtils.isEmpty(childCircleDetails.getModel().getCircleLogo()) ? "" : childCircleDetails.getModel().getCircleLogo();
                circleIntro = TextUtils.isEmpty(childCircleDetails.getModel().getCircleIntroduction()) ? "" : childCircleDetails.getModel().getCircleIntroduction();
                relation = TextUtils.isEmpty(childCircleDetails.getModel().getApplicationDiagram())?"":childCircleDetails.getModel().getApplicationDiagram();

                item_my_circle_nickname.setRightText(nickName);
                item_my_tel_number.setRightText(phoneNum);
                item_scene.setRightText(childCircleDetails.getScenesNmae());
                if (!relation.equals("")){
                    circle_relation.setImageURI(ImageUtils.getDownloadUrlFromAvatar(relation));
                }
                // Role "1" gets the dissolve label and the admin section, "2" gets the exit label
                // and the admin section, and "3" gets the exit label without it. Any other role
                // leaves both as they were.
                switch (role) {
                    case "1"://业主
                        tv_exit_circle.setText("解散商圈");
                        ll_is_admin.setVisibility(View.VISIBLE);
                        break;
                    case "2"://管理员
                        tv_exit_circle.setText("退出商圈");
                        ll_is_admin.setVisibility(View.VISIBLE);
                        break;
                    case "3"://成员
                        tv_exit_circle.setText("退出商圈");
                        ll_is_admin.setVisibility(View.GONE);
                        break;
                }

            }
        } else {
            gone(ll_user_information, rl_message_setting, tv_exit_circle, ll_is_admin);
        }
    }

    /**
     * Uploads the chosen picture, wraps the first returned item's JSON in brackets, for example
     * {..} becomes [{..}], and saves it as the circle's diagram. The other circle fields are
     * resent from the cached values set in setUserInformation.
     */
    @Override
    protected void onChoosePicResult(String filePath, Uri uri) {
        super.onChoosePicResult(filePath, uri);
        LogUtils.i("filePath" + filePath);
        showProgress(R.string.upload_ing);

        ImageUtils.uploadImage(filePath, "101002", new ImageUtils.UploadImageResult() {
            @Override
            public void onSuccess(UploadImageBean dataBean) {
                hideProgress();
                String avatar = GsonUtils.parseClassToJson(dataBean.getData().get(0));
                StringBuilder avatarStr = new StringBuilder();

                avatarStr.append("[").append(avatar).append("]");
                LogUtils.i("上传应用关系图：   " + avatarStr.toString());
                circle_relation.setImageURI(ImageUtils.getProtraitUrl(avatarStr.toString()));
                // The reply counts as success when it contains no "error". initData then reloads
                // the circle so the new diagram and fields show.
                HttpUtils.changeCircleInfo(id, circleLogo, circleName,circleIntro,sceneId, avatarStr.toString(),
                        new MyStringCallBack(){
                    @Override
                    public void onResponse(String s, int i) {
                        if (!s.contains("error")) {
                            showError("修改成功");
                            initData();
                        } else {
                            showError("修改失败");
                        }
                    }
                });

            }

            @Override
            public void onFail() {
                hideProgress();
                UiUtil.showToast("图片上传失败");
            }
        });
    }

    /**
     * Reloads the circle data and comments each time the screen comes back, for example after an
     * edit, application or reply screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getCircleData(id);
        mPresenter.getCommentList(id, 1, 3, "0");

    }

    @Override
    protected CircleDetailsPresenter createPresenter() {
        return new CircleDetailsPresenter();
    }

    /**
     * Only the displayed text is updated from the returned extras. The cached nickName and
     * phoneNum change at the next success callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NAME:
                    String name = data.getStringExtra("name");
                    item_my_circle_nickname.setRightText(name);
                    break;
                case REQUEST_CODE_PHONE:
                    String phone = data.getStringExtra("phone");
                    item_my_tel_number.setRightText(phone);
                    break;
            }
        }
    }
}
