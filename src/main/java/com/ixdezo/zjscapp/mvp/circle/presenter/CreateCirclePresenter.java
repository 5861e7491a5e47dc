/*
 * Handles the create-circle screen: uploading a logo image, posting the new circle as a form
 * request, and loading the list of scenes to choose from. uploadImage and createCircle both show
 * progress before their request and hide it in each result path; the logo id returned by the
 * upload is expected to come back as createCircle's logoId. A confirmed creation also posts a
 * UIEvent so other screens can react.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.OkHttpUtils;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.builder.PostFormBuilder;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.callback.StringCallback;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CreateCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import okhttp3.Call;

public class CreateCirclePresenter extends RxPresenter<CreateCircleContract.ICreateCircleView> implements CreateCircleContract.ICreateCirclePresenter {
    @Override
    public void uploadImage(final String path) {
        mView.showProgress();
        // Progress shown above is hidden in both onSuccess and onFail, so each path must keep that
        // call.
        ImageUtils.uploadCircleImage(path, new ImageUtils.UploadImageResult() {
            @Override
            public void onSuccess(UploadImageBean uploadImageBean) {
                LogUtils.e(uploadImageBean.toString()+"       path" +path);
                mView.hideProgress();
                mView.onUploadImage(uploadImageBean);
            }

            @Override
            public void onFail() {
                mView.hideProgress();
                mView.onUploadImageFailed();
            }
        });
    }

    @Override
    public void createCircle(String circleName, String scenesId, String logoId, String circleIntro) {
        mView.showProgress();
        // The session value goes in as accId, with name, sceneId and introduction always sent.
        PostFormBuilder PostFormBuilder = OkHttpUtils.post().url(HttpUtils.getPostCommUrl("cme.user.circle.create"));
        PostFormBuilder.addParams("accId", Config.getSession())
                .addParams("name", circleName)
                .addParams("sceneId", scenesId)
                .addParams("introduction", circleIntro);
        // The logo is optional: with an empty or null logoId the circleLogo field is omitted and
        // the circle is created without one.
        if (!TextUtils.isEmpty(logoId)){
            PostFormBuilder.addParams("circleLogo",logoId);
        }
        LogUtils.e(PostFormBuilder.toString());
        PostFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("createCircle fail " + e.getMessage());
                // A network error only hides progress; the view receives no failure callback.
                mView.hideProgress();
            }

            @Override
            public void onResponse(String s, int i) {
                mView.hideProgress();
                LogUtils.i("createCircle success " + s);
                JsonParser parser = new JsonParser();
                // The reply is parsed as a JSON object; a body that is not one makes
                // getAsJsonObject throw inside this callback.
                JsonObject obj = parser.parse(s).getAsJsonObject();

                /**商圈状态为1即创建成功,没有circleStates就是创建失败*/
                if (obj.has("circleStates")){
                    String circleStates = obj.get("circleStates").getAsString();
                    // Only state "1" counts as created; its id is passed to the view and then the
                    // creation event is posted.
                    if ("1".equals(circleStates)) {
                        mView.createCircleSuccess(obj.get("id").getAsString());
                        /*发送创建成功事件*/
                        UIEvent uiEvent = new UIEvent("event_create_circle_success");
                        uiEvent.post();
                    } else {
                        // Any other state is reported as failure, with the returned circle id
                        // passed as the argument.
                        mView.createCircleFail(obj.get("id").getAsString());
                    }
                }else {
                    // Without circleStates, the failure is reported with a fixed message instead
                    // of an id.
                    mView.createCircleFail("创建失败");
                }
            }
        });
    }

    public void getSecenData(){
       HttpUtils.getCircleScenes(new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception message is shown directly as the error text.
                mView.showError(e.getMessage());
            }

            @Override
           public void onResponse(String stringBaseModel, int i) {
               LogUtils.i(stringBaseModel);
               // The whole reply is parsed as a JSON array of scenes and passed to the view
               // unchecked, so a parse result of null or an empty list reaches updateScene as is.
               mView.updateScene(GsonUtils.parseJsonArrayWithGson(stringBaseModel, CircleSence.class));
           }
       });
    }
}
