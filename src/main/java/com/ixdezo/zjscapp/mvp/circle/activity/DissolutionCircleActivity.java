/*
 * Lets the user submit a reason for dissolving a circle. initView reads the circleId extra. The
 * submit button passes that id and the entered text to the presenter. The presenter answers
 * through dissolutionSuccess, which shows a toast and closes the screen, or through fail, which
 * shows the returned message.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.DissolutionCircleContral;
import com.ixdezo.zjscapp.mvp.circle.presenter.DissolutionCirclePresenter;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.MyEmojiEditText;

public class DissolutionCircleActivity extends BaseRxActivity<DissolutionCirclePresenter> implements
    DissolutionCircleContral.DissolutionCircleView {

  @BindView(R.id.et_invite_description)
  MyEmojiEditText et_invite_description;

  /**
   * Stays empty when the intent has no extras. If extras exist without the key, getString returns
   * null, and that null is passed on to the presenter unchanged.
   */
  private String circleId = "";

  @Override
  public void dissolutionSuccess() {
    UiUtil.showToast("申请已提交");
    finish();
  }

  @Override
  public void fail(String msg) {
    UiUtil.showToast(msg);
  }

  @Override
  protected DissolutionCirclePresenter createPresenter() {
    return new DissolutionCirclePresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_dissolution_circle;
  }

  @Override
  protected void initView() {
    if (getIntent().getExtras() != null) {
      circleId = getIntent().getExtras().getString("circleId");
    }
  }

  @OnClick({R.id.submit_description})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.submit_description:
        String invite_description = et_invite_description.getText().toString();
        // An empty reason is rejected here with a toast and no request is sent. Whitespace-only
        // text is not empty, so it is sent.
        if (!TextUtils.isEmpty(invite_description)) {
          mPresenter.dissolutionCircle(circleId, invite_description);
        } else {
          UiUtil.showToast("请输入解散原因");
        }
        break;
    }
  }

}
