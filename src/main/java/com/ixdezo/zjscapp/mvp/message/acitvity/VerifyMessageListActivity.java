/*
 * Shows the user's pending verification requests in a list and lets the user accept or reject each
 * one. getData fetches one page of rows, replaces mData and shows or hides the empty-state layout.
 * It runs on first load and again on each onNewIntent. Tapping a row opens its detail screen and
 * closes this one. Tapping one of a row's two action children sends the decision to an endpoint
 * chosen by the row's msgType, then removes the row locally and reloads from the server.
 */
package com.ixdezo.zjscapp.mvp.message.acitvity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.VerifyMessageAdapter;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.listener.OnItemContentClickListener;
import com.ixdezo.zjscapp.mvp.message.module.VerifyMsgList;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VerifyMessageListActivity extends BaseActivity {

    /**
     * Decision codes sent to the server: AGREE for action child 0 and REFUSE for action child 1.
     */
    private static final String AGREE = "1";
    private static final String REFUSE = "2";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private VerifyMessageAdapter adapter;
    /**
     * Passed to the adapter at construction; click positions index straight into it, and each
     * change to it is followed by notifyDataSetChanged.
     */
    private List<VerifyMsgList.ListBean> mData = new ArrayList<>();
    /**
     * Nothing here changes pageNum, so every load asks for the first page of pageSize rows.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    @BindView(R.id.layout_no_message)
    View layout_no_message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virify_message_list;
    }

    @Override
    protected void initView() {

        adapter = new VerifyMessageAdapter(this, R.layout.item_verify_message, mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initCommonRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemContentClickListener(new OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {

                Intent detailIntent = new Intent(VerifyMessageListActivity.this, VerifyMessageDetailActivity.class);
                VerifyMsgList.ListBean listBean = mData.get(position);
                detailIntent.putExtra("verfyMsgDetials", listBean);
                detailIntent.setAction("android.intent.action.CREATE_SHORTCUT");
                commonStartActivity(detailIntent);
                // The list closes once the detail opens; if it is later delivered a new intent
                // rather than recreated, onNewIntent reloads it.
                finish();
            }


            @Override
            public void onItemMoreClick(View view, int position, int childPosition) {
                LogUtils.i("position:" + position);
                // Friend requests are answered by sender id, while both kinds of circle request
                // are answered by the message's own id.
                String id = mData.get(position).getSenderId();
                String joinCircleId = mData.get(position).getId();
                // Posted on every action click, before the request is sent and whatever its
                // outcome.
                UIEvent ui = new UIEvent("event_get_msg_agree_and_no");
                ui.post();
                String msgType = mData.get(position).getMsgType();

                // Any childPosition other than 0 or 1, or any msgType other than "0", "1" or "2",
                // sends nothing; only the event above is posted.
                if (childPosition == 0) {
                    switch (msgType) {
                        case "0"://个人好友申请
                            agreeAndRefuse(id, AGREE, position);
                            break;
                        case "1"://商圈申请
                            // msgType is passed on as the request type, so a type "2" row sends
                            // requestType "2".
                            circleAndPersonal(joinCircleId, AGREE, "1", position);
                            break;
                        //个人商圈 商圈申请要携带类型
                        case "2":
                            circleAndPersonal(joinCircleId, AGREE, "2", position);
                            break;
                    }
                } else if (childPosition == 1) {

                    switch (msgType) {
                        case "0"://个人好友申请
                            agreeAndRefuse(id, REFUSE, position);
                            break;
                        case "1"://商圈申请
                            circleAndPersonal(joinCircleId, REFUSE, "1", position);
                            break;
                        //个人商圈 商圈申请要携带类型
                        case "2":
                            circleAndPersonal(joinCircleId, REFUSE, "2", position);
                            break;
                    }
                }

            }


        });
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getData();
    }

    private void getData() {

        HttpUtils.getReqAndDelData(pageNum, pageSize, new MyStringCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtils.d("验证消息失败", e.toString());
                // Shows the empty-state layout on failure but leaves any rows already in mData on
                // screen.
                visible(layout_no_message);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d("验证消息", response);
                VerifyMsgList list = GsonUtils.parseJsonWithGson(response, VerifyMsgList.class);
                // A null parse, a null list or an empty list all count as no messages; mData is
                // left as it was.
                if (list == null || list.getList() == null || list.getList().size() <= 0) {
                    visible(layout_no_message);
                    return;
                } else {
                    // Replaces rather than appends, which matches always loading page one.
                    mData.clear();
                    mData.addAll(list.getList());
                    adapter.notifyDataSetChanged();
                }
                gone(layout_no_message);
            }
        });
    }

    //个人和商圈申请
    private void circleAndPersonal(String id, final String processState, String requestType, final int position) {
        final VerifyMsgList.ListBean bean = mData.get(position);
        HttpUtils.circleAndPersonal(id, processState, requestType, new MyStringCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("个人商圈同意失败", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The row was captured at click time; if the list was reloaded in between, it is
                // no longer in mData and nothing is removed here.
                mData.remove(bean);
                adapter.notifyDataSetChanged();
                // Reloads after the local removal so the list matches the server.
                getData();
                LogUtils.e("个人商圈同意", response + "hah ");
            }
        });
    }

    private void agreeAndRefuse(String id, final String type, final int position) {

        HttpUtils.addFriendAgreeAndRefuse(id, type, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("拒绝同意失败", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("拒绝同意", response + "hah ");
                mData.remove(position);
                //个人申请 后有的好友变量
                UIEvent ui = new UIEvent("event_get_new_friend");
                ui.post();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }
}
