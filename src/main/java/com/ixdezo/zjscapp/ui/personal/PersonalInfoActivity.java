/*
 * Edits the user's profile: avatar, nickname and area, with phone and email only displayed.
 * initData copies the application-wide profile into personalInfoBean, and every edit changes only
 * that copy; onSaveUserInfo writes it back to CustomApplication and posts a refresh event. Area
 * choice happens in an end drawer holding two lists: allAreas shows one level of areas fetched
 * from the presenter, and chooseArea holds the chosen path from top level down, whose last entry
 * becomes the new area on confirm. Presenter replies arrive through the MineInfoView callbacks,
 * most of which hide the progress shown before the request.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.PersonalAreaAdapter;
import com.ixdezo.zjscapp.adapter.PersonalChoosedAreaAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.mvp.contract.MineInfoContract;
import com.ixdezo.zjscapp.mvp.mine.MineInfoPresenter;
import com.ixdezo.zjscapp.utils.CommonUtils;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description 编辑个人资料界面
 */

public class PersonalInfoActivity extends BaseRxActivity<MineInfoPresenter> implements MineInfoContract.MineInfoView {

    /**
     * Request code that onActivityResult matches to recognise the nickname editor's reply.
     */
    private static final int REQUEST_CHANGE_NICKNAME = 0x0fa1;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.recyclerView_area)
    RecyclerView recyclerView_area;
    @BindView(R.id.rv_choose_area)
    RecyclerView rv_choose_area;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.sdf_portrait)
    SimpleDraweeView sdf_portrait;

    // 用于存放所有子级地区
    private PersonalAreaAdapter adapter;

    // 用于存放已选择的地区
    private PersonalChoosedAreaAdapter choosedAreaAdapter;
    // 请求获取地区列表时的上级id 首次根据用户的信息获取
    private String areaParentId = "root";
    /**
     * Entries currently listed in the drawer; replaced only by a non-empty onGetArea reply, and
     * shared by reference with the adapter, so it is changed in place and never reassigned.
     */
    private List<AreaBean> allAreas = new ArrayList<>();
    /**
     * Chosen area path, top level first, rendered by choosedAreaAdapter from this same list; taps
     * only append while it holds at most four entries.
     */
    private List<AreaBean> chooseArea = new ArrayList<>();

    // 临时用户信息
    private PersonalInfoBean personalInfoBean = new PersonalInfoBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        adapter = new PersonalAreaAdapter(this, R.layout.item_personal_area, allAreas);
        initCommonRecyclerView(recyclerView_area);
        recyclerView_area.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_area.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With five levels already chosen, further taps are ignored.
                if (chooseArea.size() > 4) {
                    return;
                }
                // When a leaf area's children come back empty, onGetArea keeps the previous list,
                // so the user may tap a sibling next. For example, with path [P, C, D1] and D2
                // tapped, D1 and D2 share a parent, so D1 is removed and the path becomes [P, C,
                // D2]. Tapping a child instead appends it.
                AreaBean areaBean = allAreas.get(position);
                // 选择区域大于0 且 前一个区域的父级id 和 新添加的区域的父级id一致 先移除记录的区域
                if (chooseArea.size() > 0 && chooseArea.get(chooseArea.size() - 1).getParentId().equals(areaBean.getParentId())) {
                    chooseArea.remove(chooseArea.size() - 1);
                }
                chooseArea.add(allAreas.get(position));
                choosedAreaAdapter.notifyDataSetChanged();
                // Requests the tapped area's children; onGetArea shows them only if the reply is
                // non-empty.
                mPresenter.getAreaList(areaBean.getAreaId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        choosedAreaAdapter = new PersonalChoosedAreaAdapter(this, R.layout.item_personal_choose_area, chooseArea);
        choosedAreaAdapter.setOnDelClickListener(new PersonalChoosedAreaAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                // For path [P, C, D] with C deleted at position 1, the list reloads with the
                // children of P, which is C's parent. The loop then trims the path to [P], so C
                // and everything below it goes.
                AreaBean areaBean = chooseArea.get(position);
                String parentId = areaBean.getParentId();
                // 根据被删除地区的上级id获取地区列表
                mPresenter.getAreaList(parentId);
                // 删除position及之后的记录
                while (position <= chooseArea.size() - 1) {
                    chooseArea.remove(chooseArea.size() - 1);
                }
                choosedAreaAdapter.notifyDataSetChanged();
            }
        });
        rv_choose_area.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_choose_area.setAdapter(choosedAreaAdapter);
        // The drawer is locked closed so it cannot be swiped open; it opens only from the area
        // item's click handler.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        // Without a loaded profile there is nothing to edit, so the screen closes.
        if (CustomApplication.personalInfoBean == null) {
            UiUtil.showToast(R.string.net_error);
            finish();
        } else {
            // Cloning keeps unsaved edits off the shared profile; leaving without saving discards
            // them.
            personalInfoBean = (PersonalInfoBean) CustomApplication.personalInfoBean.clone();
            initPersonalInfo(personalInfoBean);
        }
    }

    private void initPersonalInfo(PersonalInfoBean personalInfoBean) {
        sdf_portrait.setImageURI(ImageUtils.getProtraitUrl(personalInfoBean.getAvatar()));
        tv_nickname.setText(personalInfoBean.getNickName());
        tv_phone_num.setText(personalInfoBean.getMobile());
        tv_email.setText(personalInfoBean.getEmail());
        // The area name arrives later through onGetAreaNameResult, which also seeds the chosen
        // path.
        mPresenter.getAreaNameById(personalInfoBean.getNowArea());
    }

    @Override
    public void onGetAreaNameResult(String areaName) {
        tv_area.setText(areaName);
        // The name is split on spaces, the same separator the confirm handler uses when it writes
        // tv_area.
        List<AreaBean> areas = CommonUtils.getThisAndParentAreaBean(personalInfoBean.getNowArea(), areaName.split(" "));
        if (areas != null && areas.size() > 0) {
            // After reversing, the path is top level first like chooseArea. areaParentId becomes
            // the parent of its last entry, so the first drawer fetch lists that entry and its
            // siblings.
            Collections.reverse(areas);
            areaParentId = areas.get(areas.size() - 1).getParentId();
            chooseArea.clear();
            chooseArea.addAll(areas);
            choosedAreaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected MineInfoPresenter createPresenter() {
        return new MineInfoPresenter();
    }

    @OnClick({R.id.item_portrait, R.id.item_area, R.id.tv_choose_area_confirm, R.id.item_nickname, R.id.item_phone_num,
            R.id.item_qrCode, R.id.iv_qrCode, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                saveUserInfo();
                break;
            case R.id.item_nickname:
                // 更改昵称  跳转到字符编辑界面  有返回值通知更新
                Intent intent = new Intent(PersonalInfoActivity.this, PersonalInfoEditActivity.class);
                if (!TextUtils.isEmpty(tv_nickname.getText().toString().trim())) {
                    intent.putExtra(PersonalInfoEditActivity.EDIT_FROM, tv_nickname.getText().toString().trim());
                }
                startActivityForResult(intent, REQUEST_CHANGE_NICKNAME);
                break;
            case R.id.item_portrait:
                // 头像编辑
                showChosePicDialog();
                break;
            // areaParentId matters only for the first fetch; afterwards the drawer reopens at
            // whatever level the user left it.
            case R.id.item_area:
                // 编辑地区  弹出侧边地区菜单
                drawer_layout.openDrawer(Gravity.END);
                // 地区列表为空时获取
                getAreaList(areaParentId);
                break;
            case R.id.item_qrCode:
            // Both the row and the icon open the same dialog with an add-friend URL built from the
            // profile id and with the area text as displayed.
            case R.id.iv_qrCode:
                // 点击二维码弹出对话框
                DialogUtils.showQrCodeDialog(PersonalInfoActivity.this,
                        AppConstant.URL_ADD_FRIEND + personalInfoBean.getId(),
                        personalInfoBean,
                        tv_area.getText().toString().trim());
                break;
            case R.id.tv_choose_area_confirm:
                // 保存按钮需要可点击
                tv_save.setEnabled(true);
                drawer_layout.closeDrawers();
                // Names are joined with a trailing space each, e.g. [P, C] gives "P C ". An empty
                // path clears the text, which saveUserInfo then rejects.
                if (chooseArea != null && chooseArea.size() > 0) {
                    StringBuilder result = new StringBuilder();
                    for (AreaBean areaBean : chooseArea) {
                        result.append(areaBean.getName() + " ");
                    }
                    tv_area.setText(result.toString());
                    // 设置最末级地区为选择地区
                    personalInfoBean.setNowArea(chooseArea.get(chooseArea.size() - 1).getAreaId());
                } else {
                    tv_area.setText("");
                }
                break;
        }
    }

    private void saveUserInfo() {
        // 验证
        if (TextUtils.isEmpty(tv_nickname.getText().toString().trim())) {
            UiUtil.showToast(R.string.please_input_nickname);
            return;
        }
        if (TextUtils.isEmpty(tv_area.getText().toString().trim())) {
            UiUtil.showToast(R.string.tip_please_choose_area);
            return;
        }
        // 上传修改个人信息
        showProgress(R.string.save_ing);
        mPresenter.saveUserInfo(personalInfoBean, "");
    }

    private void getAreaList(String parentId) {
        // Fetches only while the list is empty, so progress is shown only for that first load.
        if (allAreas.size() == 0) {
            showProgress();
            mPresenter.getAreaList(parentId);
        }
    }

    // 刷新地区列表
    @Override
    public void onGetArea(List<AreaBean> areaBeanList) {
        hideProgress();
        // A null or empty reply leaves the current list in place, which is how a leaf area keeps
        // its siblings on screen.
        if (areaBeanList != null && areaBeanList.size() != 0) {
            allAreas.clear();
            allAreas.addAll(areaBeanList);
            adapter.notifyDataSetChanged();
            // Each new level starts from its top rather than from the previous scroll offset.
            recyclerView_area.scrollToPosition(0);
        }
    }

    @Override
    public void onUploadImage(UploadImageBean uploadImageBean) {
        // 上传成功后保存按钮可点击
        tv_save.setEnabled(true);
        hideProgress();
        // Only the first uploaded item is used. It is stored as JSON wrapped in square brackets,
        // e.g. {...} becomes [{...}], while the unwrapped JSON goes to getProtraitUrl for display.
        String avatar = GsonUtils.parseClassToJson(uploadImageBean.getData().get(0));
        LogUtils.i("上传头像：" + avatar);
        sdf_portrait.setImageURI(ImageUtils.getProtraitUrl(avatar));
        personalInfoBean.setAvatar("[" + avatar + "]");
        UiUtil.showToast(R.string.upload_success);
    }

    @Override
    public void onUploadImageFailed() {
        hideProgress();
        UiUtil.showToast(R.string.upload_fail);
    }

    @Override
    public void onSaveUserInfo() {
        hideProgress();
        UiUtil.showToast(R.string.save_success);
        // 更新用户信息
        CustomApplication.personalInfoBean = (PersonalInfoBean) personalInfoBean.clone();
        new UIEvent("event_refresh_personal_info").post();
        finish();
    }

    @Override
    public void onSaveUserInfoError() {
        hideProgress();
        // The working copy survives a failed save, so the user can retry without re-entering
        // changes.
        UiUtil.showToast(R.string.save_fail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHANGE_NICKNAME:
                    // The editor returns untrimmed text; an empty result is ignored and the old
                    // nickname stays.
                    String newNickName = data.getStringExtra(PersonalInfoEditActivity.EDIT_RESULT);
                    if (!TextUtils.isEmpty(newNickName)) {
                        // 更新成功后界面设置保存可点击
                        tv_save.setEnabled(true);
                        tv_nickname.setText(newNickName);
                        personalInfoBean.setNickName(newNickName);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onChoosePicResult(String filePath, Uri pictureUri) {
        LogUtils.i("filePath" + filePath);
        // 添加上传头像
        showProgress(R.string.upload_ing);
        mPresenter.uploadImage(filePath);
    }

    @Override
    public void onBackPressed() {
        // 地区菜单打开侧 按返回键关闭菜单
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("PersonalInfoActivity", "PersonalInfoActivity onDestroy");
    }
}
