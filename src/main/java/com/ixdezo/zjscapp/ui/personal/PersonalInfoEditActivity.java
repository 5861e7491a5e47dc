/*
 * Single-field editor for the nickname. It prefills the text from the EDIT_FROM extra. On the
 * title's right button it returns the text under EDIT_RESULT with RESULT_OK and closes, and
 * PersonalInfoActivity reads it in onActivityResult.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.MyEmojiEditText;

/**
 * Description 个人信息编辑页面（昵称）
 */

public class PersonalInfoEditActivity extends BaseActivity {

    // 昵称编辑前
    public static final String EDIT_FROM = "edit_from";

    // 昵称编辑后回传
    public static final String EDIT_RESULT = "edit_result";

    @BindView(R.id.et_content)
    MyEmojiEditText et_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    protected void initView() {
        Intent fromIntent = getIntent();
        if (fromIntent != null && fromIntent.hasExtra(EDIT_FROM)) {
            et_content.setText(fromIntent.getStringExtra(EDIT_FROM));
        }
    }

    @OnClick({R.id.tv_title_right, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Only clears the field; nothing is returned until the user confirms.
                et_content.setText("");
                break;
            case R.id.tv_title_right:
                verifyAndSubmit();
                break;
        }
    }

    /**
     * 校验并提交
     */
    private void verifyAndSubmit() {
        // The emptiness check trims, but the returned text does not, so "  Tom " passes and comes
        // back with its spaces. A blank entry shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            UiUtil.showToast(R.string.please_input_nickname);
            return;
        }
        Intent result = new Intent();
        result.putExtra(EDIT_RESULT, et_content.getText().toString());
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
