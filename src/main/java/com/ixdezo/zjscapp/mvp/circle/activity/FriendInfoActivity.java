/*
 * Shows a user's profile fetched from the server, with one button whose action depends on the
 * relationship. initView reads the friend id and origin from the intent, picks the title, and
 * starts getData. Its callback parses the response into friendInfo, and initPageData fills the
 * text views, sets currentState and lets initCurrentButton hide or relabel the button. onClick
 * then reads currentState. For a friend, it updates that chat's stored messages, posts an event
 * and opens the single chat; otherwise it sends a friend request through addFriend.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.bean.AddFriendResultBean;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.bean.NewMessageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.ui.application.SingleChatActivity;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

import org.litepal.crud.DataSupport;

public class FriendInfoActivity extends BaseActivity {

  public static final String FRIEND_ID = "friendId";
  public static final String FROM_WHERE = "from_where";
  public static final String FROM_CIRClE = "from_circle";
  public static final String FROM_FRIEND = "from_friend";
  /**
   * currentState values: STATE_PERSONAL hides the button, STATE_FRIEND labels it for sending a
   * message, and STATE_NOT_FRIEND labels it for adding a friend.
   */
  private static final int STATE_PERSONAL = 1;
  private static final int STATE_FRIEND = 2;
  private static final int STATE_NOT_FRIEND = 3;
  @BindView(R.id.sdf_friend_photo)
  SimpleDraweeView sdf_friend_photo;
  @BindView(R.id.tv_account)
  TextView tv_account;
  @BindView(R.id.tv_phone_num)
  TextView tv_phone_num;
  @BindView(R.id.tv_email)
  TextView tv_email;
  @BindView(R.id.tv_nickname)
  TextView tv_nickname;

  @BindView(R.id.tv_send_message)
  TextView tv_send_message;
  private FriendList friendInfo;
  private String mFromWhere;
  private String friendId;
  /**
   * Starts as STATE_PERSONAL and is changed only by initPageData, after a profile with account
   * data arrives. Until then onClick treats the user as not a friend and calls addFriend.
   */
  private int currentState = STATE_PERSONAL;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_friend_info;
  }

  @Override
  protected void initView() {
    Intent fromIntent = getIntent();
    // Without a friendId extra no request is made and the views keep their layout defaults.
    // onClick then shows the network-error toast.
    if (fromIntent.hasExtra(FRIEND_ID)) {
      friendId = fromIntent.getStringExtra(FRIEND_ID);
      getData(friendId);
    }
    if (fromIntent.hasExtra(FROM_WHERE)) {
      mFromWhere = fromIntent.getStringExtra(FROM_WHERE);
      if (FROM_CIRClE.equals(mFromWhere)) {
        setTitleCenter("圈友资料");
      } else {
        setTitleCenter("好友资料");
      }
    }

  }

  private void getData(String friendId) {
    HttpUtils.getFriendInfo(friendId, new MyStringCallBack() {
      @Override
      public void onResponse(String result, int statusCode) {
        LogUtils.i("好友信息：" + result);
        if (result.contains("error")) {
          UiUtil.showToast(R.string.net_error);
          finish();
        }
        // If parsing yields null, or a result without pfAcc, initPageData takes its placeholder
        // branch.
        friendInfo = GsonUtils.parseJsonWithGson(result, FriendList.class);
        initPageData();
      }
    });
  }

  private void initPageData() {
    // Placeholder branch: the email view shows the not-filled text and the other views are
    // blanked. currentState and the button are left as they were.
    if (friendInfo == null || friendInfo.getPfAcc() == null) {
      tv_email.setText("未填写");
      tv_phone_num.setText("");
      tv_nickname.setText("");
      tv_account.setText("");
      return;
    }
    if (friendInfo.isFriend()) {
      currentState = STATE_FRIEND;
    } else {
      currentState = STATE_NOT_FRIEND;
    }
    // The own-profile check runs after the friend flag, so it overrides it. For example, isFriend
    // true with a friendId equal to the logged-in user id gives STATE_PERSONAL and a hidden
    // button.
    if (TextUtils.equals(Config.getUserId(), friendInfo.getFriendId())) {
      currentState = STATE_PERSONAL;
    }
    initCurrentButton();
    FriendList.PfAccBean pfAccBean = friendInfo.getPfAcc();

    //设置手机号码、邮箱、昵称、账户
    if (pfAccBean.getMobile() != null) {
      tv_phone_num.setText(pfAccBean.getMobile());
    }
    if (pfAccBean.getEmail() != null) {
      tv_email.setText(pfAccBean.getEmail().toString());
    } else {
      tv_email.setText("未填写");
    }
    // Falls back to the alias when the account nickname is null or empty.
    tv_nickname.setText(
        TextUtils.isEmpty(pfAccBean.getNickName()) ? friendInfo.getAlias() : pfAccBean.getNickName());

    tv_account.setText(pfAccBean.getAcc());

    //设置头像
    String imageUrl = ImageUtils.getDownloadUrl(pfAccBean.getAvatar());
    sdf_friend_photo.setImageURI(imageUrl);
  }

  private void initCurrentButton() {
    switch (currentState) {
      case STATE_PERSONAL:
        gone(tv_send_message);
        break;
      case STATE_FRIEND:
        visible(tv_send_message);
        tv_send_message.setText(R.string.send_message);
        break;
      case STATE_NOT_FRIEND:
        visible(tv_send_message);
        tv_send_message.setText(R.string.add_to_friend);
        break;
    }
  }

  @OnClick({R.id.tv_send_message})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_send_message:
        if (!TextUtils.isEmpty(friendId)) {
          if (currentState == STATE_FRIEND) {//跳转到聊天界面
            //清空新消息置空
            String uniqueId = "3&" + friendInfo.getFriendId();
            ContentValues values = new ContentValues();
            values.put("isRead", "0");
            values.put("isTemp", "1");
            DataSupport.updateAll(NewMessageBean.class, values, "uniqueId = ?", uniqueId);
            //需要更新消息界面
            new UIEvent("event_get_msg_read").post();
            Intent intent = new Intent(FriendInfoActivity.this, SingleChatActivity.class);
            //跳转到聊天界面
            intent.putExtra("friendInfo", friendInfo);
            commonStartActivity(intent);
          } else {//添加好友
            addFriend();
          }
        } else {
          UiUtil.showToast(R.string.net_error);
        }
        break;
    }
  }

  /**
   * 添加好友
   */
  private void addFriend() {
    // Sends the friend request with an empty message. An error body shows the server's msg only if
    // a non-null error object is parsed. A body containing data shows the sent toast once it
    // parses to a non-null bean.
    HttpUtils.sendAddFriendApply(friendId, "", new MyStringCallBack() {
      @Override
      public void onResponse(String response, int i) {
        LogUtils.e("添加好友结果==" + response);
        if (response.contains("error")) {

          CommonErrorBean errorBean = GsonUtils.parseJsonWithGson(response,CommonErrorBean.class);
          if (errorBean != null && errorBean.getError() != null) {
            UiUtil.showToast( errorBean.getError().getMsg());
          }

        }

        if (response.contains("data")) {
          AddFriendResultBean addFriendResultBean = GsonUtils.parseJsonWithGson(response,AddFriendResultBean.class);
          if (addFriendResultBean != null) {
            UiUtil.showToast("已发送");
          }
        }
      }
    });
  }

}
