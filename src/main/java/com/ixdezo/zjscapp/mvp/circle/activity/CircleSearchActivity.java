/*
 * Lets the user pick a circle scene from a grid and drill down through levels of industries, then
 * opens FindCircleActivity with the search text, scene id and industry id. initData asks the
 * presenter for scenes and for the root industries. The presenter answers through getSceneSuccess,
 * which refills sceneList, and getIndustrySuccess, which appends one level to industryList; both
 * put an "all" entry at index 0. Picking an item in a level drops every deeper level and requests
 * that item's children, which come back as a new level. industryList, levelParentIds and the
 * adapter's per-level selection state stay aligned by level index.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.circle.adapter.CircleSearchGridViewAdapter;
import com.ixdezo.zjscapp.mvp.circle.adapter.IndustrySearchAdapter;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleSearchContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;
import com.ixdezo.zjscapp.mvp.circle.module.IndustryAddSearchBean;
import com.ixdezo.zjscapp.mvp.circle.module.IndustryBean;
import com.ixdezo.zjscapp.mvp.circle.presenter.CircleSearchPresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索分类
 */

public class CircleSearchActivity extends BaseRxActivity<CircleSearchPresenter> implements CircleSearchContract.CircleSearchView {
    @BindView(R.id.et_circle_search)
    EditText et_circle_search;
    @BindView(R.id.tv_circle_search)
    TextView tv_circle_search;
    @BindView(R.id.lv_search)
    ListView lv_search;
    @BindView(R.id.circle_search_tv_back)
    TextView circle_search_tv_back;
    /**
     * Backs the header grid; after loading, index 0 is the "全部" entry with an empty id.
     */
    private List<CircleSence> sceneList = new ArrayList<>();
    /**
     * One entry per shown industry level; in each level's list, index 0 is the added "all" entry
     * and later indexes are items from the presenter.
     */
    private List<IndustryAddSearchBean> industryList = new ArrayList<>();
    /**
     * The parent id of each level in industryList, by the same index; "" for the top level.
     */
    private List<String> levelParentIds = new ArrayList<>();
    private CircleSearchGridViewAdapter circleSearchGridViewAdapter;
    private IndustrySearchAdapter industrySearchAdapter;
    private View headerView;
    private MyGridView header_gridView;
    private TextView header_title;
    /**
     * The last chosen industry id. getIndustrySuccess also stores it as the parent id of the level
     * it appends. The "root" request does not change it, so the top level's parent stays "".
     */
    private String industryId = "";
    /**
     * The chosen scene id; "" means all scenes, both before any pick and after picking entry 0.
     */
    private String secenId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_search;
    }

    @Override
    protected void initView() {
        // The header reuses the industry item layout, so the scene grid looks like one more level
        // and scrolls with the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_search, null);
        header_title = (TextView) headerView.findViewById(R.id.tv_gv_title);
        header_gridView = (MyGridView) headerView.findViewById(R.id.gv_circle);
        circleSearchGridViewAdapter = new CircleSearchGridViewAdapter(CircleSearchActivity.this, R.layout.item_gridview_circle_search, sceneList);
        header_gridView.setAdapter(circleSearchGridViewAdapter);
        header_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                circleSearchGridViewAdapter.setSelectedPosition(position);
                secenId = sceneList.get(position).getId();
                LogUtils.e("secenId==" + secenId);
            }
        });
        header_title.setText(R.string.search_circle_scene);
        // The header is added before setAdapter, which older ListView versions require.
        lv_search.addHeaderView(headerView);

        industrySearchAdapter = new IndustrySearchAdapter(CircleSearchActivity.this, R.layout.item_search, industryList);
        lv_search.setAdapter(industrySearchAdapter);
        industrySearchAdapter.setOnGridViewItemClickListener(new IndustrySearchAdapter.OnGridViewItemClickListener() {
            @Override
            public void onGridViewItemClick(int listPosition, AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i("ListView的Position：" + listPosition);
                // The loop runs from the end so each removal leaves lower indexes in place.
                // Example: with levels 0 to 3 and a click in level 1, levels 3 and 2 are removed
                // and levels 0 and 1 remain.
                for (int i = industryList.size() - 1; i >= 0; i--) {
                    if (i > listPosition) {
                        industryList.remove(i);
                        levelParentIds.remove(i);
                        // Per-level grid state of the removed levels is dropped too, so a level
                        // later added at the same index starts with no stale selection.
                        industrySearchAdapter.gridAdapterMap.remove(Integer.valueOf(i));
                        industrySearchAdapter.gridAdapterSelectPosition.remove(Integer.valueOf(i));
                    }
                }
                IndustryAddSearchBean industryAddSearchBean = industryList.get(listPosition);
                List<IndustryBean> childList = industryAddSearchBean.getList();
                // The "all" entry at position 0 has no id, so picking it sets industryId to the
                // parent id of this level and fetches no children.
                if (childList != null && childList.size() > 0) {
                    // Example: in level 0, picking position 3 sets industryId to the id of child
                    // 3; picking position 0 sets it back to "".
                    industryId = position == 0 ? levelParentIds.get(listPosition) : childList.get(position).getId();
                    LogUtils.e("industryId==" + industryId);
                }
                // "all" opens no new level; the list is only redrawn because deeper levels may
                // have just been removed.
                if (position == 0) {
                    industrySearchAdapter.notifyDataSetChanged();
                    return;
                }
                // The picked item's name becomes the title of the level that getIndustrySuccess
                // appends; false marks it as not the top level.
                mPresenter.getIndustryData(industryId, false, industryAddSearchBean.getList().get(position).getName());
            }
        });

    }

    @OnClick({R.id.circle_search_tv_back, R.id.tv_circle_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_search_tv_back:
                finish();
                break;
            case R.id.tv_circle_search:
                // The trimmed text may be empty; it is passed on as it is, together with both ids.
                String content = et_circle_search.getText().toString().trim();
                LogUtils.e(content);
                Intent intent = new Intent(CircleSearchActivity.this, FindCircleActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("secenId", secenId);
                intent.putExtra("industryId", industryId);
                startActivity(intent);
                // Finishing here means going back from the results skips this screen.
                finish();
                break;
        }
    }

    @Override
    protected CircleSearchPresenter createPresenter() {
        return new CircleSearchPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        getSceneData();
        // "root" with true asks for the top level, which getIndustrySuccess titles with
        // R.string.search_industry instead of the passed name.
        mPresenter.getIndustryData("root", true, "");
    }

    private void getSceneData() {
        mPresenter.getSceneData();
    }


    @Override
    public void getIndustryFail() {

    }

    @Override
    public void getIndustrySuccess(ArrayList<IndustryBean> industryBean, boolean isHeader, String name) {
        IndustryAddSearchBean industryAddSearchBean = new IndustryAddSearchBean();
        if (isHeader) {
            industryAddSearchBean.setName(getString(R.string.search_industry));
        } else {
            industryAddSearchBean.setName(name);
        }
        IndustryBean industryBean1 = new IndustryBean();
        industryBean1.setName(getString(R.string.search_all));
        // The "all" entry has no id and shifts the presenter's items up by one, which is why
        // position 0 is handled separately in the click listener.
        industryBean.add(0, industryBean1);
        industryAddSearchBean.setList(industryBean);
        industryList.add(industryAddSearchBean);
        // Both lists are appended together so a level and its parent id share one index; picking
        // "all" in this level later restores this id.
        levelParentIds.add(industryId);
        industrySearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSceneSuccess(List<CircleSence> circleSceneList) {
        // Clearing first means a repeated load replaces the scenes instead of adding duplicates.
        sceneList.clear();
        sceneList.addAll(circleSceneList);
        CircleSence circleSence = new CircleSence();
        circleSence.setSceneTitle("全部");
        circleSence.setId("");
        sceneList.add(0, circleSence);
        circleSearchGridViewAdapter.notifyDataSetChanged();
    }
}
