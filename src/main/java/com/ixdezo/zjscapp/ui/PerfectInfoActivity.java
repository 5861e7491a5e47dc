/*
 * Logs in with the account and password passed in the launching Intent, then collects a nickname,
 * avatar, area and optional invite code and saves them as the user's profile. initView starts the
 * login and sets up two lists: the right-hand drawer list shows the areas of one level, and the
 * horizontal list holds the chain of chosen areas from the top level down. Presenter callbacks
 * fill the shared allAreas and chooseArea lists. The avatar, area and nickname are written into
 * personalInfoBean, which is only set once onLoginSuccess has run. After a successful save, that
 * copy replaces the application-wide profile and the main screen opens.
 */
package com.ixdezo.zjscapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.MainActivity;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.PersonalAreaAdapter;
import com.ixdezo.zjscapp.adapter.PersonalChoosedAreaAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.mvp.contract.PerfectInfoContract;
import com.ixdezo.zjscapp.mvp.presenter.PerfectInfoPresenter;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PerfectInfoActivity extends BaseRxActivity<PerfectInfoPresenter> implements
        PerfectInfoContract.IPerfectInfoView {

    /**
     * Intent extra keys RegisterActivity uses when opening this screen; initView reads ACCOUNT and
     * PASSWORD to log in.
     */
    public static final String REGISTER_RESULT_BEAN = "register_result_bean";
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    @BindView(R.id.item_portrait)
    RelativeLayout item_portrait;
    @BindView(R.id.sdf_portrait)
    SimpleDraweeView sdf_portrait;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.et_invite_code)
    EditText et_invite_code;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.recyclerView_area)
    RecyclerView recyclerView_area;
    @BindView(R.id.rv_choose_area)
    RecyclerView rv_choose_area;

    /**
     * 地区列表的父id
     */
    private String areaParentId = "root";
    /**
     * Areas of the level currently shown in the drawer; onGetArea replaces its contents, and
     * because it backs the adapter each change is followed by notifyDataSetChanged.
     */
    private List<AreaBean> allAreas = new ArrayList<>();
    private PersonalAreaAdapter adapter;
    /**
     * Chosen area path: index 0 is the top level and the last item is the deepest choice; it backs
     * choosedAreaAdapter.
     */
    private List<AreaBean> chooseArea = new ArrayList<>();
    private PersonalChoosedAreaAdapter choosedAreaAdapter;
    /**
     * Unsubscribed in onDestroy when it has been set.
     */
    Subscription subscription;
    /**
     * Working copy cloned from CustomApplication.personalInfoBean on login success, so edits stay
     * out of the shared profile until the save succeeds.
     */
    private PersonalInfoBean personalInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String account = intent.getStringExtra(ACCOUNT);
        String password = intent.getStringExtra(PASSWORD);
        // The progress indicator stays up until onLoginSuccess or onLoginFailed hides it.
        showProgress();
        mPresenter.loginByAccount(account, password);
        adapter = new PersonalAreaAdapter(this, R.layout.item_personal_area, allAreas);
        initCommonRecyclerView(recyclerView_area);
        recyclerView_area.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_area.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps are only accepted while at most 4 areas are chosen, so the chain never
                // grows past 5 levels; further taps are ignored.
                if (chooseArea.size() <= 4){
                    // 同级已选的地区被替换，然后获取下面所有的地区
                    final AreaBean areaBean = allAreas.get(position);
                    // Example: with [Province A, City B] chosen and the list still showing B's
                    // siblings (same parentId), tapping City C replaces B to give [A, C]. If the
                    // list shows B's children, the parent differs and the tapped area is appended.
                    if (chooseArea.size() > 0){
                        AreaBean chooseBean = chooseArea.get(chooseArea.size() - 1);
                        if (chooseBean.getParentId().equals(areaBean.getParentId())){
                            chooseArea.remove(chooseArea.size() - 1);
                        }
                    }
                    chooseArea.add(allAreas.get(position));
                    choosedAreaAdapter.notifyDataSetChanged();
                    // Requests the children of the tapped area. onGetArea ignores an empty result,
                    // so at the lowest level the drawer keeps showing the same level and a second
                    // tap replaces the last choice.
                    mPresenter.getAreaList(areaBean.getAreaId());
                }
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
                // Example: with chain [A, B, C], deleting at position 1 reloads the children of
                // B's parent and removes items from the end until the size is 1, leaving [A].
                AreaBean areaBean = chooseArea.get(position);
                // 获取父id，然后移除自己及其下级
                String parentId = areaBean.getParentId();
                mPresenter.getAreaList(parentId);
                while (position <= chooseArea.size() - 1) {
                    chooseArea.remove(chooseArea.size() - 1);
                }
                choosedAreaAdapter.notifyDataSetChanged();
            }
        });
        rv_choose_area.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_choose_area.setAdapter(choosedAreaAdapter);

        // Locked closed so the drawer cannot be swiped open; only the area item opens it, and
        // confirm or back closes it.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected PerfectInfoPresenter createPresenter() {
        return new PerfectInfoPresenter();
    }

    @OnClick({R.id.item_portrait, R.id.item_area, R.id.tv_start_experience, R.id.tv_choose_area_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_portrait:
                showChosePicDialog();
                break;
            case R.id.item_area:
                drawer_layout.openDrawer(Gravity.END);
                // Loads the top level only when no areas are held yet, so reopening the drawer
                // shows the level last browsed.
                getAreaList(areaParentId);
                break;
            case R.id.tv_start_experience:
                prefectInfo();
                break;
            case R.id.tv_choose_area_confirm:
                // 确认地址
                drawer_layout.closeDrawers();
                // Example: chain [A, B] sets the text "A B " (the trailing space is trimmed by
                // prefectInfo). Only the deepest area's id is stored as the current area, and only
                // once login has produced personalInfoBean.
                if (chooseArea != null && chooseArea.size() > 0){
                    StringBuilder builder = new StringBuilder();
                    for (AreaBean area : chooseArea) {
                        builder.append(area.getName() + " ");
                    }
                    tv_area.setText(builder.toString());
                    if (personalInfoBean != null) {
                        personalInfoBean.setNowArea(chooseArea.get(chooseArea.size() - 1).getAreaId());
                    }
                }
                break;
        }
    }

    /**
     * Starting from areaParentId "root", this fetches only when allAreas is empty.
     */
    private void getAreaList(String parentId) {
        if (allAreas.size() == 0){
            // 加载第一级数据
            mPresenter.getAreaList(parentId);
        }
    }

    /**
     * Checks the nickname first and then the area text, showing a toast for the first one that is
     * missing. The invite code is sent trimmed, or as an empty string when blank.
     */
    private void prefectInfo() {
        String nickname = et_nickname.getText().toString().trim();
        String area = tv_area.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            UiUtil.showToast(R.string.please_input_nickname);
        } else if (TextUtils.isEmpty(area)) {
            UiUtil.showToast(R.string.tip_please_choose_area);
        } else {
            personalInfoBean.setNickName(nickname);
            showProgress(R.string.save_ing);
            mPresenter.saveUserInfo(personalInfoBean, TextUtils.isEmpty(et_invite_code
                    .getText().toString().trim()) ? "" : et_invite_code.getText().toString
                    ().trim());
        }
    }


    @Override
    public void onLoginSuccess() {
        LogUtils.i("登录成功");
        hideProgress();
        // Copies the application-wide profile so this screen's edits stay separate until the save
        // is confirmed.
        personalInfoBean = (PersonalInfoBean) CustomApplication.personalInfoBean.clone();
    }

    @Override
    public void onLoginFailed() {
        LogUtils.i("登录失败");
        hideProgress();
        UiUtil.showToast(R.string.login_failed);
        // On failure, opens the login screen and closes this one.
        commonStartActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onGetArea(List<AreaBean> areaBeanList) {
        // A null or empty result is ignored, so the previously shown level stays visible.
        if (areaBeanList != null && areaBeanList.size() != 0) {
            allAreas.clear();
            // 替换这个地区列表
            allAreas.addAll(areaBeanList);
            adapter.notifyDataSetChanged();
            recyclerView_area.scrollToPosition(0);
        }
    }

    @Override
    public void onSaveUserInfo() {
        hideProgress();
        UiUtil.showToast(R.string.save_success);
        // The shared profile is replaced with a clone of the edited copy only after the server
        // confirms the save.
        CustomApplication.personalInfoBean = (PersonalInfoBean) personalInfoBean.clone();
        commonStartActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onSaveUserInfoError() {
        hideProgress();
        UiUtil.showToast(R.string.save_fail);
    }

    @Override
    public void onUploadImage(UploadImageBean uploadImageBean) {
        // Serializes only the first element of the upload result and wraps it in brackets, giving
        // a one-element JSON array string. That same string builds the preview URL and is stored
        // as the avatar.
        String avatar = GsonUtils.parseClassToJson(uploadImageBean.getData().get(0));
        StringBuilder builder = new StringBuilder("[").append(avatar).append("]");
        LogUtils.i("上传头像：" + builder.toString());
        sdf_portrait.setImageURI(ImageUtils.getProtraitUrl(builder.toString()));
        personalInfoBean.setAvatar(builder.toString());
        UiUtil.showToast(R.string.upload_success);
    }

    @Override
    public void onUploadImageFailed() {
        UiUtil.showToast(R.string.upload_fail);
    }

    @Override
    protected void onChoosePicResult(String file, Uri uri) {
        super.onChoosePicResult(file, uri);
        LogUtils.i("filePath" + file);
        // Uploads the chosen file; the result comes back through onUploadImage or
        // onUploadImageFailed.
        mPresenter.uploadImage(file);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open area drawer before it leaves the screen.
        if (drawer_layout.isDrawerOpen(Gravity.END)){
            drawer_layout.closeDrawers();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
