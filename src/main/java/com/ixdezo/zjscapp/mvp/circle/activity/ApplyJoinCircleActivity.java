/*
 * Lets the user apply to join the circle named by the intent's "id", either personally or by
 * adding circles they created. On start it asks the presenter to check the join rules.
 * verificationSuccess stores permission codes that doSubmit switches on: 0 refuses with a toast, 1
 * joins directly, and 2 requires the reason text. Checking the "my circle" option requests the
 * joinable circles, and canJoinCircleSuccess fills the list the adapter shows. Row checkboxes and
 * select-all keep ids in step with that list. Submitting disables the button; any branch that
 * sends no request re-enables it, and the join callbacks re-enable it after a request.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.ApplyCircleAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.ApplyJoinCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.MyCreatCircle;
import com.ixdezo.zjscapp.mvp.circle.module.VerificationJoinCricle;
import com.ixdezo.zjscapp.mvp.circle.presenter.ApplyJoinCirclePresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.FullyLinearLayoutManager;
import com.ixdezo.zjscapp.widget.MyEmojiEditText;

import java.util.ArrayList;
import java.util.List;

public class ApplyJoinCircleActivity extends BaseRxActivity<ApplyJoinCirclePresenter> implements ApplyJoinCircleContract.JoinCircleView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.ll_personal_join)
    LinearLayout ll_personal_join;
    @BindView(R.id.cb_use_personal_join_circle)
    CheckBox cb_use_personal_join_circle;
    @BindView(R.id.cb_set_my_circle_to_target)
    CheckBox cb_set_my_circle_to_target;
    @BindView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @BindView(R.id.et_apply_reason)
    MyEmojiEditText et_apply_reason;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_child_show)
    LinearLayout ll_child_show;
    @BindView(R.id.tv_submit_apply)
    TextView tv_submit_apply;

    /**
     * When true, the personal option is hidden and only the circle-join path can be submitted.
     */
    private boolean isJoin = false;
    private String circleName ="";
    /**
     * This is the target circle's id, sent with every presenter request from this screen.
     */
    private String id = "";
    /**
     * The adapter holds this same list, so canJoinCircleSuccess refills it in place instead of
     * replacing it.
     */
    private List<MyCreatCircle> list = new ArrayList<>();//商圈地数据
    private ApplyCircleAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Both join permissions start at 4, which matches no case in doSubmit, so submitting before
     * verificationSuccess arrives shows nothing and only re-enables the submit button.
     */
    private int memberJoinCircle = 4;//成员是否可以加入商圈
    private int circleJoinCircle=4;//商圈是否可以加入商圈
    private int isMember=4;
    /**
     * These are the ids of the selected own circles; contains checks keep them free of duplicates
     * before doSubmit joins them into one string.
     */
    private List<String> ids = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_join_circle;
    }

    @Override
    protected void initView() {


        // Without extras the defaults stay and the label keeps its layout text.
        if (getIntent().getExtras() != null){
            isJoin = getIntent().getExtras().getBoolean("isJoin");
            circleName = getIntent().getExtras().getString("circleName");
            id = getIntent().getExtras().getString("id");
            tv_show.setText("将我创建的商圈加入到“"+circleName+"”商圈中");
        }

        cb_use_personal_join_circle.setOnCheckedChangeListener(this);
        cb_set_my_circle_to_target.setOnCheckedChangeListener(this);
        cb_select_all.setOnCheckedChangeListener(this);
        cb_select_all.setOnCheckedChangeListener(this);

        // This must run after isJoin is read, because it picks which option starts checked.
        initRecyclerView();
        LogUtils.e(id);
        // Until this request answers, the permission codes stay at 4, so a submit does nothing but
        // re-enable the button.
        mPresenter.verificationJoinCircle(id);

    }

    private void initRecyclerView() {
        adapter = new ApplyCircleAdapter(this,R.layout.item_apply_join_circle,list);
        initCommonRecyclerView(recyclerView);
        layoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The listeners are already registered, so this setChecked fires onCheckedChanged, which
        // requests the joinable circles right away.
        if (isJoin){
            ll_personal_join.setVisibility(View.GONE);
            cb_set_my_circle_to_target.setChecked(true);
        }else {
            cb_use_personal_join_circle.setChecked(true);
            ll_personal_join.setVisibility(View.VISIBLE);
        }
        // 点击单个商圈
        adapter.setCheckBoxClick(new ApplyCircleAdapter.CheckBoxClick() {
            @Override
            public void cbClick(View view, int position) {
                // The row's CheckBox has just toggled; its checked state is the selected flag.
                if (((CheckBox) view).isChecked()){
                    // Adding only when absent means a quick double toggle cannot store the same id
                    // twice.
                    if (!ids.contains(list.get(position).getId())){
                        ids.add(list.get(position).getId());
                    }
                }else {
                    if (ids.contains(list.get(position).getId())){
                        ids.remove(list.get(position).getId());
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Re-setting a box to its current state does nothing in CompoundButton, so these branches
        // do not recurse. Unchecking the other box does re-enter this method once, for that box.
        switch (buttonView.getId()){
            case  R.id.cb_set_my_circle_to_target:
                // Checking the circle option clears the personal one and fetches the joinable
                // circles; unchecking it hides their list.
                boolean circleChecked = cb_set_my_circle_to_target.isChecked();
                if (!circleChecked){
                    cb_set_my_circle_to_target.setChecked(false);
                    ll_child_show.setVisibility(View.GONE);
                }else {
                    cb_set_my_circle_to_target.setChecked(true);
                    cb_use_personal_join_circle.setChecked(false);
                    mPresenter.getCanJoinCircle(id);
                }

                break;
            case R.id.cb_use_personal_join_circle:
                // Checking the personal option clears the circle option and hides the circle list;
                // the ids already selected are kept.
                boolean personalChecked = cb_use_personal_join_circle.isChecked();
                if (!personalChecked){
                    cb_use_personal_join_circle.setChecked(false);
                }else {
                    cb_use_personal_join_circle.setChecked(true);
                    cb_set_my_circle_to_target.setChecked(false);
                    ll_child_show.setVisibility(View.GONE);
                }

                break;

            case  R.id.cb_select_all:
                // The adapter redraws the row boxes, and this loop mirrors the same choice into
                // ids; removing an id that is absent changes nothing.
                adapter.setAllSelected(isChecked);
                for (int i = 0; i < list.size(); i++) {
                    if (isChecked){
                        if (!ids.contains(list.get(i).getId())){
                            ids.add(list.get(i).getId());
                        }
                    }else {
                        ids.remove(list.get(i).getId());
                    }
                }
                break;

        }
    }

    /**
     * The row containers only toggle the boxes, and onCheckedChanged then fetches the list or
     * hides it as a result.
     */
    @OnClick({R.id.ll_personal,R.id.ll_circle,R.id.tv_submit_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_personal:
                boolean checked = cb_use_personal_join_circle.isChecked();
                if (checked){
                    cb_use_personal_join_circle.setChecked(false);
                }else {
                    cb_use_personal_join_circle.setChecked(true);
                    cb_set_my_circle_to_target.setChecked(false);
                    ll_child_show.setVisibility(View.GONE);
                }

                break;

            case R.id.ll_circle:
                boolean circleChecked = cb_set_my_circle_to_target.isChecked();
                if (circleChecked){
                    cb_set_my_circle_to_target.setChecked(false);
                }else {
                    cb_set_my_circle_to_target.setChecked(true);
                    cb_use_personal_join_circle.setChecked(false);
                }
                break;
            case R.id.tv_submit_apply:
                // With isJoin the personal row is hidden, so only the circle option counts as a
                // valid choice.
                if (isJoin){
                    if (!cb_set_my_circle_to_target.isChecked()){
                        LogUtils.e("isJoin=="+isJoin);
                        UiUtil.showToast("请选择加入商圈方式");
                    }else {
                        // Disabling the button blocks a second tap until doSubmit or a join
                        // callback enables it again.
                        tv_submit_apply.setEnabled(false);
                        doSubmit();
                    }

                }else {
                    if (!cb_set_my_circle_to_target.isChecked() && !cb_use_personal_join_circle.isChecked()){
                        LogUtils.e("isJoin=="+isJoin);
                        UiUtil.showToast("请选择加入商圈方式");
                    }else {
                        tv_submit_apply.setEnabled(false);
                        doSubmit();
                    }
                }

                break;
        }
    }

    private void doSubmit() {
        // The listeners never leave both boxes checked, so the personal branch wins only when it
        // is the chosen one.
        if (cb_use_personal_join_circle.isChecked()){
            switch (memberJoinCircle){
                case 0:
                    // In the forbidden case (0) the button is re-enabled.
                    UiUtil.showToast("商圈禁止加入");
                    tv_submit_apply.setEnabled(true);
                    break;
                case 1:
                    mPresenter.personalDirectJoinCircle(id);
                    break;
                case 2:
                    String describe = et_apply_reason.getText().toString();
                    if (!TextUtils.isEmpty(describe)){
                        mPresenter.personalJoinCircle(id,describe);
                    }else {
                        UiUtil.showToast("请输入内容");
                        tv_submit_apply.setEnabled(true);
                    }
                    break;
                default:
                    tv_submit_apply.setEnabled(true);
                    break;
            }
        }else if (cb_set_my_circle_to_target.isChecked()){
            String describe = et_apply_reason.getText().toString();
            // List.toString gives a bracketed, comma-and-space list. For example, ids 12 and 34
            // become "[12, 34]" and then "12, 34" once both brackets are stripped. An empty
            // selection ends up empty and is refused below.
            String idsText = ids.toString().replace("[","");
            String joinedIds = idsText.replace("]","");

            LogUtils.e(joinedIds);
            LogUtils.e(ids.toString());

            // The codes mirror the personal case, but both circle branches also need at least one
            // selected circle; case 2 checks the reason text first.
            switch (circleJoinCircle){
                case 0:
                    UiUtil.showToast("商圈禁止加入");
                    tv_submit_apply.setEnabled(true);
                    break;
                case 1:
                    if (!TextUtils.isEmpty(joinedIds)){
                        mPresenter.circleDirectJoinCirlce(id,joinedIds);
                    }else {
                        tv_submit_apply.setEnabled(true);
                        UiUtil.showToast("请选择商圈");
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(describe)){
                        if (!TextUtils.isEmpty(joinedIds)){
                            mPresenter.circleJoinCircle(id,joinedIds,describe);
                        }else {
                            tv_submit_apply.setEnabled(true);
                            UiUtil.showToast("请选择商圈");
                        }
                    }else {
                        UiUtil.showToast("请输入内容");
                        tv_submit_apply.setEnabled(true);
                    }
                    break;
                default:
                    tv_submit_apply.setEnabled(true);
                    break;
            }

        }
    }

    @Override
    protected ApplyJoinCirclePresenter createPresenter() {
        return new ApplyJoinCirclePresenter();
    }

    @Override
    public void verificationSuccess(VerificationJoinCricle verificationJoinCricle) {
        // These replace the placeholder 4s, so doSubmit can now reach a real case.
        memberJoinCircle = verificationJoinCricle.getMemberJoinCircle();
        circleJoinCircle = verificationJoinCricle.getCircleJoinCircle();
        isMember = verificationJoinCricle.getMemberIsJoin();

    }

    @Override
    public void verificationFail() {
        UiUtil.showToast("网络异常");
        finish();
    }

    @Override
    public void canJoinFail() {
        LogUtils.e("canJoinFail");
        ll_child_show.setVisibility(View.GONE);
    }

    @Override
    public void joinSuccess(String msg) {
        // The button is enabled again before finish, so it is usable even if the activity lingers.
        tv_submit_apply.setEnabled(true);
        UiUtil.showToast(msg);
        finish();
    }

    @Override
    public void canJoinCircleSuccess(ArrayList<MyCreatCircle> myCreatCircles) {
        // A null argument would throw here, since size is read before any check.
        LogUtils.e(myCreatCircles.size()+"hhhh");
        list.clear();
        list.addAll(myCreatCircles);
        // An empty result hides the section rather than showing an empty list.
        if (list.size()<=0){
            ll_child_show.setVisibility(View.GONE);
        }else {
            ll_child_show.setVisibility(View.VISIBLE);
        }
        // Since the adapter shares this list, a single notify redraws all rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void joinFail(String msg) {
        // A failed join keeps the screen open with the button enabled, so the user can retry.
        tv_submit_apply.setEnabled(true);
        UiUtil.showToast(msg);
    }
}
