/*
 * Edits the scene of an existing circle. It reads the circle's current fields from the intent,
 * loads all scenes from the server, shows them as pages, and saves the shown scene together with
 * the unchanged fields. initView starts the load. Only a response that parses to a non-empty list
 * calls initViewPager, so the pager callbacks and currentItem always see a filled mDatas. sceneId
 * starts as the passed-in scene and is replaced by whichever page is shown; clickSave sends it.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.CreateCircleStep2Adapter;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.circleindicator.CircleIndicator;

import java.util.List;

import okhttp3.Call;

public class CircleSenceEditActivity extends BaseActivity {
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.circleIndicator)
    CircleIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_circle_introduce)
    TextView tv_intro;
    private CreateCircleStep2Adapter step2Adapter;
    private List<CircleSence> mDatas;
    /**
     * An extra missing from the intent leaves its field null, and clickSave sends it that way.
     */
    private String circleId, sceneId, circleLogo, circleName, circleIntro, applicationDiagram;//applicationDiagram,保存的形象图
    /**
     * Extra keys callers use when starting this activity; initView reads each one only if it is
     * present.
     */
    public static final String CIRCLEID = "circleId";
    public static final String SCENEID = "sceneId";
    public static final String CIRCLELOGO = "circlelogo";
    public static final String CIRCLENAME = "circlename";
    public static final String CIRCLEINTRO = "circleintro";
    public static final String CIRCLEDIAGRAM = "circlediagram";

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(CIRCLEID)) {
                circleId = intent.getStringExtra(CIRCLEID);
            }
            if (intent.hasExtra(SCENEID)) {
                sceneId = intent.getStringExtra(SCENEID);
            }
            if (intent.hasExtra(CIRCLELOGO)) {
                circleLogo = intent.getStringExtra(CIRCLELOGO);
            }
            if (intent.hasExtra(CIRCLENAME)) {
                circleName = intent.getStringExtra(CIRCLENAME);
            }
            if (intent.hasExtra(CIRCLEINTRO)) {
                circleIntro = intent.getStringExtra(CIRCLEINTRO);
            }
            if (intent.hasExtra(CIRCLEDIAGRAM)) {
                applicationDiagram = intent.getStringExtra(CIRCLEDIAGRAM);
            }

        }
        getSecenData();
    }

    private void initViewPager() {
        // Each side gets one fifth of the width as padding, and clipping is turned off, so
        // neighbouring pages show at the edges. Example: a 1080 px wide screen gives 216 px per
        // side and a 648 px centre page.
        int mWidth = getWindowManager().getDefaultDisplay().getWidth();
        int mWidthPadding = mWidth / 5;
        // Keeps up to three pages on each side of the current page created, so swiping through the
        // neighbours does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPadding(mWidthPadding, 0, mWidthPadding, 0);
        viewPager.setClipToPadding(false);
        step2Adapter = new CreateCircleStep2Adapter(CircleSenceEditActivity.this, mDatas);
        viewPager.setAdapter(step2Adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tv_intro.setText(mDatas.get(position).getSceneIntroduction());
                sceneId = mDatas.get(position).getId();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator observes the adapter so its dot count follows the data; it is attached to
        // the pager afterwards.
        step2Adapter.registerDataSetObserver(indicator.getDataSetObserver());
        indicator.setViewPager(viewPager);
        // Opens on the page of the passed-in scene. If that scene is missing from the list, or
        // none was passed, it falls back to page 0.
        int position = currentItem() != -1 ? currentItem() : 0;
        viewPager.setCurrentItem(position);
        // The intro and sceneId are set here directly, so they match the first page even when no
        // page-change callback fires for it.
        tv_intro.setText(mDatas.get(position).getSceneIntroduction());
        sceneId = mDatas.get(position).getId();
    }

    public void getSecenData() {
        HttpUtils.getCircleScenes(new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                // The response body is parsed as a JSON array of scenes; a null or empty result
                // leaves the pager unbuilt and sceneId unchanged.
                mDatas = GsonUtils.parseJsonArrayWithGson(response, CircleSence.class);
                if (mDatas != null && mDatas.size() > 0) {
                    initViewPager();
                }
            }
        });
    }

    /**
     * Linear scan that returns the first index whose id equals sceneId, or -1. TextUtils.equals
     * lets a null sceneId match only a null id.
     */
    private int currentItem() {
        int index = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (TextUtils.equals(sceneId, mDatas.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @OnClick(R.id.tv_save)
    void clickSave() {
        // Every field is sent back; on this screen only sceneId can differ from what the intent
        // supplied.
        HttpUtils.changeCircleInfo(circleId, circleLogo, circleName, circleIntro, sceneId, applicationDiagram, new MyStringCallBack() {
            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("根据商圈ID等修改商圈信息 = " + s);
                // Success is judged only by the response text not containing "error"; the screen
                // closes only on success.
                if (!s.contains("error")) {
                    UiUtil.showToast("修改成功");
                    CircleSenceEditActivity.this.finish();
                } else {
                    UiUtil.showToast("修改失败");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_circle_sence;
    }


}
