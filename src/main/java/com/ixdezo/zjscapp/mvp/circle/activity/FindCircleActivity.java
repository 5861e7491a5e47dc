/*
 * Hosts a FindFragment configured from the launching intent. initView copies the content, secenId
 * and industryId extras into fragment arguments under the keys content, scenesId and industryCode.
 * Each value defaults to an empty string. Two flags are added: showBack true and showState false.
 * onNewIntent replaces the stored intent and runs initView again. That builds a new fragment,
 * which replaces the previous one in fl_find_circle.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.mvp.circle.fragment.FindFragment;
import com.ixdezo.zjscapp.utils.LogUtils;

public class FindCircleActivity extends BaseActivity {

  /**
   * The empty-string defaults, together with the null checks below, mean the fragment never
   * receives null for these three arguments.
   */
  private String name = "";
  private String industryCode = "";
  private String scenesId = "";

  FindFragment findFragment;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_find_circle;
  }

  @Override
  protected void initView() {
    if (getIntent().getExtras() != null) {
      LogUtils.e("name==" + getIntent().getExtras().getString("content"));
      name = getIntent().getExtras().getString("content") == null ? ""
          : getIntent().getExtras().getString("content");
      // The value is read from an extra spelled secenId but passed to the fragment as scenesId, so
      // callers must use the secenId spelling.
      scenesId = getIntent().getExtras().getString("secenId") == null ? ""
          : getIntent().getExtras().getString("secenId");
      industryCode = getIntent().getExtras().getString("industryId") == null ? ""
          : getIntent().getExtras().getString("industryId");
    }
    LogUtils.e("name==" + name + "  scenesId== " + scenesId + "   industryCode==" + industryCode);

    //创建Fragement
    findFragment = FindFragment.newInstance();

    Bundle bundle = new Bundle();
    bundle.putString("content", name);
    bundle.putString("industryCode", industryCode);
    bundle.putString("scenesId", scenesId);
    bundle.putBoolean("showBack", true);
    bundle.putBoolean("showState", false);

    findFragment.setArguments(bundle);

    //加载
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fl_find_circle, findFragment)
        .commit();

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent must come before initView because initView reads getIntent(). In the other order,
    // the previous intent's values would be used again.
    setIntent(intent);
    initView();
  }

  @Override
  protected void initData() {
    super.initData();
  }
}
