/*
 * Shows one user's profile, fetched by the id in the launching intent, and chooses the action
 * buttons by whether the viewer is that user, a friend or neither. initView reads the extras and
 * asks the presenter for the profile, and the presenter answers through initFriendInfo.
 * initFriendInfo fills the fields, requests the area name and sets currentState, which both
 * initCurrentButton and clickEvent read. A successful add re-requests the profile so the state and
 * buttons refresh. Remark edits and deletions made elsewhere arrive as UI events in onUiEvent.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.FriendInfoContract;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.mvp.circle.presenter.FriendPresenter;
import com.ixdezo.zjscapp.ui.application.SingleChatActivity;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.DrawableTextView;

public class NewFriendInfoActivity extends BaseRxActivity<FriendPresenter> implements FriendInfoContract.IFriendInfoView {

    /**
     * Set by initFriendInfo; STATE_PERSONAL overrides the friend flag when the profile belongs to
     * the current user.
     */
    private static final int STATE_PERSONAL = 1;
    private static final int STATE_FRIEND = 2;
    private static final int STATE_NOT_FRIEND = 3;

    public static final String FRIEND_ID = "friendId";

    /**
     * Extra key whose value is compared with the FROM_ constants: FROM_CIRClE sets type to 1, and
     * FROM_QRCODE becomes the flag passed to addFriend.
     */
    public static final String FROM_WHERE = "from_where";
    public static final String FROM_QRCODE = "from_qrcode";
    public static final String FROM_CIRClE = "from_circle";
    public static final String FROM_FRIEND = "from_friend";

    @BindView(R.id.sdf_friend_photo)
    SimpleDraweeView sdf_avatar;    // 头像

    @BindView(R.id.tv_nickname_top)
    TextView tv_nickname_top;     // 好友备注/昵称

    @BindView(R.id.tv_nickname)
    DrawableTextView tv_nickname;      // 昵称

    @BindView(R.id.tv_phone_num)
    DrawableTextView tv_phone_num;     // 手机号码

    @BindView(R.id.tv_address)
    DrawableTextView tv_address;       // 地址

    @BindView(R.id.tv_email)
    DrawableTextView tv_email;         // 邮箱

    @BindView(R.id.tv_send_message)
    TextView tv_send_message;         // 发消息/添加好友

    @BindView(R.id.tv_del)
    TextView tv_del;

    @BindView(R.id.rl_editnickname)
    RelativeLayout rl_editnickname;


    /**
     * Holds only the remark, so it may be null or empty while a nickname is on screen; it is
     * passed to the edit screen and replaced by the edit event.
     */
    private String nickname;    // 好友备注


    private FriendList friendInfo;
    /**
     * Zero until initFriendInfo runs; clickEvent treats zero like a non-friend, so tapping
     * send-message before the profile loads sends an add request.
     */
    private int currentState;
    private String friendId;
    private String mFromWhere;
    private View mViewNeedOffset;
    /**
     * 1 when opened from the circle, which blocks remark editing; 0 otherwise.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info_new;
    }

    @Override
    protected FriendPresenter createPresenter() {
        return new FriendPresenter();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without this extra, friendId stays null and no profile is requested.
        if (intent.hasExtra(FRIEND_ID)) {
            friendId = intent.getStringExtra(FRIEND_ID);
            mPresenter.getFriendInfo(friendId);
        }
        // Without this extra, mFromWhere stays null and no title is set here.
        if (intent.hasExtra(FROM_WHERE)) {
            mFromWhere = intent.getStringExtra(FROM_WHERE);
            if (FROM_CIRClE.equals(mFromWhere)) {
                type = 1;
                setTitleCenter("圈友资料");
            } else {
                setTitleCenter("好友资料");
            }
        }
    }

    @Override
    public void initFriendInfo(final FriendList info) {
        // The presenter reports failure as null; confirming the dialog closes the screen.
        if (info == null) {
            DialogUtils.showOnlyConfirmDialog(this, "网络异常，请重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            LogUtils.i(info.toString());
            this.friendInfo = info;

            String avatar = info.getPfAcc().getAvatar();
            sdf_avatar.setImageURI(ImageUtils.getDownloadUrl(avatar));
            // The remark is shown when set, otherwise the friend's own nickname.
            String name = TextUtils.isEmpty(info.getAlias()) ? info.getPfAcc().getNickName() : info.getAlias();
            tv_nickname_top.setText(name);
            tv_nickname.setText(name);
            nickname = info.getAlias();
            tv_phone_num.setText(TextUtils.isEmpty(info.getPfAcc().getMobile()) ? "" : info.getPfAcc().getMobile());
            // The address field holds an area id; its readable name arrives later in
            // onGetAreaNameResult.
            mPresenter.getAreaNameById(info.getPfAcc().getAddress());
            tv_email.setText(TextUtils.isEmpty(info.getPfAcc().getEmail()) ? "" : info.getPfAcc().getEmail());

            if (info.isFriend()) {
                currentState = STATE_FRIEND;
            } else {
                currentState = STATE_NOT_FRIEND;
            }
            // Equal ids mean the user is viewing their own profile, for example after scanning
            // their own QR code, so both buttons are hidden.
            if (TextUtils.equals(Config.getUserId(), info.getFriendId())) {
                currentState = STATE_PERSONAL;
            }
            initCurrentButton();
        }
    }

    @Override
    public void delFriendSuccess() {
        // Broadcasts the event before closing so screens that listen for it can react.
        new UIEvent("event_get_new_friend").post();
        finish();
    }

    @Override
    public void showError(String msg) {
        hideProgress();
        UiUtil.showToast(msg);
    }

    private void initCurrentButton() {
        // The default branch also covers zero, showing the add-friend label with delete hidden.
        switch (currentState) {
            case STATE_PERSONAL:
                gone(tv_send_message, tv_del);
                break;
            case STATE_FRIEND:
                visible(tv_send_message);
                tv_send_message.setText(R.string.send_message);
                visible(tv_del);
                break;
            case STATE_NOT_FRIEND:
            default:
                visible(tv_send_message);
                gone(tv_del);
                tv_send_message.setText(R.string.add_to_friend);
                break;
        }
    }

    @OnClick({R.id.tv_send_message, R.id.rl_editnickname, R.id.tv_del})
    void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_send_message:// 添加/发消息
                // Friends open the chat with the whole FriendList. Any other state sends an add
                // request, flagged as coming from a QR code when mFromWhere is FROM_QRCODE.
                if (currentState == STATE_FRIEND) {
                    Intent intent = new Intent(this, SingleChatActivity.class);
                    intent.putExtra("friendInfo", friendInfo);
                    commonStartActivity(intent);
                } else {
                    showProgress();
                    mPresenter.addFriend(friendId, TextUtils.equals(mFromWhere, FROM_QRCODE));
                }
                break;

            case R.id.rl_editnickname:
                // Circle origin always refuses; otherwise only a confirmed friend may edit the
                // remark.
                switch (type) {
                    case 1:
                        UiUtil.showToast("暂无修改成员备注权限");
                        break;
                    default:
                        if (currentState != STATE_FRIEND) {
                            UiUtil.showToast("不是好友，无修改备注权限");
                        } else {
                            Intent i = new Intent(this, EditFriendNameActivity.class);
                            i.putExtra("nickname", nickname);
                            i.putExtra("friendid", friendId);
                            startActivity(i);
                        }
                        break;
                }
                break;

            case R.id.tv_del: // 删除好友
                // Deletion runs only after confirmation; success comes back through
                // delFriendSuccess.
                DialogUtils.showConfirmDialog(this, getString(R.string.del_friend_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress();
                        mPresenter.delFriend(friendId);
                    }
                });
                break;
        }
    }

    @Override
    public void addFriendResult(boolean result) {
        hideProgress();
        if (result) {
            UiUtil.showToast("添加成功");
            // Reloading makes initFriendInfo re-read isFriend, so the buttons switch to
            // send-message and delete.
            mPresenter.getFriendInfo(friendId);
            new UIEvent("event_get_new_friend").post();
        } else {
            UiUtil.showToast(R.string.net_error);
        }
    }

    @Override
    public void onGetAreaNameResult(String area) {
        // The area name is shown both as a toast and as the field text.
        UiUtil.showToast(area);
        tv_address.setText(area);
    }

    /**
     * eventBus
     *
     * @param uiEvent
     */
    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_edit_friend_nickname":
                // An empty message is ignored, so this event cannot clear the displayed remark.
                if (!TextUtils.isEmpty(uiEvent.getMessage())) {
                    nickname = uiEvent.getMessage();
                    tv_nickname_top.setText(nickname);
                    tv_nickname.setText(nickname);
                }
                break;

            case "event_delete_friend_success":
                //删除的是当前好友时退出当前界面
                LogUtils.i("删除好友-好友信息页面：id: " + friendId);
                String deleteFriendId = uiEvent.getMessage();
                // Only a deletion of the friend shown here closes the screen; events about other
                // friends are ignored.
                if (TextUtils.equals(deleteFriendId, friendId)) {
                    finish();
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent over the header image; null means no view is pushed
        // down to make room.
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, null);
    }
}
