/*
 * Lets the user edit a circle's name, introduction and logo, starting from values passed in the
 * launching intent. initView fills the inputs and keeps a remaining-characters counter for the
 * introduction. Picking a logo image uploads it at once and remembers the result. Submit sends
 * everything through HttpUtils.changeCircleInfo and closes the screen when the response lacks the
 * text "error"; the logo is sent only if an upload succeeded during this visit.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.utils.Filter;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.utils.wrapper.MyTextWatcher;

public class CircleInfoActivity extends BaseActivity {
    @BindView(R.id.et_circle_introduce)
    EditText et_circle_introduce;
    @BindView(R.id.tv_introduce_left)
    TextView tv_introduce_left;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.sdf_circle_logo)
    SimpleDraweeView sdf_circle_logo;
    /**
     * Filled from intent extras in initView; any whose extra is missing stays null. circleLogo is
     * replaced after a successful upload.
     */
    String circleId, circleLogo, circleName, circleIntro, sceneId, applicationDiagram;
    public static final String CIRCLE_LOGO = "circle_logo";
    public static final String CIRCLE_NAME = "circle_name";
    public static final String CIRCLE_INTRO = "circle_intro";
    public static final String SCENEID = "sceneId";
    public static final String CIRCLEDIAGRAM = "circlediagram";
    /**
     * Set only by a successful upload. While it is false, submit sends an empty logo instead of
     * circleLogo.
     */
    boolean isUploadPic = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_info;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // The id uses the literal key circle_id rather than one of the constants above, so the
            // launcher must use that exact key.
            if (getIntent().hasExtra("circle_id")) {
                circleId = getIntent().getStringExtra("circle_id");
            }
            if (getIntent().hasExtra(CIRCLE_LOGO)) {
                circleLogo = getIntent().getStringExtra(CIRCLE_LOGO);
            }
            if (getIntent().hasExtra(CIRCLE_NAME)) {
                circleName = getIntent().getStringExtra(CIRCLE_NAME);
            }
            if (getIntent().hasExtra(CIRCLE_INTRO)) {
                circleIntro = getIntent().getStringExtra(CIRCLE_INTRO);
            }
            if (getIntent().hasExtra(SCENEID)) {
                sceneId = getIntent().getStringExtra(SCENEID);
            }
            if (getIntent().hasExtra(CIRCLEDIAGRAM)) {
                applicationDiagram = getIntent().getStringExtra(CIRCLEDIAGRAM);
            }
        }
        // Emoji input is filtered out and length is capped at 200 characters; the counter below
        // assumes the same 200.
        et_circle_introduce.setFilters(new InputFilter[]{Filter.emojiFilter, new InputFilter.LengthFilter(200)});
        tv_introduce_left.setText(getString(R.string.left_input_text_count, String.valueOf(200)));
        et_circle_introduce.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s)) {
                    tv_introduce_left.setText(getString(R.string.left_input_text_count, String.valueOf(200)));
                } else {
                    // Shows the characters left; for example, a 35-character introduction displays
                    // 165. The length filter keeps this from going below zero.
                    tv_introduce_left.setText(getString(R.string.left_input_text_count, String.valueOf(200 - s.length())));
                }
            }
        });
        // Set after the watcher is attached so the counter already reflects the preloaded
        // introduction.
        et_circle_introduce.setText(circleIntro);
        et_content.setText(circleName);
        sdf_circle_logo.setImageURI(ImageUtils.getProtraitUrl(circleLogo));
    }

    @OnClick({R.id.sdf_circle_logo, R.id.iv_delete, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdf_circle_logo:
                showChosePicDialog();
                break;
            case R.id.iv_delete:
                et_content.setText("");
                break;
            case R.id.tv_submit:
                // This local circleName shadows the field, so the currently typed name is sent
                // rather than the value passed in.
                String introduce = et_circle_introduce.getText().toString();
                String circleName = et_content.getText().toString();
                String logo = "";
                if (isUploadPic) {
                    logo = circleLogo;
                }
                // Both texts are required. If both are empty, both toasts are requested.
                if (!TextUtils.isEmpty(introduce) && !TextUtils.isEmpty(circleName)) {
                    HttpUtils.changeCircleInfo(circleId, logo, circleName, introduce, sceneId, applicationDiagram, new MyStringCallBack() {
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response);
                            // Success is judged only by the response lacking the text error. Any
                            // other response leaves the screen open with the edits in place.
                            if (!response.contains("error")) {
                                UiUtil.showToast("修改成功");
                                finish();
                            }
                        }
                    });
                } else {
                    if (TextUtils.isEmpty(introduce)) {
                        UiUtil.showToast("商圈介绍内容不能为空");
                    }
                    if (TextUtils.isEmpty(circleName)) {
                        UiUtil.showToast("商圈昵称不能为空");
                    }
                }
                break;
        }
    }

    @Override
    protected void onChoosePicResult(String filePath, Uri imageUri) {
        super.onChoosePicResult(filePath, imageUri);
        LogUtils.i("filePath" + filePath);
        showProgress(R.string.upload_ing);
        // 上传图片
        ImageUtils.uploadImage(filePath, new ImageUtils.UploadImageResult() {
            @Override
            public void onSuccess(UploadImageBean imageBean) {
                hideProgress();
                isUploadPic = true;
                // Only the first uploaded entry is used. It is serialized to JSON and wrapped in
                // brackets, so an object {…} becomes the one-element array [{…}], which is stored
                // in circleLogo and later sent as the logo.
                String avatar = GsonUtils.parseClassToJson(imageBean.getData().get(0));
                StringBuilder avatarStr = new StringBuilder().append("[").append(avatar).append("]");

                LogUtils.i("上传头像：" + avatarStr.toString());
                circleLogo = avatarStr.toString();
                sdf_circle_logo.setImageURI(ImageUtils.getProtraitUrl(avatarStr.toString()));
            }

            @Override
            public void onFail() {
                // On failure, isUploadPic and circleLogo keep their earlier values, so a previous
                // successful upload is still submitted.
                hideProgress();
                UiUtil.showToast("图片上传失败");
            }
        });
    }
}
