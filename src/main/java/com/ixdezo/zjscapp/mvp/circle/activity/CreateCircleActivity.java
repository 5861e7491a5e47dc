/*
 * Walks the user through creating a circle in three steps and then shows a success page. Step one
 * takes a name and a protocol checkbox, step two picks a scene from a paging carousel, and step
 * three takes an optional logo and an introduction. The field currentStep (1 to 4) drives
 * setCurrentStep, which swaps the visible layout and the step indicator icons and colours. The
 * done button uploads a chosen logo first and creates the circle in onUploadImage, or creates it
 * at once with an empty logo string. Presenter callbacks move the page to the success state or
 * show an error toast.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.CreateCircleStep2Adapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.mvp.circle.contract.CreateCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;
import com.ixdezo.zjscapp.mvp.circle.presenter.CreateCirclePresenter;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.utils.wrapper.MyTextWatcher;
import com.ixdezo.zjscapp.widget.DrawableTextView;
import com.ixdezo.zjscapp.widget.MyEmojiEditText;
import com.ixdezo.zjscapp.widget.circleindicator.CircleIndicator;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observer;

/**
 * 创建商圈
 */
public class CreateCircleActivity extends BaseRxActivity<CreateCirclePresenter> implements
        CreateCircleContract.ICreateCircleView {

    @BindView(R.id.checkbox_protocol)
    CheckBox checkbox_protocol;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.et_circle_name)
    MyEmojiEditText et_circle_name;
    @BindView(R.id.et_introduce_circle)
    MyEmojiEditText et_introduce_circle;
    @BindView(R.id.iv_clear_text)
    ImageView iv_clear_text;
    @BindView(R.id.layout_create_success)
    View layout_create_success;
    @BindView(R.id.layout_step_1)
    View layout_step_1;
    @BindView(R.id.layout_step_2)
    View layout_step_2;
    @BindView(R.id.layout_step_3)
    View layout_step_3;
    @BindView(R.id.iv_circle_logo)
    SimpleDraweeView sdf_circle_logo;
    @BindView(R.id.tv_circle_introduce)
    TextView tv_circle_introduce;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindView(R.id.step3_circle_name)
    TextView tv_circle_name3;
    @BindView(R.id.tv_circle_name_tip)
    TextView tv_circle_name_tip;
    @BindView(R.id.tv_done)
    TextView tv_done;
    @BindView(R.id.tv_introduce_left)
    TextView tv_introduce_left;
    @BindView(R.id.tv_set_photo_tip)
    TextView tv_set_photo_tip;
    @BindView(R.id.tv_step_1)
    DrawableTextView tv_step_1;
    @BindView(R.id.tv_step_2)
    DrawableTextView tv_step_2;
    @BindView(R.id.tv_step_3)
    DrawableTextView tv_step_3;
    @BindView(R.id.tv_success_circle_detail)
    TextView tv_success_circle_detail;
    @BindView(R.id.tv_success_circle_name)
    TextView tv_success_circle_name;
    @BindView(R.id.tv_success_circle_scene)
    TextView tv_success_circle_scene;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Progress marker read by setCurrentStep and onBackPressed: 1 is the name step, 2 is the scene
     * step, 3 is the logo and introduction step, and 4 is the success page.
     */
    private int currentStep = 1;
    /**
     * Only sceneId starts as an empty string; the other three start null and are filled by
     * verifyStep1, onChoosePicResult and createFinish.
     */
    private String circleName, circleLogo, introduction, sceneId = "";
    private List<CircleSence> mDatas;
    private CreateCircleStep2Adapter step2Adapter;
    /**
     * Pager position of the scene passed in through the intent; -1 means no match was found, so
     * initViewPager leaves the pager on its first page.
     */
    private int currIndex = -1;
    private int unSelectColor, selectColor;
    private String sceneTitle, circleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_circle;
    }

    @Override
    protected void initView() {
        // The tip string is parsed as HTML so markup inside the resource is rendered.
        tv_circle_name_tip.setText(Html.fromHtml(getString(R.string.input_circle_name_tip)));
        if (getIntent() != null) {
            // A scene id may arrive from the caller; getStringExtra gives null when it is absent,
            // which updateScene treats the same as empty through TextUtils.isEmpty.
            sceneId = getIntent().getStringExtra("sceneId");
        }
        // Requests the scene list from the presenter; updateScene is the view callback that takes
        // a scene list and builds the pager.
        mPresenter.getSecenData();
        // The counter shows 200 minus the current length, so 35 typed characters show 165; this
        // only displays the count and does not limit input.
        tv_introduce_left.setText(getString(R.string.left_input_text_count, String.valueOf(200)));
        et_introduce_circle.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    tv_introduce_left.setText(getString(R.string.left_input_text_count, String.valueOf(200)));
                } else {
                    tv_introduce_left.setText(getString(R.string.left_input_text_count, String.valueOf(200 - s.length())));
                }
            }
        });
        // throttleFirst drops extra taps within one second, so a quick double tap triggers
        // createFinish only once.
        RxView.clicks(tv_done).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.toString());
            }

            @Override
            public void onNext(Object o) {
                createFinish();
            }
        });
    }

    @Override
    protected CreateCirclePresenter createPresenter() {
        return new CreateCirclePresenter();
    }


    @Override
    public void onUploadImage(UploadImageBean uploadImageBean) {
        // Only the first uploaded image is used; it is serialised to JSON and wrapped in brackets,
        // giving a one-element JSON array string as the logo argument.
        String logo = GsonUtils.parseClassToJson(uploadImageBean.getData().get(0));
        StringBuilder logoStr = new StringBuilder().append("[").append(logo).append("]");
        LogUtils.i("上传商圈logo：" + logoStr.toString());
        int viewPagerIndex = viewPager.getCurrentItem();
        // Reads the scene from the pager's current page rather than trusting sceneId, which relies
        // on mDatas having been set by updateScene.
        sceneId = mDatas.get(viewPagerIndex).getId();
        mPresenter.createCircle(circleName, sceneId, logoStr.toString(), introduction);
    }

    @Override
    public void onUploadImageFailed() {

    }

    @Override
    public void createCircleSuccess(String circleId) {
        // Moving to step 4 shows the success page; the stored circleId is later passed to the
        // invite and settings screens.
        currentStep = 4;
        this.circleId = circleId;
        setCurrentStep();
    }

    @Override
    public void createCircleFail(String error) {
        UiUtil.showToast(error);
    }

    @Override
    public void updateScene(List<CircleSence> list) {
        mDatas = list;
        // If no scene id was passed in, the first pass sets sceneId to item 0's id without setting
        // currIndex, and later passes compare against that id. For example, with ids A, B, C and
        // an incoming "B", currIndex becomes 1 and the introduction and title come from B.
        if (mDatas.size() >0 ) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (TextUtils.isEmpty(sceneId)) {
                    sceneId = mDatas.get(0).getId();
                    tv_circle_introduce.setText(mDatas.get(0).getSceneIntroduction());
                    sceneTitle = mDatas.get(0).getSceneTitle();
                } else {
                    if (sceneId.equals(mDatas.get(i).getId())) {
                        currIndex = i;
                        tv_circle_introduce.setText(mDatas.get(i).getSceneIntroduction());
                        sceneTitle = mDatas.get(i).getSceneTitle();
                    }
                }

            }
        }
        // Runs even for an empty list, so the pager and indicator are always attached.
        initViewPager();
    }

    private void initViewPager() {
        // 获取屏幕宽度
        int mWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Each side gets a fifth of the screen width as padding, so on a 1080 px screen the centre
        // page is 648 px wide with 216 px of each neighbour visible.
        int mWidthPadding = mWidth / 5;
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPadding(mWidthPadding, 0, mWidthPadding, 0);
        // Without this the neighbouring pages would be clipped by the padding and the carousel
        // peek would not show.
        viewPager.setClipToPadding(false);
        step2Adapter = new CreateCircleStep2Adapter(this, mDatas);
        viewPager.setAdapter(step2Adapter);
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
        if (currIndex != -1) {
            viewPager.setCurrentItem(currIndex);
        }
        // Registers the indicator as an observer of the adapter's data set, then binds it to the
        // pager so its dots follow the page position.
        step2Adapter.registerDataSetObserver(circleIndicator.getDataSetObserver());
        circleIndicator.setViewPager(viewPager);

    }

    /**
     * 控制场景描述的切换
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Keeps sceneId, the title shown on the success page and the introduction text in step
         * with the page the user lands on.
         */
        @Override
        public void onPageSelected(int position) {
            tv_circle_introduce.setText(mDatas.get(position).getSceneIntroduction());
            sceneTitle = mDatas.get(position).getSceneTitle();
            sceneId = mDatas.get(position).getId();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    protected void initData() {
        // These two colours are read by setCurrentStep to highlight the active step; initData must
        // run before the first step change.
        unSelectColor = ContextCompat.getColor(this, R.color.global_text_color_middle);
        selectColor = ContextCompat.getColor(this, R.color.global_blue);

    }

    @OnClick({R.id.iv_clear_text, R.id.rl_set_circle_logo, R.id.tv_step1_next,
            R.id.tv_step2_next, R.id.tv_set_default_logo, R.id.tv_step2_skip,
            R.id.invite_member_now, R.id.tv_circle_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_text:
                et_circle_name.setText("");
                break;
            case R.id.rl_set_circle_logo:
                showChosePicDialog();
                break;
            case R.id.tv_set_default_logo:
                setDefaultLogo();
                break;
            case R.id.tv_step1_next:
                verifyStep1();
                break;
            // Skipping falls through into the next-step case, so both buttons move to step 3 in
            // the same way.
            case R.id.tv_step2_skip:
                // 与下一步相同
            case R.id.tv_step2_next:
                currentStep = 3;
                setCurrentStep();
                break;
            case R.id.invite_member_now:
                Intent shareIntent = new Intent(this, InviteCircleMemberActivity.class);
                shareIntent.putExtra("circleId", circleId);
                // Both exits finish this activity after starting the target, so back from there
                // does not return to the finished creation flow.
                commonStartActivity(shareIntent);
                finish();
                break;
            case R.id.tv_circle_setting:
                Intent circleSettingIntent = new Intent(this, CircleSettingActivity.class);
                circleSettingIntent.putExtra("circleId", circleId);
                commonStartActivity(circleSettingIntent);
                finish();
                break;
        }
    }

    /**
     * A non-empty circleLogo means a picture was chosen: the presenter uploads it and creation
     * continues in onUploadImage. Otherwise the circle is created now with an empty logo string
     * and the sceneId set by the pager.
     */
    private void createFinish() {
        introduction = et_introduce_circle.getText().toString().trim();
        if (!TextUtils.isEmpty(circleLogo)) {
            LogUtils.e("自定義圖片");
            mPresenter.uploadImage(circleLogo);
        } else {
            LogUtils.e("默認");
            mPresenter.createCircle(circleName, sceneId, "", introduction);
        }
    }

    private void setDefaultLogo() {
        // Clearing the path makes createFinish take the default branch, so no upload happens.
        circleLogo = "";
        tv_set_photo_tip.setVisibility(View.GONE);
        sdf_circle_logo.setBackground(null);
        sdf_circle_logo.setImageResource(R.drawable.icon_circle_default);
    }

    @Override
    protected void onChoosePicResult(String path, Uri result) {
        tv_set_photo_tip.setVisibility(View.GONE);
        sdf_circle_logo.setBackground(null);
        // Only the file path is kept for the later upload; the Uri is used just for the preview.
        circleLogo = path;
        sdf_circle_logo.setImageURI(result);
    }

    /**
     * 校验第一步并且做下一步处理
     */
    private void verifyStep1() {
        // The name is trimmed before the check, so a name of spaces only counts as empty; the
        // protocol must be checked before step 2 opens.
        if (TextUtils.isEmpty(et_circle_name.getText().toString().trim())) {
            UiUtil.showToast(R.string.create_circle_error_tip1);
        } else if (!checkbox_protocol.isChecked()) {
            UiUtil.showToast(R.string.create_circle_error_tip2);
        } else {
            circleName = et_circle_name.getText().toString().trim();
            currentStep = 2;
            setCurrentStep();
        }
    }

    /**
     * 设置当前进度
     */
    private void setCurrentStep() {
        // Any value other than 2, 3 or 4 falls to the default branch, which draws step 1;
        // onBackPressed relies on this when it counts down from 2 to 1.
        switch (currentStep) {
            case 2:
                tv_step_1.setTextColor(unSelectColor);
                tv_step_2.setTextColor(selectColor);
                tv_step_3.setTextColor(unSelectColor);
                tv_circle_name.setText(circleName);
                visible(layout_step_2);
                gone(layout_step_1, layout_step_3);
                setTextDrawableTop(tv_step_1, R.drawable.create_circle_icon_successful);
                setTextDrawableTop(tv_step_2, R.drawable.create_circle_sel_step2);
                setTextDrawableTop(tv_step_3, R.drawable.create_circle_nor_step3);
                break;
            case 3:
                tv_step_1.setTextColor(unSelectColor);
                tv_step_2.setTextColor(unSelectColor);
                tv_step_3.setTextColor(selectColor);
                tv_circle_name3.setText(circleName);
                visible(layout_step_3);
                gone(layout_step_1, layout_step_2);
                setTextDrawableTop(tv_step_1, R.drawable.create_circle_icon_successful);
                setTextDrawableTop(tv_step_2, R.drawable.create_circle_icon_successful);
                setTextDrawableTop(tv_step_3, R.drawable.create_circle_sel_step3);
                break;
            case 4:
                tv_step_1.setTextColor(unSelectColor);
                tv_step_2.setTextColor(unSelectColor);
                tv_step_3.setTextColor(unSelectColor);
                visible(layout_create_success);
                gone(layout_step_1, layout_step_2, layout_step_3);
                tv_success_circle_name.setText(circleName);
                tv_success_circle_scene.setText(sceneTitle);
                tv_success_circle_detail.setText(introduction);
                setTextDrawableTop(tv_step_1, R.drawable.create_circle_icon_successful);
                setTextDrawableTop(tv_step_2, R.drawable.create_circle_icon_successful);
                setTextDrawableTop(tv_step_3, R.drawable.create_circle_icon_successful);
                break;
            default:
                tv_step_1.setTextColor(selectColor);
                tv_step_2.setTextColor(unSelectColor);
                tv_step_3.setTextColor(unSelectColor);
                visible(layout_step_1);
                gone(layout_step_2, layout_step_3);
                setTextDrawableTop(tv_step_1, R.drawable.create_circle_sel_step1);
                setTextDrawableTop(tv_step_2, R.drawable.create_circle_nor_step2);
                setTextDrawableTop(tv_step_3, R.drawable.create_circle_nor_step3);
                break;
        }
    }

    private void setTextDrawableTop(DrawableTextView target, int drawableTop) {
        Drawable drawable = getResources().getDrawable(drawableTop);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to the size
        // the DrawableTextView reports; without bounds the icon would draw at zero size.
        drawable.setBounds(0, 0, target.getDrawableWidth(), target.getDrawableHeight());
        target.setCompoundDrawables(null, drawable, null, null);
        target.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Steps 2 and 3 go back one step inside the activity. Step 1 closes the screen, and step 4
        // also closes it, so a created circle cannot be returned to the form.
        if (currentStep == 1 || currentStep == 4) {
            super.onBackPressed();
        } else {
            currentStep--;
            setCurrentStep();
        }
    }

    /**
     * 点击控件隐藏输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down, if the focused view is an EditText and the touch lands outside it, the
        // soft keyboard is hidden before the event is passed on normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For a field
            // at left 40, top 300, 1000 wide and 120 high, a touch at (500, 450) fails y < 420 and
            // returns true.
            return !(event.getX() > left) || !(event.getX() < right) ||
                    !(event.getY() > top) || !(event.getY() < bottom);
        }
        // A focused view that is not an EditText, or no focused view, never hides the keyboard.
        return false;
    }
}
