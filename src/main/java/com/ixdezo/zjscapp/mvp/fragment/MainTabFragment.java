/*
 * Builds the home tab: a header holding a scene pager with a tab strip, above a list of circles.
 * initView asks the presenter for the home data and the push settings. The scene answer arrives in
 * updateScene, which inflates one page per scene and then builds the pager in the header. The
 * circle answer arrives in updateCircleList, which rebuilds the list adapter around the same
 * header. The two answers may come in either order, so both paths create headerView if it is
 * missing. Each page's create button stores its scene id and asks the presenter for permission,
 * and onCheckCreateCircleResult then uses that id.
 */
package com.ixdezo.zjscapp.mvp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.MainRecyclerViewAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleSearchActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CreateCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.FindCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;
import com.ixdezo.zjscapp.mvp.contract.MainTabContract;
import com.ixdezo.zjscapp.mvp.presenter.MainTabPresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainTabFragment extends BaseRxFragment<MainTabPresenter> implements MainTabContract.IMainTabView {

  @BindView(R.id.et_search)
  EditText editText;
  @BindView(R.id.tv_search)
  TextView tv_search;

  @BindView(R.id.main_recycleview)
  RecyclerView recyclerView;

  private PagerSlidingTabStrip tabs;

  private ViewPager viewPager;

  private LinearLayout mTabsLinearLayout;

  private List<View> viewList;

  private List<String> titleList;

  private List<FindCircleList.ListBean> circleList;

  private MainRecyclerViewAdapter adapter;

  private View headerView;

  //点击创建圈子时记录所属场景的id
  private String sceneId = "";

  private HeaderAndFooterWrapper headerAndFooterWrapper;

  @Override protected int getLayoutId() {
    return R.layout.fragment_main;
  }

  public static MainTabFragment newInstance() {
    return new MainTabFragment();
  }

  @Override protected void initView() {
    viewList = new ArrayList<>();
    titleList = new ArrayList<>();
    circleList = new ArrayList<>();
    //加载首页数据
    mPresenter.getMainTabInfo();
    //获取所有圈子推送设置
    mPresenter.getAllCirclePushSetting();
  }

  /**
   * 初始化ViewPager
   */
  protected void initPagerView() {
    // The header is inflated without a parent because it is handed to the HeaderAndFooterWrapper
    // in initRecyclerView, which may have inflated it first when the circles answered first.
    if (headerView == null) headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_header, null);
    tabs = (PagerSlidingTabStrip) headerView.findViewById(R.id.tabs);
    viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
    // A new adapter reads titleList and viewList on every call, so updateScene must replace both
    // lists before calling this.
    viewPager.setAdapter(new MainPagerAdapter());
    tabs.setViewPager(viewPager);
    setUpTabStrip();
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // Recolors every tab label so only the selected one is highlighted; this relies on each
        // child of the strip's row being a TextView and on setUpTabStrip having set
        // mTabsLinearLayout first.
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
          TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
          if (i == position) {
            tv.setTextColor(Color.parseColor("#4c9dfb"));
          } else {
            tv.setTextColor(Color.parseColor("#666666"));
          }
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  public void setUpTabStrip() {
    // The strip's first child is the row of tab labels; the first tab starts highlighted because
    // the pager opens on page 0.
    mTabsLinearLayout = (LinearLayout) tabs.getChildAt(0);
    for (int i = 0; i < mTabsLinearLayout.getChildCount(); ++i) {
      TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
      if (i == 0) {
        tv.setTextColor(Color.parseColor("#4c9dfb"));
      } else {
        tv.setTextColor(Color.parseColor("#666666"));
      }
    }
  }

  private void initRecyclerView() {
    adapter = new MainRecyclerViewAdapter(getActivity(), circleList);
    headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
    if (headerView == null) headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_header, null);
    headerAndFooterWrapper.addHeaderView(headerView);
    initCommonRecyclerView(recyclerView);
    recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    // The wrapper, not the bare adapter, is set so that headerView shows as the list's first item.
    recyclerView.setAdapter(headerAndFooterWrapper);
  }

  @Override protected MainTabPresenter createPresenter() {
    return new MainTabPresenter();
  }

  /**
   * Each scene adds one title and one page in the same order, so titleList and viewList indexes
   * line up. The pager is built only in doOnCompleted, after all scenes are in. A repeated call
   * (pull to refresh) fills fresh lists that replace the old ones once all scenes are in.
   */
  @Override public void updateScene(List<CircleSence> list) {
    final List<String> newTitleList = new ArrayList<>();
    final List<View> newViewList = new ArrayList<>();
    // Items are delivered on the main thread, so view inflation and listener setup happen there.
    // Any error shows a message and skips doOnCompleted, which leaves the previous pager in place.
    Observable.from(list)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnCompleted(new Action0() {
          @Override public void call() {
            titleList = newTitleList;
            viewList = newViewList;
            initPagerView();
          }
        })
        .subscribe(new Action1<CircleSence>() {
          @Override public void call(final CircleSence circleSence) {
            newTitleList.add(circleSence.getSceneTitle());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_main_viewpager, null);
            ImageView circle_bg = (ImageView) view.findViewById(R.id.sdf_circle_bg);
            ImageView btn_create_circle = (ImageView) view.findViewById(R.id.btn_create);
            TextView tv_scene_info = (TextView) view.findViewById(R.id.tv_scene_info);
            setSceneImgById(circle_bg, circleSence.getId());
            btn_create_circle.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                // The scene id is held until onCheckCreateCircleResult starts the create screen,
                // so a second tap before the answer overwrites it.
                sceneId = circleSence.getId();
                mPresenter.checkCreateCircle();
              }
            });
            // Four leading spaces indent the first line of the introduction.
            tv_scene_info.setText("    " + circleSence.getSceneIntroduction());
            newViewList.add(view);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            showError("数据解析异常");
          }
        });
  }

  private void setSceneImgById(ImageView draweeView, String resId) {
    // The drawable name is built from the scene id, so id 3 looks up img_scene_home_3; when no
    // such drawable exists, getIdentifier returns 0 and the background is cleared.
    int resID = getResources().getIdentifier("img_scene_home_" + resId, "drawable", getActivity().getPackageName());
    draweeView.setBackgroundResource(resID);
  }

  @Override public void updateCircleList(List<FindCircleList.ListBean> list) {
    LogUtils.i(list.toString());
    // Stops the refresh spinner once the circles arrive.
    swipe_refresh.setRefreshing(false);
    // The list reference is replaced, and the adapter and wrapper are rebuilt on every call.
    // headerView is shared with initPagerView, whichever of the two answers comes first.
    circleList = list;
    initRecyclerView();
    headerAndFooterWrapper.notifyDataSetChanged();
  }

  @OnClick(R.id.tv_search) void clickSearch() {
    String keyword = editText.getText().toString();
    // A typed keyword goes straight to the results screen under the content extra; an empty field
    // opens the search screen instead. Push settings are fetched again either way.
    if (!TextUtils.isEmpty(keyword)) {
      Intent intent = new Intent(getActivity(), FindCircleActivity.class);
      intent.putExtra("content", keyword);
      startActivity(intent);
    } else {
      Intent intent = new Intent(getActivity(), CircleSearchActivity.class);
      startActivity(intent);
    }
    mPresenter.getAllCirclePushSetting();
  }

  private class MainPagerAdapter extends PagerAdapter {

    /**
     * The page count follows titleList, while instantiateItem indexes viewList at the same
     * position, so both lists must have equal length.
     */
    @Override public int getCount() {
      return titleList.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as its key, so an identity comparison is
      // enough.
      return view == object;
    }

    @Override public View instantiateItem(ViewGroup container, int position) {
      container.addView(viewList.get(position));
      return viewList.get(position);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override public CharSequence getPageTitle(int position) {
      return titleList.get(position);
    }
  }

  @Override public void onCheckCreateCircleResult(boolean result, String reason) {
    if (result) {
      //创建圈子跳转
      Intent intent = new Intent(getActivity(), CreateCircleActivity.class);
      intent.putExtra("sceneId", sceneId);
      startActivity(intent);
      // Cleared after the launch; on refusal the id stays and the reason is shown.
      sceneId = "";
    } else {
      UiUtil.showToast(reason);
    }
  }

  @Override protected void onLayoutRefresh() {
    super.onLayoutRefresh();
    // Reloads only the home data; push settings are not fetched again here.
    mPresenter.getMainTabInfo();
  }
}
