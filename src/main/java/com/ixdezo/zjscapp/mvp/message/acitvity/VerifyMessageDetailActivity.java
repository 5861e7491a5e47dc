/*
 * Shows one verification message taken from the intent extra "verfyMsgDetials" and lets the user
 * accept or refuse it. initView fills in the avatar, nickname, time and reason. It picks the
 * prompt text from msgType ("0" friend request, "1" and "2" circle requests) and from
 * requestSource ("1" apply, "2" invite). It also stores the sender id, the message id and msgType
 * in fields that onClick reads later. Friend requests go through agreeAndRefuse with the sender
 * id, and circle types go through circleAndPersonal with the message id. On a server response both
 * paths open the verification list and finish this screen; on an error they only log.
 */
package com.ixdezo.zjscapp.mvp.message.acitvity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.message.module.VerifyMsgList;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import okhttp3.Call;

/**
 * 验证消息详情; VerifyMessageDetailActivity
 */
public class VerifyMessageDetailActivity extends BaseActivity {
    /**
     * Sent as the state to circleAndPersonal and as the type to agreeAndRefuse, so both requests
     * use "1" to accept and "2" to refuse.
     */
    private static final String AGREE = "1";
    private static final String REFUSE = "2";

    @BindView(R.id.sdf_user_photo)
    SimpleDraweeView sdf_user_photo;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.item_apply_time)
    TextView item_apply_time;
    @BindView(R.id.tv_apply_reason)
    TextView tv_apply_reason;
    @BindView(R.id.tv_apply_name)
    TextView tv_apply_name;
    @BindView(R.id.item_tip)
    TextView item_tip;
    @BindView(R.id.circle)
    TextView circle;
    /**
     * Sender id, used only when msgType is "0".
     */
    private String id = "";
    /**
     * The message's own id, used for the circle cases "1" and "2".
     */
    private String joinCircleId = "";
    /**
     * Stays "" when the intent has no extras; onClick then keeps position at -1 and neither button
     * sends anything.
     */
    private String msgType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_message;
    }

    @Override
    protected void initView() {
        // Without extras the views keep their layout defaults and all three fields stay empty.
        if (getIntent().getExtras() != null) {
            VerifyMsgList.ListBean listBean = (VerifyMsgList.ListBean) getIntent().getExtras().getSerializable("verfyMsgDetials");
            tv_nickname.setText(listBean.getNickName());
            item_apply_time.setText(FormatUtils.longToDateCommen(listBean.getCreateTime(), "MM-dd HH:mm"));
            id = listBean.getSenderId();
            joinCircleId = listBean.getId();
            //默认头像资源
            Uri uri = Uri.parse("res://" + getPackageName()
                    + "/" + R.drawable.circle_friends_person_circle);
            // Avatar strings of 5 characters or fewer, such as "" or "null", count as absent and
            // show the bundled default person image. Longer strings become a download URL, and the
            // default is set as Fresco's failure image so a failed load falls back to it.
            if (listBean.getAvatar() != null) {
                if (listBean.getAvatar().length() > 5) {
                    String url = listBean.getAvatar();
                    String imageUrl = ImageUtils.getDownloadUrl(url);
                    sdf_user_photo.setImageURI(imageUrl);
                    LogUtils.e(imageUrl);
                    GenericDraweeHierarchy hierarchy = sdf_user_photo.getHierarchy();
                    Drawable failDraw = getResources().getDrawable(R.drawable.circle_friends_person_circle);
                    hierarchy.setFailureImage(failDraw);
                } else
                    sdf_user_photo.setImageURI(uri);
            } else
                sdf_user_photo.setImageURI(uri);

            tv_apply_reason.setText(listBean.getRequestDescription());
            msgType = listBean.getMsgType();
            String requestSource = listBean.getRequestSource();

            // "0" hides the circle name and circle views. "1" and "2" leave them visible and fill
            // in the receiver circle name. Any other value leaves the layout's texts unchanged.
            switch (msgType) {
                case "0"://个人
                    item_tip.setText("请求添加你为好友");
                    tv_apply_name.setVisibility(View.GONE);
                    circle.setVisibility(View.GONE);
                    break;
                case "1"://申请加入商圈
                    // A requestSource other than "1" or "2" leaves item_tip and tv_apply_name as
                    // they were.
                    switch (requestSource) {
                        case "1"://申请加入
                            item_tip.setText("申请加入您的");
                            tv_apply_name.setText(listBean.getReceiverCircleName());
                            break;
                        case "2"://邀请加入
                            item_tip.setText("邀请您加入");
                            tv_apply_name.setText(listBean.getReceiverCircleName());
                            break;
                        default:
                            break;
                    }
                    break;
                // For type "2" the avatar is set again with the circle default image instead of
                // the person default, using the same 5-character rule.
                case "2"://商圈管理员同意
                    //默认商圈头像资源
                    Uri uri2 = Uri.parse("res://" + getPackageName()
                            + "/" + R.drawable.icon_circle_default);
                    if (listBean.getAvatar() != null) {
                        if (listBean.getAvatar().length() > 5) {
                            String url = listBean.getAvatar();
                            String imageUrl = ImageUtils.getDownloadUrl(url);
                            sdf_user_photo.setImageURI(imageUrl);
                            LogUtils.e(imageUrl);
                            GenericDraweeHierarchy hierarchy = sdf_user_photo.getHierarchy();
                            Drawable failDraw = getResources().getDrawable(R.drawable.icon_circle_default);
                            hierarchy.setFailureImage(failDraw);
                        } else
                            sdf_user_photo.setImageURI(uri2);
                    } else
                        sdf_user_photo.setImageURI(uri2);


                    switch (requestSource) {
                        case "1":
                            item_tip.setText("申请加入");
                            tv_apply_name.setText(listBean.getReceiverCircleName());
                            break;
                        case "2":
                            // For an invitation the prompt names the sender's circle, and
                            // tv_apply_name shows the receiver's circle.
                            item_tip.setText("尊敬的会员:" + listBean.getSenderCircleName() + "邀请加入");
                            tv_apply_name.setText(listBean.getReceiverCircleName());
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 验证消息 同意
     *
     * @param id    id
     * @param state 1-同意; 2-拒绝
     */
    private void circleAndPersonal(String id, String state, String type) {
        // Any response, whatever its body, opens the list and closes this screen. An error leaves
        // the user here with only a log entry, so the buttons can be pressed again.
        HttpUtils.circleAndPersonal(id, state, type, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //请求失败
                LogUtils.d("个人商圈同意失败", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // Opens the verification list and then finishes this detail screen, so back does
                // not return here.
                commonStartActivity(new Intent(VerifyMessageDetailActivity.this, VerifyMessageListActivity.class));
                finish();
                LogUtils.e("个人商圈同意", response + "hah ");

            }
        });
    }

    /**
     * @param id   请求发送者的id
     * @param type 1-同意 2-不同意
     */
    private void agreeAndRefuse(String id, final String type) {//对好友请求的同意和拒绝
        // Unlike circleAndPersonal, this path posts refresh events, but only when the body is
        // exactly "{}".
        HttpUtils.addFriendAgreeAndRefuse(id, type, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("拒绝同意失败", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d("拒绝同意", response + "hah ");
                // For a "{}" body, accepting and refusing post the same two events, which ask for
                // the new-friend list and the unread count to reload. Any other body skips the
                // events but still navigates below.
                switch (response) {
                    case "{}":
                        switch (type) {
                            case AGREE://同意
                            case REFUSE://拒绝
                                new UIEvent("event_get_new_friend").post();//加载新的好友
                                new UIEvent("event_get_msg_agree_and_no").post();//加载未读消息
                                break;
                            default:
                                break;
                        }
                        break;
                }

                // Navigation runs for every response body, not just "{}".
                commonStartActivity(new Intent(VerifyMessageDetailActivity.this, VerifyMessageListActivity.class));
                finish();
            }
        });
    }

    @OnClick({R.id.btn_refuse, R.id.btn_agree})
    public void onClick(View view) {
        // Starts at -1 so an unrecognised msgType falls to the default case and sends no request.
        int position = -1;
        // Both buttons map msgType to 0, 1 or 2 the same way and differ only in the state sent.
        // Example: msgType "1" with agree calls circleAndPersonal(joinCircleId, "1", "1").
        switch (view.getId()) {
            case R.id.btn_refuse:
                switch (msgType) {
                    case "0"://个人
                        position = 0;
                        break;
                    case "1"://申请加入商圈
                        position = 1;
                        break;
                    case "2"://商圈管理员同意
                        position = 2;
                        break;
                }

                switch (position) {
                    case 0://个人
                        agreeAndRefuse(id, REFUSE);
                        break;
                    case 1://申请加入商圈
                        // The third argument repeats msgType: "1" for a join request, "2" for the
                        // administrator case.
                        circleAndPersonal(joinCircleId, REFUSE, "1");
                        break;
                    case 2://商圈管理员
                        circleAndPersonal(joinCircleId, REFUSE, "2");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_agree:

                switch (msgType) {
                    case "0"://个人
                        position = 0;
                        break;
                    case "1"://申请加入商圈
                        position = 1;
                        break;
                    case "2"://商圈管理员同意
                        position = 2;
                        break;
                }

                switch (position) {
                    case 0://个人
                        agreeAndRefuse(id, AGREE);
                        break;
                    case 1://申请加入商圈
                        circleAndPersonal(joinCircleId, AGREE, "1");
                        break;
                    case 2://商圈管理员
                        circleAndPersonal(joinCircleId, AGREE, "2");

                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
