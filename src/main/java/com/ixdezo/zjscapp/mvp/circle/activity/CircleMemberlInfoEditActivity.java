/*
 * Edits one of the user's settings in a circle, either the nickname or the mobile number, and
 * returns the new value to the caller. initView reads the mode, the prefilled text and the current
 * nickname, mobile and address from the intent. submitInfo resends all three through
 * HttpUtils.changeCircleMemberSetting with only the edited one replaced. A response without the
 * text "error" counts as success: it sets RESULT_OK with the value and finishes.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.RegularUtils;
import com.ixdezo.zjscapp.utils.UiUtil;

/**
 * 商圈成员信息修改界面
 */
public class CircleMemberlInfoEditActivity extends BaseActivity {
    /**
     * Current values that are resent unchanged alongside the edit; each stays null when its extra
     * is absent.
     */
    String circleId;
    String nickname;
    String mobile;
    String memberAddress;

    public static final String EDIT_FROM = "edit_from";
    public static final String FROM_WHERE = "from_where";
    public static final String CIRCLE_ID = "circle_id";
    public static final String CIRCLE_NICKNAME = "circle_nickname";
    public static final String CIRCLE_MOBILE = "circle_mobile";
    public static final String CIRCLE_MEMBER_ADDRESS = "circle_member_address";


    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Edit mode: 0 default, 1 nickname, 2 phone. It indexes titleArr directly, so only 0 to 2 are
     * valid.
     */
    int from_type = 0;
    String[] titleArr = {
            "个人资料修改",      //0：默认
            "个人昵称修改", //1：昵称
            "手机号码修改" //2：手机号
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    protected void initView() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            if (mIntent.hasExtra(EDIT_FROM)) {
                // EDIT_FROM carries the current value used to prefill the input.
                et_content.setText(getIntent().getStringExtra(EDIT_FROM));
            }
            if (mIntent.hasExtra(FROM_WHERE)) {
                from_type = mIntent.getIntExtra(FROM_WHERE, 0);
            }
            if (mIntent.hasExtra(CIRCLE_ID)){
                circleId = mIntent.getStringExtra(CIRCLE_ID);
            }
            if (mIntent.hasExtra(CIRCLE_NICKNAME)){
                nickname = mIntent.getStringExtra(CIRCLE_NICKNAME);
            }
            if (mIntent.hasExtra(CIRCLE_MEMBER_ADDRESS)){
                memberAddress = mIntent.getStringExtra(CIRCLE_MEMBER_ADDRESS);
            }
            if (mIntent.hasExtra(CIRCLE_MOBILE)){
                mobile = mIntent.getStringExtra(CIRCLE_MOBILE);
            }
        }
        setTitleCenter(titleArr[from_type]);
        // Only phone mode changes the input type and hint; modes 0 and 1 keep the layout's
        // settings.
        if (from_type == 2) {
            et_content.setInputType(InputType.TYPE_CLASS_PHONE);
            et_content.setMaxEms(11);
            et_content.setHint(getResources().getString(R.string.please_input_phone));
        }
    }


    @OnClick({R.id.iv_delete, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                et_content.setText("");
                break;
            case R.id.tv_title_right:
                submitInfo();
                break;
        }
    }


    private void submitInfo() {
        // Input is trimmed, so whitespace-only text counts as empty and gets a prompt: the
        // nickname prompt in mode 1 and the phone prompt in any other mode. In mode 0, non-empty
        // input sends nothing.
        final String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UiUtil.showToast(from_type == 1 ? R.string.please_input_nickname : R.string.please_input_phone_num);
        } else if (from_type == 1) {
            // The input goes in the second argument, the slot the phone branch fills with the
            // stored nickname; mobile and address are resent from the intent.
            HttpUtils.changeCircleMemberSetting(circleId,content,mobile,memberAddress, new MyStringCallBack() {
                @Override
                public void onResponse(String s, int i) {
                    LogUtils.e(s);
                    // Success is judged only by the absence of the substring "error" in the raw
                    // response; the caller receives the new nickname under "name".
                    if (!s.contains("error")) {
                        UiUtil.showToast("修改成功");
                        Intent intent = new Intent();
                        intent.putExtra("name", content);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        UiUtil.showToast("修改失败");
                    }
                }
            });
        } else if (from_type == 2) {
            // The number is checked with RegularUtils.isMobileSimple before any request; a
            // rejected number only shows a toast.
            if (RegularUtils.isMobileSimple(content)) {
                HttpUtils.changeCircleMemberSetting(circleId,nickname,content,memberAddress, new MyStringCallBack() {
                    @Override
                    public void onResponse(String s, int i) {
                        if (!s.contains("error")) {
                            UiUtil.showToast("修改成功");
                            Intent intent = new Intent();
                            // The phone result goes back under "phone", unlike the nickname
                            // branch's "name".
                            intent.putExtra("phone", content);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            UiUtil.showToast("修改失败");
                        }
                    }
                });
            } else {
                UiUtil.showToast("输入手机号有误");
            }
        }
    }
}
