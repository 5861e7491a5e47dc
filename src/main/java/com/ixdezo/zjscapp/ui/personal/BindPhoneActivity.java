/*
 * Lists the phone numbers bound to the account and lets the user choose a default. initData and
 * the event_add_new_bind_phone event both ask the presenter for the list, which onGetBindedPhones
 * copies into mData in place. Tapping a row only previews it in tv_default_bind_phone and marks it
 * selected in the adapter, while the row's set-default action or the tv_set_default button sends
 * the request. The requested row index is kept in setPosition so onSetDefaultSuccess can mark that
 * row as master locally, and the title's right icon opens AddBindPhoneActivity.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.BindPhoneAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.BindedPhoneBean;
import com.ixdezo.zjscapp.mvp.contract.BindPhondContract;
import com.ixdezo.zjscapp.mvp.mine.BindPhonePresenter;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定手机
 */

public class BindPhoneActivity extends BaseRxActivity<BindPhonePresenter> implements BindPhondContract.BindPhoneView {
    @BindView(R.id.rv_binded_phone)
    RecyclerView rv_binded_phone;
    @BindView(R.id.tv_default_bind_phone)
    TextView tv_default_bind_phone;
    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<BindedPhoneBean> mData = new ArrayList<>();
    private BindPhoneAdapter adapter;
    //设置默认的位置
    private int setPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        rv_binded_phone.setLayoutManager(new LinearLayoutManager(this));
        initCommonRecyclerView(rv_binded_phone);
        adapter = new BindPhoneAdapter(this, R.layout.item_bind_phone,mData);
        rv_binded_phone.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //当前选中的item
                tv_default_bind_phone.setText(mData.get(position).getValue());
                // The adapter keeps this index, and setDefaultBindPhone reads it back through
                // getSelectPosition.
                adapter.setSelectPosition(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.setOnUnbindClick(new BindPhoneAdapter.OnUnbindClick() {
            @Override
            public void onSetDefaultClick(View view, int position) {
                BindedPhoneBean bean = mData.get(position);
                // 设置默认的电话
                showProgress();
                // Stored before the request because onSetDefaultSuccess uses it as the index to
                // mark; a second request before the reply overwrites it.
                setPosition = position;
                mPresenter.setDefault(bean.getId());

            }
        });
    }

    @Override
    protected void initData() {
        showProgress();
        mPresenter.getBindedPhones();
    }

    @Override
    public void onSetDefaultSuccess() {
        hideProgress();
        //先将所有数据的ismaster设置为0，在将当前设置的item的ismaster设置为1
        for (BindedPhoneBean bean : mData) {
            bean.setIsmaster(0);
        }
        // With rows flagged 1, 0, 0 and setPosition 2, the loop and this line leave the flags as
        // 0, 0, 1, so exactly one row is master.
        mData.get(setPosition).setIsmaster(1);
        // 更新界面
        tv_default_bind_phone.setText(mData.get(setPosition).getValue());
        adapter.notifyDataSetChanged();
        UiUtil.showToast("设置默认成功");
    }

    @Override
    public void onSetDefaultFailed() {
        UiUtil.showToast(R.string.net_error);
        hideProgress();
        UiUtil.showToast("设置默认失败");
    }

    /**
     * 接口返回绑定的电话号信息
     *
     * @param bindedPhoneBeanList 绑定手机的list
     */
    @Override
    public void onGetBindedPhones(List<BindedPhoneBean> bindedPhoneBeanList) {
        hideProgress();
        // A null reply leaves the old rows in place; an empty list clears them but leaves the
        // default label unchanged.
        if (bindedPhoneBeanList != null) {
            mData.clear();
            mData.addAll(bindedPhoneBeanList);
            adapter.notifyDataSetChanged();
            //获取默认绑定的手机号
            if (!bindedPhoneBeanList.isEmpty()) {
                // The label takes the first entry in the order returned, without looking at its
                // ismaster flag.
                tv_default_bind_phone.setText(bindedPhoneBeanList.get(0).getValue());
            }
        }
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @OnClick({R.id.iv_title_right, R.id.tv_set_default})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                commonStartActivity(new Intent(this, AddBindPhoneActivity.class));
                break;
            case R.id.tv_set_default:
                setDefaultBindPhone();
                break;
        }
    }

    private void setDefaultBindPhone() {
        // Sets the row last tapped (previewed above) as default, as the row label does.
        int position = adapter.getSelectPosition();
        // Nothing is sent when no row is selected or the selected row is already master, so the
        // progress indicator is not shown either.
        if (position >= 0 && mData.get(position).getIsmaster() == 0) {
            showProgress();
            setPosition = position;
            mPresenter.setDefault(mData.get(position).getId());
        }
    }

    /**
     * 绑定新手机成功后在接收事件，更新界面
     *
     * @param uiEvent 事件
     */
    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_add_new_bind_phone":
                //绑定新手机成功
                showProgress();
                // onGetBindedPhones hides this progress once the reloaded list arrives.
                mPresenter.getBindedPhones();
                break;
        }
    }

}
