/*
 * Shows a paged list of circles found by keyword, industry and scene, with three toggles that
 * change the sort order. initView reads the optional filters and display flags from the arguments,
 * builds the list inside the load-more wrapper and asks for page 1. Each request goes through
 * initData with the current filters, orderType and pageNum. success replaces or appends rows and
 * uses the reply's page count to decide whether load-more stays on; fail and empty replies swap
 * the list panel for the error panel. getOrderType combines the three sort flags into the
 * orderType string sent with every request.
 */
package com.ixdezo.zjscapp.mvp.circle.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleSearchActivity;
import com.ixdezo.zjscapp.mvp.circle.adapter.FindCircleAdapter;
import com.ixdezo.zjscapp.mvp.circle.contract.FindCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;
import com.ixdezo.zjscapp.mvp.circle.presenter.FindCriclePresenter;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */

public class FindFragment extends BaseRxFragment<FindCriclePresenter>implements FindCircleContract.FindCircleView{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_search_member)
    TextView tv_search_member;
    @BindView(R.id.tv_search_active)
    TextView tv_search_active;
    @BindView(R.id.tv_search_popularity)
    TextView tv_search_popularity;
    @BindView(R.id.iv_press1)
    ImageView iv_press1;
    @BindView(R.id.iv_press2)
    ImageView iv_press2;
    @BindView(R.id.iv_press3)
    ImageView iv_press3;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.fake_status_bar)
    View fake_status_bar;
    @BindView(R.id.fl_net_error)
     LinearLayout fl_net_error;
   @BindView(R.id.ll_circle_data)
    LinearLayout ll_circle_data;
    private FindCircleAdapter findCircleAdapter;
    /**
     * The adapter draws from this same list; it is changed in place and indexed by item clicks.
     */
    private List<FindCircleList.ListBean>list=new ArrayList<>();
    /**
     * Holds the string built by getOrderType: one code, several codes joined by commas, or an
     * empty string when no toggle is on.
     */
    private  String orderType="1";//排序方式，1代表热度，2代表会员，3代表活跃度
    private  String name="";//搜索内容的关键字
    private  String industryCode="";//行业code
    private  String scenesId="";//场景id
    private int pageNum=1;//页数
    /**
     * Page count from the last non-empty reply; load-more stops once pageNum reaches it.
     */
    private int totalPageNum=1;//总页数
    private boolean canLoadMore = false;//是否能加载更多
    /**
     * Starts true, which matches the initial orderType of "1".
     */
    private boolean isPopularity=true;//是否为热度排序点击
    private boolean isMember=false;//是否为会员排序点击
    private boolean isActive=false;//是否是活跃排序点击
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_cricle;
    }
    public static FindFragment newInstance(){
        return new FindFragment();
    }
    @Override
    protected void initView() {
        /**
         * 判断是否有传入的关键字搜索，默认为全部搜索
         */
        if(getArguments()!=null){
            LogUtils.e(getArguments().get("content")+"hhhh");
            // Each filter falls back to an empty string when the argument is missing, so requests
            // never carry a null filter.
            name=getArguments().getString("content")==null?"":getArguments().getString("content");
            scenesId=getArguments().getString("scenesId")==null?"":getArguments().getString("scenesId");
            industryCode=getArguments().getString("industryCode")==null?"":getArguments().getString("industryCode");
            // showBack defaults to false and showState to true. Without arguments, the status-bar
            // view and the back button are left untouched.
            boolean showBack=getArguments().getBoolean("showBack",false);
            boolean showStatusBar = getArguments().getBoolean("showState", true);
            fake_status_bar.setVisibility(showStatusBar?View.VISIBLE:View.GONE);
            if(showBack){
                showBack();//显示返回按钮
            }else{
                hideBack();//隐藏返回按钮
            }
        }
        LogUtils.e("FindFragment name=="+name+"  scenesId== "+scenesId+"   industryCode=="+industryCode);
             findCircleAdapter = new FindCircleAdapter(getActivity(),R.layout.item_findcircle,list);
        // The recycler view is given loadMoreWrapper rather than the adapter, which is why replies
        // notify the wrapper.
        initLoadMoreWrapper(findCircleAdapter);//初始化加载更多
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(loadMoreWrapper);
        findCircleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                FindCircleList.ListBean listBean=list.get(position);
                String id=listBean.getId();
                // Clicking a row whose id is null or empty does nothing.
                if(!TextUtils.isEmpty(id)){
                    LogUtils.e("id=="+id);
                    Intent intent=new Intent(getActivity(), CircleDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initData();
    }
//请求网路数据
    private void initData() {
     mPresenter.getCirclesData(name,industryCode,scenesId,orderType,pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs only after a reply has shown that more pages exist. pageNum is advanced before
        // initData so the request names the next page.
        if (canLoadMore) {
            LogUtils.i("加载更多：" + pageNum);
            pageNum++;
            initData();
        }
    }

    @Override
    protected void onLayoutRefresh() {
        // Restarts from page 1 with the current filters and sort; success clears the list for page
        // 1.
        super.onLayoutRefresh();
        pageNum =1;
        initData();
    }
//    点击事件
    @OnClick({R.id.rl_popularity,R.id.rl_member,R.id.rl_activ,R.id.search_again,R.id.iv_title_right})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_popularity://按热度
                // Each toggle restarts at page 1 with the new sort, so success replaces the list.
                pageNum=1;
                // The arrow image flips between shown and hidden on every click, based on its own
                // visibility rather than on the flag.
                iv_press1.setVisibility(iv_press1.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                // Flips the flag; the label turns blue while the flag is on.
                isPopularity=!isPopularity?true:false;
                if(isPopularity){
                    tv_search_popularity.setTextColor(getResources().getColor(R.color.global_blue));
                }else{
                    tv_search_popularity.setTextColor(getResources().getColor(R.color.global_text_color_middle));
                }
                orderType=getOrderType(isPopularity,isMember,isActive);
                LogUtils.e("orderType:"+orderType);
                initData();
                break;
            case R.id.rl_member:
                pageNum=1;
                iv_press2.setVisibility(iv_press2.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                isMember=isMember?false:true;
                if(isMember){
                    tv_search_member.setTextColor(getResources().getColor(R.color.global_blue));
                }else{
                    tv_search_member.setTextColor(getResources().getColor(R.color.global_text_color_middle));
                }
                orderType=getOrderType(isPopularity,isMember,isActive);
                LogUtils.e("orderType:"+orderType);
                initData();
                break;
            case R.id.rl_activ:
                pageNum=1;
                iv_press3.setVisibility(iv_press3.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                isActive=isActive?false:true;
                if(isActive){
                    tv_search_active.setTextColor(getResources().getColor(R.color.global_blue));
                }else{
                    tv_search_active.setTextColor(getResources().getColor(R.color.global_text_color_middle));
                }
                orderType=getOrderType(isPopularity,isMember,isActive);
                LogUtils.e("orderType:"+orderType);
                initData();
                break;
            case R.id.search_again:
                LogUtils.e("再次搜索");
                // Repeats the request with the current filters and orderType; pageNum is not reset
                // here.
                initData();
                break;
            case R.id.iv_title_right:
                Intent intent = new Intent(getActivity(), CircleSearchActivity.class);
                commonStartActivity(intent);
                break;
        }
    }

    /**
     * Appends the code of each flag that is on, always in the order 1, 2, 3, then joins two or
     * more codes with commas. For example, popularity and active on give "13", which becomes
     * ",1,3" and then "1,3". Only member on gives "2", and no flag on gives an empty string.
     */
    private String getOrderType(boolean isPopularity, boolean isMember, boolean isActive) {
        StringBuilder orderTypeStr = new StringBuilder();
        if(isPopularity){//点击了热度排序
            orderTypeStr.append("1");
        }
        if(isMember){//点击会员
            orderTypeStr.append("2");
        }
        if(isActive){//点击活跃
            orderTypeStr.append("3");
        }
       String returnOrderType;
         if(orderTypeStr.toString().equalsIgnoreCase("")) {
            returnOrderType="";
        } else if(orderTypeStr.toString().length()>=2){
             StringBuilder stringBuilder=new StringBuilder();
             char[] arrays = orderTypeStr.toString().toCharArray();
             for (char array : arrays) {
                 stringBuilder.append(",").append(array);
             }
             // substring(1) drops the comma added in front of the first code.
             returnOrderType = stringBuilder.toString().substring(1);
         } else{
            returnOrderType = orderTypeStr.toString();
        }
        return returnOrderType;
    }
//请求失败时
    @Override
    public void fail() {
        // A failed request hides the list panel, shows the error panel and stops load-more; the
        // rows in list are kept.
        ll_circle_data.setVisibility(View.GONE);
        fl_net_error.setVisibility(View.VISIBLE);
       hasMore(false,list);
    }

    @Override
    public void success(FindCircleList findCircleList) {

        // Stops the refresh spinner only if the view is still bound.
        if(!(swipe_refresh==null)){
            swipe_refresh.setRefreshing(false);
        }
        // A non-empty reply shows the list panel again. Rows are cleared first only when the page
        // is 1.
        if(findCircleList.getList().size()>0){
            ll_circle_data.setVisibility(View.VISIBLE);
            fl_net_error.setVisibility(View.GONE);
        if (pageNum == 1) {
            list.clear();
        }
            totalPageNum=findCircleList.getPageCount();
            LogUtils.e("pageNum=="+pageNum);
            LogUtils.e("totalPageNum=="+totalPageNum);
            //当没有下页请求时,不允许加载更多
            if (pageNum>=totalPageNum) {
                canLoadMore = false;
                hasMore(false,list);
            } else {
                canLoadMore = true;
                hasMore(true,list);
            }
           // The new rows are added after hasMore runs, and the wrapper is then notified of the
           // whole change.
           list.addAll( findCircleList.getList());
            loadMoreWrapper.notifyDataSetChanged();
        }else{
            // An empty reply, whatever the page, stops paging and shows the error panel.
            canLoadMore = false;
            hasMore(false,list);
            //获取不到数据清空掉搜索标签
            scenesId="";
            name="";
            industryCode="";
            ll_circle_data.setVisibility(View.GONE);
            fl_net_error.setVisibility(View.VISIBLE);
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override
    protected FindCriclePresenter createPresenter() {
        return new FindCriclePresenter();
    }

}
