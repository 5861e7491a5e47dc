/*
 * Shows and edits one member's settings in one circle: nickname, phone, address, the circle's info
 * and scene, and its relation image. The presenter reloads these on every resume, and
 * initCommonItem spreads them into fields and views. Address picking runs in an end-side drawer
 * with two lists. allAreas holds the options at the level being shown, and chooseArea holds the
 * path picked so far from the top level down. Picking adds to the path and loads children,
 * deleting cuts the path back, and confirming sends the last id. A chosen relation image is
 * uploaded, then saved through changeCircleInfo.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.PersonalAreaAdapter;
import com.ixdezo.zjscapp.adapter.PersonalChoosedAreaAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleSettingContract;
import com.ixdezo.zjscapp.mvp.circle.presenter.CircleSettingPresenter;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.CommonItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The view side of CircleSettingContract; the presenter fetches data and calls back into
 * initCommonItem, onGetArea, memberArea, onExit and updateAddress.
 */
public class CircleSettingActivity extends BaseRxActivity<CircleSettingPresenter> implements CircleSettingContract.ICircleSettingView {

    @BindView(R.id.item_my_circle_nickname)
    CommonItem item_my_circle_nickname;
    @BindView(R.id.item_my_tel_number)
    CommonItem item_my_tel_number;
    @BindView(R.id.item_circle_base_info)
    CommonItem item_circle_base_info;
    @BindView(R.id.item_scene)
    CommonItem item_scene;
    @BindView(R.id.item_relation)
    RelativeLayout item_relation;
    @BindView(R.id.item_my_address)
    CommonItem item_my_address;
    @BindView(R.id.circle_relation)
    SimpleDraweeView circle_relation;
    @BindView(R.id.tv_exit_circle)
    TextView tv_exit_circle;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.recyclerView_area)
    RecyclerView recyclerView_area;
    @BindView(R.id.rv_choose_area)
    RecyclerView rv_choose_area;
    @BindView(R.id.checkbox_put_circle_to_dest)
    CheckBox checkbox_put_circle_to_dest;

    /**
     * Intent extra key read in initView; circleId stays null when a caller does not supply it.
     */
    public static final String CIRCLE_ID = "circleId";
    String circleId;
    /**
     * Filled by initCommonItem from the server response and forwarded as extras to the edit
     * screens and the image save.
     */
    String nickName;
    String phoneNum;
    String sceneId;
    String circleName;
    String circleLogo;
    String circleIntro;
    /**
     * Image reference from applicationDiagram; it is both shown and forwarded as "circlediagram".
     */
    private String relation;
    /**
     * Per initCommonItem, "1" is creator, "2" admin, "3" ordinary member; other values change
     * nothing on screen.
     */
    private String role;

    /**
     * Options of the level shown in the drawer, replaced as a whole by each non-empty onGetArea.
     */
    private List<AreaBean> allAreas = new ArrayList<>();
    /**
     * Picked path ordered from top level down; its last element is the area id sent on confirm and
     * to the edit screens.
     */
    private List<AreaBean> chooseArea = new ArrayList<>();
    private PersonalAreaAdapter adapter;
    private PersonalChoosedAreaAdapter choosedAreaAdapter;
    /**
     * Parent id used to load the drawer when it opens; "root" until memberArea or updateAddress
     * sets it to the parent of the deepest picked area.
     */
    private String areaParentId = "root";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_setting;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once in initView means coming back from an edit screen
        // refreshes the shown values.
        mPresenter.getCircleInfo(circleId);
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra(CIRCLE_ID)) {
            circleId = getIntent().getStringExtra(CIRCLE_ID);
        }
        adapter = new PersonalAreaAdapter(this, R.layout.item_personal_area, allAreas);
        initCommonRecyclerView(recyclerView_area);
        recyclerView_area.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_area.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The check is size <= 4, so a fifth pick is still accepted; with five picked,
                // taps are ignored until one is deleted.
                if (chooseArea.size() <= 4) {   //最多只允许选择五级地址信息
                    AreaBean areaBean = allAreas.get(position);
                    //同一级再次点击时不添加，而是替换
                    if (chooseArea.size() > 0) {
                        AreaBean lastChooseBean = chooseArea.get(chooseArea.size() - 1);
                        // A shared parent means the tap is a sibling of the last pick, so it
                        // replaces it; e.g. path [A, B], tapping C with B's parent gives [A, C].
                        if (lastChooseBean.getParentId().equals(areaBean.getParentId())) {
                            LogUtils.i("替换");
                            chooseArea.remove(chooseArea.size() - 1);
                        }
                    }
                    chooseArea.add(allAreas.get(position));
                    choosedAreaAdapter.notifyDataSetChanged();
                    // Loads the tapped area's children; if none come back, onGetArea keeps the old
                    // list, so further taps at that leaf level hit the sibling rule.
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
                //把该项及后面的都删除，并重新加载该级地址列表
                AreaBean areaBean = chooseArea.get(position);
                // Reloads the level the deleted item belonged to, so the user can pick again at
                // that depth.
                String parentId = areaBean.getParentId();
                mPresenter.getAreaList(parentId);
                // Pops from the end until size equals position; e.g. size 4 and position 1 removes
                // indices 3, 2 and 1, leaving one item.
                while (position <= chooseArea.size() - 1) {
                    chooseArea.remove(chooseArea.size() - 1);
                }
                choosedAreaAdapter.notifyDataSetChanged();
            }
        });
        rv_choose_area.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_choose_area.setAdapter(choosedAreaAdapter);
        //禁止手势打开DrawLayout
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * One handler for all these views, chosen by view id.
     */
    @OnClick({R.id.item_my_circle_nickname, R.id.item_my_tel_number, R.id.item_my_address,
            R.id.item_circle_base_info, R.id.tv_exit_circle, R.id.circle_relation, R.id.item_scene, R.id.tv_choose_area_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_my_circle_nickname:
                // Stays empty when no area is picked, and is then sent as the address extra.
                String s = "";
                //更改昵称时，需要传入地址id
                if (chooseArea.size() > 0) {
                    s = chooseArea.get(chooseArea.size() - 1).getAreaId();
                }
                Intent nicknameIntent = new Intent(this, CircleMemberlInfoEditActivity.class);
                nicknameIntent.putExtra("edit_from", nickName);
                // The nickname and phone intents carry the same extras; only from_where (1 here, 2
                // for phone) and edit_from differ.
                nicknameIntent.putExtra("from_where", 1);
                nicknameIntent.putExtra("circle_id", circleId);
                nicknameIntent.putExtra("circle_nickname", nickName);
                nicknameIntent.putExtra("circle_mobile", phoneNum);
                nicknameIntent.putExtra("circle_member_address", s);
                commonStartActivity(nicknameIntent);
                break;
            case R.id.item_my_address:
                // Drawer gestures are locked in initView, so this is the only way it opens; it
                // loads the level under areaParentId.
                drawer_layout.openDrawer(Gravity.END);
                mPresenter.getAreaList(areaParentId);
                break;
            case R.id.item_my_tel_number:
                String addressId = "";
                //更改手机号时，需要传入地址id
                if (chooseArea.size() > 0) {
                    addressId = chooseArea.get(chooseArea.size() - 1).getAreaId();
                }
                Intent phoneIntent = new Intent(this, CircleMemberlInfoEditActivity.class);
                phoneIntent.putExtra("edit_from", phoneNum);
                phoneIntent.putExtra("from_where", 2);
                phoneIntent.putExtra("circle_id", circleId);
                phoneIntent.putExtra("circle_nickname", nickName);
                phoneIntent.putExtra("circle_mobile", phoneNum);
                phoneIntent.putExtra("circle_member_address", addressId);
                commonStartActivity(phoneIntent);
                break;
            case R.id.item_circle_base_info:
                //商圈基本信息
                Intent circleInfontent = new Intent(this, CircleInfoActivity.class);
                circleInfontent.putExtra("circle_id", circleId);
                circleInfontent.putExtra("circle_name", circleName);
                circleInfontent.putExtra("circle_logo", circleLogo);
                circleInfontent.putExtra("circle_intro", circleIntro);
                // The image reference travels under "circlediagram", the same key the scene screen
                // gets.
                circleInfontent.putExtra("circlediagram", relation);
                circleInfontent.putExtra("sceneId", sceneId);
                commonStartActivity(circleInfontent);
                break;
            case R.id.item_scene:
                Intent sceneIntent = new Intent(this, CircleSenceEditActivity.class);
                sceneIntent.putExtra("circleId", circleId);
                sceneIntent.putExtra("sceneId", sceneId);
                sceneIntent.putExtra("circlediagram", relation);
                sceneIntent.putExtra("circleintro", circleIntro);
                sceneIntent.putExtra("circlelogo", circleLogo);
                sceneIntent.putExtra("circlename", circleName);
                commonStartActivity(sceneIntent);
                break;
            case R.id.circle_relation:
                //应用关系图
                showChosePicDialog();
                break;
            case R.id.tv_exit_circle:
                //退出商圈
                mPresenter.exitCircle(role, circleId);
                break;
            case R.id.tv_choose_area_confirm:
                // The drawer closes even when nothing is picked; the address is sent only when the
                // path is non-empty.
                drawer_layout.closeDrawers();
                if (chooseArea != null && chooseArea.size() > 0) {
                    String areaId = chooseArea.get(chooseArea.size() - 1).getAreaId();
                    mPresenter.updateAddress(circleId, areaId, nickName, phoneNum);
                }
                break;
        }


    }


    @Override
    protected CircleSettingPresenter createPresenter() {
        return new CircleSettingPresenter();
    }


    @Override
    public void initCommonItem(HashMap<String, String> response) {
        //我在该商圈中的信息
        nickName = response.get("nickname");
        phoneNum = response.get("phone");
        sceneId = response.get("sceneId");

        // Circle-level values are stored here so they can be passed on to the edit screens and
        // changeCircleInfo.
        circleName = response.get("circleName");
        circleLogo = response.get("circleLogo");
        circleIntro = response.get("circleIntro");
        role = response.get("role");
        relation = response.get("applicationDiagram");

        item_my_circle_nickname.setRightText(nickName);
        item_my_tel_number.setRightText(phoneNum);
        circle_relation.setImageURI(ImageUtils.getDownloadUrlFromAvatar(relation));
        // Creator and admin both see the info, scene and relation rows; only the button text
        // differs between them.
        if ("1".equals(role)) {
            //商圈创建人
            tv_exit_circle.setText("解散商圈");
            item_circle_base_info.setVisibility(View.VISIBLE);
            item_scene.setVisibility(View.VISIBLE);
            item_relation.setVisibility(View.VISIBLE);

        } else if ("2".equals(role)) {
            //管理员
            tv_exit_circle.setText("退出商圈");
            item_circle_base_info.setVisibility(View.VISIBLE);
            item_scene.setVisibility(View.VISIBLE);
            item_relation.setVisibility(View.VISIBLE);
        } else if ("3".equals(role)) {
            //普通成员
            tv_exit_circle.setText("退出商圈");
            item_circle_base_info.setVisibility(View.GONE);
            item_scene.setVisibility(View.GONE);
            item_relation.setVisibility(View.GONE);
        }
        // The title is the circle name, set after any role branch or none.
        setTitleCenter(circleName);

    }


    /**
     * 获取地址
     */
    @Override
    public void onGetArea(List<AreaBean> areaBeanList) {
        hideProgress();
        // An empty or null result leaves the current list in place, which is how the deepest level
        // stays visible.
        if (areaBeanList == null || areaBeanList.size() == 0) {
            return;
        }
        //倒序
        allAreas.clear();
        // Reverses the caller's list in place before copying it into allAreas.
        Collections.reverse(areaBeanList);
        allAreas.addAll(areaBeanList);
        adapter.notifyDataSetChanged();
        // Jumps back to the top, since the list now holds a different level.
        recyclerView_area.scrollToPosition(0);
    }

    /**
     * 商圈成员地址
     *
     * @param areaBeanList 成员已选的各级地址
     */
    @Override
    public void memberArea(List<AreaBean> areaBeanList) {
        // Each name is followed by a space, so the label ends with a trailing space.
        StringBuilder address = new StringBuilder();
        for (AreaBean bean : areaBeanList) {
            address.append(bean.getName()).append(" ");
        }
        item_my_address.setRightText(address.toString());
        // The drawer will open at the level of the deepest saved area, showing its siblings.
        areaParentId = areaBeanList.get(areaBeanList.size() - 1).getParentId();
        chooseArea.clear();
        // Replaces the local path with the saved one, so deletes and confirms start from what the
        // server has.
        chooseArea.addAll(areaBeanList);
        choosedAreaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExit(String str) {
        UiUtil.showToast(str);
        // Finishes each open activity whose simple class name is MyCircleDetailActivity, then this
        // screen.
        for (Activity activity : CustomApplication.activityList) {
            if (activity.getClass().getSimpleName().equals("MyCircleDetailActivity")) {
                activity.finish();
            }
        }
        finish();
    }


    @Override
    public void updateAddress() {
        // Builds the label from the local chooseArea, not from a server reply, and moves
        // areaParentId to the new deepest level.
        if (null != chooseArea && chooseArea.size() > 0) {
            StringBuilder result = new StringBuilder();
            for (AreaBean areaBean : chooseArea) {
                result.append(areaBean.getName() + " ");
            }
            item_my_address.setRightText(result.toString());
            areaParentId = chooseArea.get(chooseArea.size() - 1).getParentId();
        } else {
            // An empty path clears the label and leaves areaParentId unchanged.
            item_my_address.setRightText("");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; picked images arrive through onChoosePicResult.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onChoosePicResult(String path, Uri uri) {
        super.onChoosePicResult(path, uri);
        LogUtils.i("filePath" + path);
        showProgress(R.string.upload_ing);
        // The string code is passed as is; the upload result arrives through onSuccess or onFail.
        ImageUtils.uploadImage(path, "101002", new ImageUtils.UploadImageResult() {
            @Override
            public void onSuccess(UploadImageBean uploadImageBean) {
                hideProgress();
                // Only the first uploaded item is used; wrapping it in brackets makes a
                // one-element JSON array, the form both shown and saved.
                String avatar = GsonUtils.parseClassToJson(uploadImageBean.getData().get(0));
                StringBuilder avatarStr = new StringBuilder("[").append(avatar).append("]");
                LogUtils.i("上传应用关系图：   " + avatarStr.toString());
                circle_relation.setImageURI(ImageUtils.getProtraitUrl(avatarStr.toString()));
                //修改商圈信息接口
                HttpUtils.changeCircleInfo(circleId, circleLogo, circleName, circleIntro, sceneId,
                        avatarStr.toString(), new MyStringCallBack() {
                            @Override
                            public void onResponse(String response, int id) {
                                // Success means the response text has no "error" substring; both
                                // outcomes are reported through showError.
                                if (!response.contains("error")) {
                                    showError("修改成功");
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


}
