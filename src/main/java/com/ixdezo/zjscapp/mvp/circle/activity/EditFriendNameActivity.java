/*
 * Renames a friend. initView requires both the nickname and friendid extras and shows the current
 * nickname as the hint. The title-bar right button sends the typed text to the server. On success
 * the screen shows a toast, posts a UIEvent carrying the new nickname, and finishes. On error it
 * shows the throwable's message.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

import rx.functions.Action1;

public class EditFriendNameActivity extends BaseActivity {

  public static final String FRIENDID = "friendid";
  public static final String NICKNAME = "nickname";

  @BindView(R.id.et_nickname)
  EditText editText;
  /**
   * Holds the original nickname from the intent. clickTitleRight declares a local variable of the
   * same name, so this field is used only for the hint.
   */
  private String nickname;
  private String friendId;

  @OnClick(R.id.tv_title_right)
  void clickTitleRight() {
    // This local shadows the field, so the posted event carries the text just typed, not the
    // original name.
    String nickname = editText.getText().toString();
    if (!TextUtils.isEmpty(nickname)) {
      HttpUtils.editFriendNickname(friendId, nickname)
          .subscribe(new Action1<BaseModule>() {
            @Override
            public void call(BaseModule baseModule) {
              UiUtil.showToast("修改成功");
              new UIEvent("event_edit_friend_nickname").setMessage(nickname)
                  .post();
              finish();
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              UiUtil.showToast(throwable.getMessage());
            }
          });
    } else {
      UiUtil.showToast("修改昵称不能为空");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_editfriendname;
  }

  @Override
  protected void initView() {
    // If either extra is missing the screen closes at once. A rename request is therefore possible
    // only after both extras have been read.
    if (getIntent() != null && getIntent().hasExtra(NICKNAME)
        && getIntent().hasExtra(FRIENDID)) {
      nickname = getIntent().getStringExtra(NICKNAME);
      editText.setHint(nickname);
      friendId = getIntent().getStringExtra(FRIENDID);
    } else {
      UiUtil.showToast("缺少必要参数");
      finish();
    }
  }

}
