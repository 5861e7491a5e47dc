/*
 * Pages through scene cards built in code, one TextView per scene with its picture above the
 * title; no layout is inflated.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;

import java.util.List;

/**
 * 创建商圈第二步-场景卡片: one page per scene, its picture (drawable img_scene_home_<id>, as on the
 * home screen) with the scene title below.
 */
public class CreateCircleStep2Adapter extends PagerAdapter {
    private final Context context;
    private final List<CircleSence> datas;

    public CreateCircleStep2Adapter(Context context, List<CircleSence> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CircleSence sence = datas.get(position);
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(sence.getSceneTitle());
        // The drawable is looked up by name at run time. Scene id 3 maps to img_scene_home_3, and
        // a missing drawable gives 0, which leaves the page with its title only.
        int resId = context.getResources().getIdentifier("img_scene_home_" + sence.getId(), "drawable", context.getPackageName());
        page.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        // The pager shows only what instantiateItem adds to the container; destroyItem removes the
        // same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
