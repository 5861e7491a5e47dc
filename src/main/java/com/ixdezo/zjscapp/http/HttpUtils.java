/*
 * Builds and sends every server request the app makes. Each request names a server method through
 * a Methods constant plus caller key/value pairs. params() assembles the form in a fixed order:
 * method, app key, session when one is set, then the caller's pairs with null values dropped.
 * Callback methods hand that form to OkHttpUtils through post(). Observable methods go through
 * call(), which reads the body, and parse() turns it into the requested type or throws with a
 * readable message. upload() and the download helpers take their own paths: a multipart call
 * through the same api service, and OkHttpUtils file downloads into app-specific folders.
 */
package com.ixdezo.zjscapp.http;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.Api;
import com.ixdezo.zjscapp.api.Methods;
import com.ixdezo.zjscapp.bean.AddFriendResultBean;
import com.ixdezo.zjscapp.bean.BindDeviceResultBean;
import com.ixdezo.zjscapp.bean.InviteCodeBean;
import com.ixdezo.zjscapp.bean.MyIntegralDetailBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.bean.push.CirclePushSettingBean;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.OkHttpUtils;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.callback.FileCallBack;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;
import com.ixdezo.zjscapp.mvp.chat.module.CheckMobileIsBindModule;
import com.ixdezo.zjscapp.mvp.chat.module.CreateTopicResultModule;
import com.ixdezo.zjscapp.mvp.chat.module.MemberListModule;
import com.ixdezo.zjscapp.mvp.chat.module.TopicDetailModule;
import com.ixdezo.zjscapp.mvp.chat.module.TopicHistoryModule;
import com.ixdezo.zjscapp.mvp.chat.module.TopicListModule;
import com.ixdezo.zjscapp.mvp.circle.module.AllCircleSettingModule;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSceneTransfer;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.mvp.circle.module.MyCircleList;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * All calls to the server API: every request is a form POST to {@link #getPostCommUrl()} with the
 * common params method/appkey/session plus its own params. Callback forms answer on the main
 * thread; Rx forms run on io, answer on the main thread, and turn an {"error":{code,msg}} body into
 * an exception carrying the Config.errorCodeMap text.
 */
public class HttpUtils {

    /**
     * Sent under Config.APPKEY in every request built by params(), whether it ends up in a form
     * body or in a query string.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * One shared instance serves parse() on io threads and parseOrNull() on the callback thread; a
     * Gson instance keeps no per-call state, so one can serve both.
     */
    private static final Gson GSON = new Gson();

    /**
     * Receives the FileCallBack events from download() unchanged: progress and total as
     * OkHttpUtils reports them, and the written file on success. onError carries no argument
     * because the exception is only logged.
     */
    public interface OnDownLoadFinish {
        void onError();

        void onResponse(File file);

        void onProgress(float progress, long total);
    }

    // ---------------------------------------------------------------- plumbing

    public static String getPostCommUrl() {
        // Plain concatenation adds no separator, so AppConstant.BASE_URL must already end with a
        // slash for the path to read .../api.
        return AppConstant.BASE_URL + "api";
    }

    /** The API url with method, appkey and session in the query (for callers that post their own form). */
    public static String getPostCommUrl(String method) {
        // HttpUrl.parse returns null for a url it cannot parse, so BASE_URL must be a full http or
        // https url or newBuilder() throws a NullPointerException.
        HttpUrl.Builder b = HttpUrl.parse(getPostCommUrl()).newBuilder();
        // Puts the same common params as a form post into the query, where addQueryParameter
        // encodes each value. Used when the body is multipart and cannot carry them, as in
        // upload().
        for (Map.Entry<String, String> e : params(method).entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }

    /**
     * Builds the form for one request: kv is read as alternating key, value pairs placed after the
     * common entries. LinkedHashMap keeps this insertion order in the form that is sent.
     */
    private static Map<String, String> params(String method, String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(Config.METHOD, method);
        map.put(Config.APPKEY, APP_KEY);
        // A blank session leaves the key out entirely instead of sending it empty.
        if (!TextUtils.isEmpty(Config.getSession())) {
            map.put(Config.SESSION, Config.getSession());
        }
        // The i + 1 bound drops an unpaired last key: for kv = {"a","1","b"} only a=1 is added,
        // since at i = 2 the test 3 < 3 fails.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // Skipping null values is how every optional argument in this class is left out; empty
            // strings are still sent. A repeated key keeps its first position but takes the later
            // value, and this holds even for a key equal to Config.METHOD.
            if (kv[i + 1] != null) map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Callback form of a request: nothing is parsed here, and the callback alone sees the raw
     * response.
     */
    private static void post(String method, MyStringCallBack cb, String... kv) {
        OkHttpUtils.post().url(getPostCommUrl()).params(params(method, kv)).build().execute(cb);
    }

    /**
     * Taking a Type rather than a Class lets callers pass a TypeToken for generic wrappers; the
     * unchecked cast to T happens in parse().
     */
    private static <T> Observable<T> call(String method, final Type type, String... kv) {
        // observeOn comes after map, so both the network call and the parsing run on the io
        // scheduler and only delivery moves to the main thread. Any exception from read() or
        // parse() reaches subscribers as onError.
        return Api.getInstance().getApiService().methodPost(getPostCommUrl(), params(method, kv))
                .map(body -> HttpUtils.<T>parse(read(body), type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * body.string() reads the whole body into memory. Exceptions.propagate wraps the checked
     * IOException in a RuntimeException so it can leave the map lambda and reach onError.
     */
    private static String read(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
    }

    /** A bare array is wrapped as {"data":[...]}, the shape of the list wrappers (DataTransfer). */
    private static <T> T parse(String body, Type type) {
        // A null body becomes an empty string, which never yields a JSON object, so it ends in the
        // generic net_error exception.
        String text = body == null ? "" : body.trim();
        String error = null;
        try {
            // Example: a body of [{...},{...}] is parsed as {"data":[{...},{...}]}, so a wrapper
            // class with a data list can take it. Any other top-level value that is not an object,
            // such as a string or a number, falls through to the throw below.
            JsonElement json = JsonParser.parseString(text.startsWith("[") ? "{\"data\":" + text + "}" : text);
            // Only an object-valued error counts. A body like {"error":"text"} is not treated as
            // an error, and the next branch parses it into the target type.
            if (json.isJsonObject() && json.getAsJsonObject().get("error") instanceof JsonObject) {
                JsonObject err = json.getAsJsonObject().getAsJsonObject("error");
                // getAsString also turns a numeric code into text, so {"code":5} is looked up as
                // "5". A JSON null code throws here, is caught below and ends in net_error.
                String code = err.has("code") ? err.get("code").getAsString() : null;
                // The message is chosen in this order: the errorCodeMap text for a known code,
                // otherwise the server's msg, otherwise the raw code. With neither code nor msg,
                // error stays null and net_error is used.
                error = code != null && Config.errorCodeMap.containsKey(code) ? Config.errorCodeMap.get(code)
                        : err.has("msg") ? err.get("msg").getAsString() : code;
            } else if (json.isJsonObject()) {
                // This is the only successful exit; every other path reaches the throw.
                return GSON.fromJson(json, type);
            }
        } catch (RuntimeException e) {
            // Catches Gson syntax and mapping failures. The body is logged, and the caller sees
            // the generic net_error text instead of the parser's message.
            LogUtils.e("parse failed " + e + " body " + body);
        }
        // The exception message is the text onError subscribers receive for display.
        throw new IllegalStateException(error != null ? error
                : CustomApplication.getApplication().getString(R.string.net_error));
    }

    // ---------------------------------------------------------------- account

    public static void login(String account, String password, MyStringCallBack cb) {
        // Config.USERNAME and Config.PASSWORD supply the key names. This form differs from
        // loginByMobile only in its keys and values.
        post(Methods.method_24, cb, Config.USERNAME, account, Config.PASSWORD, password);
    }

    /** Same method as login, with the code as "chkcode". */
    public static void loginByMobile(String mobile, String verifyCode, MyStringCallBack cb) {
        post(Methods.method_24, cb, "mobile", mobile, "chkcode", verifyCode);
    }

    public static void registerByPhone(String mobile, String verifyCode, String password, MyStringCallBack cb) {
        // The password goes under the literal key "password" here, not under Config.PASSWORD as in
        // login.
        post(Methods.method_26, cb, "mobile", mobile, "chkcode", verifyCode, "password", password);
    }

    public static void getPersonalInfo(MyStringCallBack cb) {
        post(Methods.method_21, cb);
    }

    public static void saveUserInfo(PersonalInfoBean bean, String invitationCode, MyStringCallBack cb) {
        // bean must not be null. Any of its getters that returns null, or a null invitationCode,
        // leaves that key out of the form.
        post(Methods.method_27, cb, "nickName", bean.getNickName(), "avatar", bean.getAvatar(),
                "nowArea", bean.getNowArea(), "invitationCode", invitationCode);
    }

    public static Observable<BaseModule<PersonalInfoBean>> getUserByUserName(String username) {
        // The anonymous TypeToken subclass keeps the PersonalInfoBean type argument at runtime. A
        // plain BaseModule.class would give Gson no type for data, and it would fill data with
        // generic maps.
        return call(Methods.method_223, new TypeToken<BaseModule<PersonalInfoBean>>() {
        }.getType(), "username", username);
    }

    public static void getVerifyCodeNoLogin(String mobile, String bsnType, MyStringCallBack cb) {
        // Differs from getVerifyCode only in the method constant: method_2117 here, method_213
        // there, with the same mobile and bsnType fields.
        post(Methods.method_2117, cb, "mobile", mobile, "bsnType", bsnType);
    }

    public static void getVerifyCode(String mobile, String bsnType, MyStringCallBack cb) {
        post(Methods.method_213, cb, "mobile", mobile, "bsnType", bsnType);
    }

    public static void forgetPassword(String mobile, String verificationCode, String password, MyStringCallBack cb) {
        post(Methods.method_password_forget, cb, "mobile", mobile, "verificationCode", verificationCode,
                "password", password);
    }

    public static void changePassword(String oldPwd, String newPwd, MyStringCallBack cb) {
        post(Methods.method_211, cb, "oldPassword", oldPwd, "newPassword", newPwd);
    }

    public static void getUserIdByThreeId(String openId, String type, MyStringCallBack cb) {
        post(Methods.method_215, cb, "openId", openId, "type", type);
    }

    public static void bindQuickLogin(String mobile, String verCode, String type, String nickName, String openId,
                                      String avatar, MyStringCallBack cb) {
        post(Methods.method_216, cb, "mobile", mobile, "verificationCode", verCode, "type", type,
                "nickName", nickName, "openId", openId, "avatar", avatar);
    }

    public static Observable<CheckMobileIsBindModule> checkMobileIsBind(String mobile) {
        return call(Methods.method_224, CheckMobileIsBindModule.class, "mobile", mobile);
    }

    public static void bindPhoneNum(String mobile, String verCode, MyStringCallBack cb) {
        // Sends the code as "verificationCode", as forgetPassword and bindQuickLogin do, whereas
        // loginByMobile and registerByPhone use "chkcode".
        post(Methods.method_28, cb, "mobile", mobile, "verificationCode", verCode);
    }

    public static void getBindPhoneOrEmail(String type, MyStringCallBack cb) {
        post(Methods.method_22, cb, "type", type);
    }

    public static void setDefaultBindPhone(String pacId, MyStringCallBack cb) {
        post(Methods.method_210, cb, "pacId", pacId);
    }

    public static Observable<InviteCodeBean> getInviteCode() {
        // Both getInviteCode overloads post method_218 with no fields of their own; they differ
        // only in how the reply is delivered.
        return call(Methods.method_218, InviteCodeBean.class);
    }

    public static void getInviteCode(MyStringCallBack cb) {
        post(Methods.method_218, cb);
    }

    public static Observable<MyIntegralDetailBean> getIntegralDetail(String classificationId, int pageNum, int pageSize) {
        // Page numbers travel as decimal strings. "" + pageNum turns 2 into "2" and is never null,
        // so these fields are always sent.
        return call(Methods.method_225, MyIntegralDetailBean.class, "classificationId", classificationId,
                "pageNum", "" + pageNum, "pageSize", "" + pageSize);
    }

    public static void getAreaNameById(String areaId, MyStringCallBack cb) {
        post(Methods.method_214, cb, "areaId", areaId);
    }

    /** Multipart "file" part; the type code goes in the url as "fileTypeCode" and in the description part. */
    public static Observable<UploadImageBean> upload(String fileTypeCode, String filePath) {
        // Only the path is wrapped here; the file is read when the request body is written.
        File file = new File(filePath);
        // The common params go in the query through getPostCommUrl(method) because the multipart
        // body holds only the description and file parts; fileTypeCode is appended after them.
        String url = HttpUrl.parse(getPostCommUrl(Methods.image_upload)).newBuilder()
                .addQueryParameter("fileTypeCode", fileTypeCode).build().toString();
        // The server sees the part name "file" and the file's own name. The content is sent as
        // application/octet-stream whatever the image type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // This reply bypasses parse(), so an {"error":...} body is not mapped through
        // errorCodeMap; the only check is the one in the map below.
        return Api.getInstance().getApiService()
                .uploadFile(url, RequestBody.create(MediaType.parse("text/plain"), fileTypeCode), part)
                .map(bean -> {
                    // A missing reply, missing data and empty data all become the same upload_fail
                    // exception, delivered as onError on the main thread.
                    if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                        throw new IllegalStateException(CustomApplication.getApplication().getString(R.string.upload_fail));
                    }
                    return bean;
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Sets Config.BIND_UMENG_SUCCESS once the server accepts the token. */
    public static void bindDeviceToken(String deviceToken) {
        // A null or empty token sends nothing and leaves the flag as it was.
        if (TextUtils.isEmpty(deviceToken)) return;
        post(Methods.umeng_bind_device, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                // Unparseable text yields null, so a malformed reply is ignored rather than thrown
                // on the callback thread.
                BindDeviceResultBean result = parseOrNull(response, BindDeviceResultBean.class);
                if (result != null && result.isSuccess()) {
                    // This is the only write of the flag in this class, and it only ever sets it
                    // to true; unBindDeviceToken does not clear it.
                    Config.setBoolean(Config.BIND_UMENG_SUCCESS, true);
                }
            }
        }, "deviceToken", deviceToken);
    }

    public static void unBindDeviceToken(MyStringCallBack cb) {
        // Uses the token held in CustomApplication. If that token is null, params() drops the key
        // and the request goes out without a deviceToken.
        post(Methods.umeng_unbind_device, cb, "deviceToken", CustomApplication.deviceToken);
    }

    /**
     * Unlike parse(), this does no array wrapping and no error mapping. A syntax or type failure
     * just returns null, and Gson also returns null for a null body.
     */
    private static <T> T parseOrNull(String body, Class<T> cls) {
        try {
            return GSON.fromJson(body, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The newest app version: versionCode, versionName, downloadUrl. */
    public static void getVersionInfo(MyStringCallBack cb) {
        post(Methods.method_331, cb);
    }

    // ---------------------------------------------------------------- downloads

    public static void downloadFile(String url, String fileName, OnDownLoadFinish listener) {
        // downloadFile and downLoadImage differ only in the Environment folder name used as the
        // target directory type.
        download(url, Environment.DIRECTORY_DOWNLOADS, fileName, listener);
    }

    public static void downLoadImage(String url, String fileName, OnDownLoadFinish listener) {
        download(url, Environment.DIRECTORY_PICTURES, fileName, listener);
    }

    private static void download(String url, String type, String fileName, final OnDownLoadFinish listener) {
        Context context = CustomApplication.getApplication();
        // getExternalFilesDir returns null when shared storage is unavailable. The fallback is a
        // same-named subfolder of internal storage, so the download always gets a path.
        File dir = context.getExternalFilesDir(type);
        if (dir == null) dir = new File(context.getFilesDir(), type);
        // FileCallBack writes the body to dir/fileName. listener must be non-null, since each
        // override below calls it without a check.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(dir.getAbsolutePath(), fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                listener.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("download failed " + e);
                listener.onError();
            }

            @Override
            public void onResponse(File file, int id) {
                listener.onResponse(file);
            }
        });
    }

    // ---------------------------------------------------------------- circles

    public static void getCircleList(String name, String industryCode, String scenesId, String orderType, int pageNum,
                                     MyStringCallBack cb) {
        // This overload takes its page size from Config.pageSize under the Config.PAGESIZE key.
        // The Observable overload below sends the caller's size under a literal "pageSize".
        post(Methods.method_31, cb, "name", name, "industryCode", industryCode, "scenesId", scenesId,
                "orderType", orderType, "pageNum", "" + pageNum, Config.PAGESIZE, "" + Config.pageSize);
    }

    public static Observable<FindCircleList> getCircleList(String name, String industryCode, String scenesId,
                                                           String orderType, int pageNum, int pageSize) {
        // Same method_31 and filter fields as the callback form, parsed into FindCircleList; a
        // null filter such as name or scenesId is left out.
        return call(Methods.method_31, FindCircleList.class, "name", name, "industryCode", industryCode,
                "scenesId", scenesId, "orderType", orderType, "pageNum", "" + pageNum, "pageSize", "" + pageSize);
    }

    public static Observable<MyCircleList> getMyCircleList(int pageNum, int pageSize) {
        return call(Methods.method_315, MyCircleList.class, "pageNum", "" + pageNum, "pageSize", "" + pageSize);
    }

    public static void getCircleSubCircleList(String circleId, String search, int pageNum, int pageSize,
                                              MyStringCallBack cb) {
        // A null search is dropped from the form, while an empty string is still sent as search=.
        post(Methods.method_318, cb, "circleId", circleId, "search", search, "pageNum", "" + pageNum,
                "pageSize", "" + pageSize);
    }

    public static void getMyCircleDetail(String circleId, String appType, MyStringCallBack cb) {
        // appType is optional in the same way; a null value drops the key.
        post(Methods.method_324, cb, "circleId", circleId, "appType", appType);
    }

    public static void getCircleSettingInfo(String circleId, MyStringCallBack cb) {
        post(Methods.method_322, cb, "circleId", circleId);
    }

    public static void getCircleScenes(MyStringCallBack cb) {
        post(Methods.method_312, cb);
    }

    /** The server answers a bare array; parse() wraps it into the transfer's data. */
    public static Observable<CircleSceneTransfer> getCircleScenes() {
        return call(Methods.method_312, CircleSceneTransfer.class);
    }

    public static void getIndustryData(String parentId, MyStringCallBack cb) {
        post(Methods.method_313, cb, "parentId", parentId);
    }

    public static void checkCreateCircle(MyStringCallBack cb) {
        post(Methods.method_316, cb);
    }

    /** The circle id travels as "id", the scene as "scenesId" (CircleSettingBean.ModelBean names). */
    public static void changeCircleInfo(String circleId, String circleLogo, String circleName, String circleIntroduction,
                                        String sceneId, String applicationDiagram, MyStringCallBack cb) {
        post(Methods.method_323, cb, "id", circleId, "circleLogo", circleLogo, "circleName", circleName,
                "circleIntroduction", circleIntroduction, "scenesId", sceneId, "applicationDiagram", applicationDiagram);
    }

    /** Method 3.30 with CircleMember.ListBean names. */
    public static void changeCircleMemberSetting(String circleId, String nickName, String mobile, String areaId,
                                                 MyStringCallBack cb) {
        post(Methods.method_330, cb, "circleId", circleId, "nickName", nickName, "memberMobile", mobile,
                "memberAddress", areaId);
    }

    public static void getMemberInfo(String circleId, String memberId, MyStringCallBack cb) {
        post(Methods.method_329, cb, "circleId", circleId, "memberId", memberId);
    }

    public static void getCircleInviteInfo(String circleId, String userId, MyStringCallBack cb) {
        post(Methods.method_333, cb, "circleId", circleId, "userId", userId);
    }

    public static void getCircleMemberList(String circleId, String nickName, int pageNum, int pageSize,
                                           MyStringCallBack cb) {
        post(Methods.method_317, cb, "circleId", circleId, "nickName", nickName, "pageNum", "" + pageNum,
                "pageSize", "" + pageSize);
    }

    /**
     * Although it shares a name with the callback overload above, this one calls method_66 with
     * name and notInIds and no paging, and it parses into MemberListModule.
     */
    public static Observable<MemberListModule> getCircleMemberList(String circleId, String name, String notInIds) {
        return call(Methods.method_66, MemberListModule.class, "circleId", circleId, "name", name,
                "notInIds", notInIds);
    }

    public static void getCircleNotifyList(String circleId, int pageNum, int pageSize, MyStringCallBack cb) {
        // The page size here comes from the caller, unlike the callback form of getCircleList.
        post(Methods.method_319, cb, "circleId", circleId, "pageNum", "" + pageNum, "pageSize", "" + pageSize);
    }

    /**
     * Uses "cme.user.circle.set" (3.21), since 3.8/3.9 already carry the invitations.
     * id = request record, processState 1 agree / 2 refuse, requestType 1 application / 2 invitation.
     */
    public static void circleAndPersonal(String id, String processState, String requestType, MyStringCallBack cb) {
        post(Methods.method_321, cb, "id", id, "processState", processState, "requestType", requestType);
    }

    /** 3.3 = a person applies with a reason. */
    public static void personalJoinCircle(String circleId, String reason, MyStringCallBack cb) {
        post(Methods.method_33, cb, "circleId", circleId, "reason", reason);
    }

    /** 3.4 = a circle applies to join a parent circle. */
    public static void circleJoinCircle(String circleId, String childCircleId, String reason, MyStringCallBack cb) {
        post(Methods.method_34, cb, "circleId", circleId, "childCircleId", childCircleId, "reason", reason);
    }

    /**
     * Unlike personalJoinCircle and circleJoinCircle, this call and circleUndfinedJoinCircle send
     * no reason field.
     */
    public static void undefinedJoinCircle(String circleId, MyStringCallBack cb) {
        post(Methods.method_334, cb, "circleId", circleId);
    }

    public static void circleUndfinedJoinCircle(String circleId, String childCircleId, MyStringCallBack cb) {
        post(Methods.method_335, cb, "circleId", circleId, "childCircleId", childCircleId);
    }

    /** 3.5 add_check. */
    public static void verificationJoinCircle(String circleId, MyStringCallBack cb) {
        post(Methods.method_35, cb, "circleId", circleId);
    }

    /** 3.7 (circle search) with only a circleId; inventFindCircle uses 3.7 with name/page params. */
    public static void getCanJoinChildCircle(String circleId, MyStringCallBack cb) {
        post(Methods.method_37, cb, "circleId", circleId);
    }

    public static void exitCircle(String circleId, MyStringCallBack cb) {
        post(Methods.method_326, cb, "circleId", circleId);
    }

    public static void dissolveCircle(String circleId, MyStringCallBack cb) {
        post(Methods.method_327, cb, "circleId", circleId);
    }

    /**
     * The two dissolveCircle overloads call different methods: method_327 with only circleId, and
     * method_327A, which adds reason. A null reason drops the field but still calls method_327A.
     */
    public static void dissolveCircle(String circleId, String reason, MyStringCallBack cb) {
        post(Methods.method_327A, cb, "circleId", circleId, "reason", reason);
    }

    public static void removeCircleMember(String circleId, String memberId, MyStringCallBack cb) {
        post(Methods.method_328, cb, "circleId", circleId, "memberId", memberId);
    }

    /** Parent as "circleId", child as "subCircleId". */
    public static void removeSubCircleByCircleID(String subCircleId, String parentCircleId, MyStringCallBack cb) {
        post(Methods.method_325, cb, "circleId", parentCircleId, "subCircleId", subCircleId);
    }

    /** 3.46 with circleId, memberId and the setting name as "key". */
    public static Observable<CirclePushSettingBean> getCirclePushSetting(String circleId, String memberId, String key) {
        return call(Methods.method_346, CirclePushSettingBean.class, "circleId", circleId, "memberId", memberId,
                "key", key);
    }

    /** 3.46 without circleId = every circle whose messages I receive. */
    public static Observable<AllCircleSettingModule> getAllCirclePushSetting() {
        // With only the common params, the same method_346 reply is parsed into
        // AllCircleSettingModule instead of CirclePushSettingBean.
        return call(Methods.method_346, AllCircleSettingModule.class);
    }

    /** 3.45, the value as "ifRecMsg". */
    public static Observable<BaseModule> setCirclePushSetting(String circleId, String memberId, String value) {
        // Raw BaseModule.class gives Gson no type argument, so any data in the reply is read as
        // generic maps, lists, strings, numbers or booleans.
        return call(Methods.method_345, BaseModule.class, "circleId", circleId, "memberId", memberId,
                "ifRecMsg", value);
    }

    // ---------------------------------------------------------------- invitations

    public static void inventFindCircle(String name, String areaId, int pageNum, int pageSize, MyStringCallBack cb) {
        // Shares method_37 with getCanJoinChildCircle, but sends circleName, areaId and paging
        // instead of circleId.
        post(Methods.method_37, cb, "circleName", name, "areaId", areaId, "pageNum", "" + pageNum,
                "pageSize", "" + pageSize);
    }

    public static void invitationFriendAndOther(String titleInfoName, String area, String searchType, int pageNum,
                                                int pageSize, MyStringCallBack cb) {
        post(Methods.method_36, cb, "titleInfoName", titleInfoName, "area", area, "searchType", searchType,
                "pageNum", "" + pageNum, "pageSize", "" + pageSize);
    }

    public static void inventPersnalJoin(String circleId, String accId, int titleType, String description,
                                         MyStringCallBack cb) {
        // titleType is sent as its decimal string; for example, 1 becomes "1".
        post(Methods.method_38, cb, "circleId", circleId, "accId", accId, "titleType", "" + titleType,
                "description", description);
    }

    public static void inventCircleJoin(String circleId, String memberId, String targetCircleId, String description,
                                        MyStringCallBack cb) {
        post(Methods.method_39, cb, "circleId", circleId, "memberId", memberId, "targetCircleId", targetCircleId,
                "description", description);
    }

    // ---------------------------------------------------------------- circle comments

    /** List params circleId, pageNum, rows, type ("0" heat, "1" time). */
    public static void getCommentList(String circleId, int pageNum, int rows, String sortType, MyStringCallBack cb) {
        // The page size goes under "rows" and the sort under "type", unlike getOnlyCommentData,
        // which uses "pageSize" and "sortType".
        post(Methods.method_337, cb, "circleId", circleId, "pageNum", "" + pageNum, "rows", "" + rows,
                "type", sortType);
    }

    /** Posts a new comment on a circle (3.36); used by CommentPresenter only. */
    public static void commentSave(String circleId, String content, MyStringCallBack cb) {
        post(Methods.method_336, cb, "circleId", circleId, "content", content);
    }

    public static void commentReply(String circleId, String commentId, String content, MyStringCallBack cb) {
        // Both ids are needed. Either one null would be dropped without notice, and the request
        // would be sent without it.
        post(Methods.method_338, cb, "circleId", circleId, "commentId", commentId, "content", content);
    }

    public static void getOnlyCommentData(String commentId, int pageNum, int pageSize, String sortType,
                                          MyStringCallBack cb) {
        post(Methods.method_340, cb, "commentId", commentId, "pageNum", "" + pageNum, "pageSize", "" + pageSize,
                "sortType", sortType);
    }

    /**
     * The two like calls differ only in their method and key: targetId for a comment here, replyId
     * for a reply in replyDianzan.
     */
    public static void commentDianzan(String targetId, MyStringCallBack cb) {
        post(Methods.method_341, cb, "targetId", targetId);
    }

    public static void replyDianzan(String replyId, MyStringCallBack cb) {
        post(Methods.method_342, cb, "replyId", replyId);
    }

    // ---------------------------------------------------------------- topics

    public static Observable<TopicListModule> getCircleTopicList(String circleId, String topicName, String pageNum) {
        // pageNum is already a String here, so unlike the int overloads a null page is left out of
        // the form.
        return call(Methods.method_61, TopicListModule.class, "circleId", circleId, "topicName", topicName,
                "pageNum", pageNum);
    }

    public static Observable<TopicDetailModule> getTopicDetail(String topicId) {
        return call(Methods.method_62, TopicDetailModule.class, "topicId", topicId);
    }

    public static Observable<BaseModule> deleteTopic(String topicId, String circleId) {
        // Parsed as raw BaseModule, as are the other delete and edit calls, so only the wrapper
        // fields are typed.
        return call(Methods.method_63, BaseModule.class, "topicId", topicId, "circleId", circleId);
    }

    public static Observable<CreateTopicResultModule> createTopic(String circleId, String name, String description,
                                                                  String topType, String role, String over,
                                                                  String memberIds) {
        return call(Methods.method_64, CreateTopicResultModule.class, "circleId", circleId, "name", name,
                "description", description, "topType", topType, "role", role, "over", over, "memberIds", memberIds);
    }

    /** The topic id travels as "id". */
    public static Observable<TopicDetailModule> updateTopic(String topicId, String circleId, String name,
                                                            String description, String topType, String role,
                                                            String over, String memberIds) {
        // Returns TopicDetailModule, the same type as getTopicDetail, rather than the
        // CreateTopicResultModule that createTopic returns.
        return call(Methods.method_65, TopicDetailModule.class, "id", topicId, "circleId", circleId, "name", name,
                "description", description, "topType", topType, "role", role, "over", over, "memberIds", memberIds);
    }

    public static Observable<BaseModule> deleteTopicMessage(String msgId, String topicId) {
        return call(Methods.method_67, BaseModule.class, "msgId", msgId, "topicId", topicId);
    }

    /** The 5th argument (always "") is sent as "keyword". */
    public static Observable<TopicHistoryModule> getTopicChatHistory(int pageNum, int pageSize, String topicId,
                                                                     String circleId, String keyword) {
        // An empty keyword is still sent as keyword= because params() drops only null values.
        return call(Methods.method_69, TopicHistoryModule.class, "pageNum", "" + pageNum, "pageSize", "" + pageSize,
                "topicId", topicId, "circleId", circleId, "keyword", keyword);
    }

    // ---------------------------------------------------------------- friends

    public static void sendAddFriendApply(String friendId, String message, MyStringCallBack cb) {
        post(Methods.method_41, cb, "friendId", friendId, "message", message);
    }

    /**
     * Sends the same method_41 form as the callback overload above, but parses the reply into
     * AddFriendResultBean.
     */
    public static Observable<AddFriendResultBean> sendAddFriendApply(String friendId, String message) {
        return call(Methods.method_41, AddFriendResultBean.class, "friendId", friendId, "message", message);
    }

    public static void addFriendByQrcode(String friendId, MyStringCallBack cb) {
        post(Methods.method_43, cb, "friendId", friendId);
    }

    public static void getFriendList(String deleted, String nickName, MyStringCallBack cb) {
        // deleted and nickName are both optional filters; either one left null is omitted.
        post(Methods.method_44, cb, "deleted", deleted, "nickName", nickName);
    }

    public static Observable<BaseModule> delFriend(String friendId) {
        return call(Methods.method_45, BaseModule.class, "friendId", friendId);
    }

    /** SenderId sent as "friendId", agree/refuse (1/2) as "type". */
    public static void addFriendAgreeAndRefuse(String senderId, String type, MyStringCallBack cb) {
        post(Methods.method_46, cb, "friendId", senderId, "type", type);
    }

    public static Observable<FriendList> getFriendInfo(String friendId) {
        return call(Methods.method_47, FriendList.class, "friendId", friendId);
    }

    public static void getFriendInfo(String friendId, MyStringCallBack cb) {
        // Same method_47 as the Observable form above; here the raw reply string goes to the
        // callback.
        post(Methods.method_47, cb, "friendId", friendId);
    }

    public static void getReqAndDelData(int pageNum, int pageSize, MyStringCallBack cb) {
        post(Methods.method_48, cb, "pageNum", "" + pageNum, "pageSize", "" + pageSize);
    }

    public static Observable<BaseModule> editFriendNickname(String friendId, String nickname) {
        // The new name travels under "nickName" with a capital N, even though the parameter is
        // named nickname.
        return call(Methods.method_411, BaseModule.class, "friendId", friendId, "nickName", nickname);
    }

    // ---------------------------------------------------------------- push messages

    public static void getPushMsgList(int pageNum, MyStringCallBack cb) {
        // The page size comes from Config.pageSize, not from the caller.
        post(Methods.method_message_list, cb, "pageNum", "" + pageNum, Config.PAGESIZE, "" + Config.pageSize);
    }

    public static void getPushMsgUnRead(MyStringCallBack cb) {
        post(Methods.method_message_unRead, cb);
    }

    /** Reading a notice's detail marks it read. */
    public static void setPushMsgReadState(String id, MyStringCallBack cb) {
        post(Methods.method_message_detail, cb, "id", id);
    }

    public static void getUMentPushSetting(MyStringCallBack cb) {
        post(Methods.push_message_state_get, cb);
    }

    /** The flag travels as "nomessage" ("0" receive, "1" don't), as GetUMengSettingBean names it. */
    public static void setUMentPushSetting(String status, MyStringCallBack cb) {
        post(Methods.push_message_state_set, cb, "nomessage", status);
    }

    // ---------------------------------------------------------------- apps

    public static void getMyApp(MyStringCallBack cb) {
        post(Methods.method_11, cb);
    }

    /** The keyword travels as "name". */
    public static void getAppLibraryData(String content, String industryCode, String scenesId, int pageNum,
                                         MyStringCallBack cb) {
        // Like getCircleList's callback form, this takes its page size from Config.pageSize under
        // Config.PAGESIZE.
        post(Methods.method_12, cb, "name", content, "industryCode", industryCode, "scenesId", scenesId,
                "pageNum", "" + pageNum, Config.PAGESIZE, "" + Config.pageSize);
    }

    public static void getAppDetailAndRelatedAppList(String appId, MyStringCallBack cb) {
        post(Methods.method_13, cb, "appId", appId);
    }

    public static void getAppComments(int pageNum, String contentId, String contentType, MyStringCallBack cb) {
        // The page size again comes from Config.pageSize; only pageNum is chosen by the caller.
        post(Methods.method_14, cb, "pageNum", "" + pageNum, Config.PAGESIZE, "" + Config.pageSize,
                "contentId", contentId, "contentType", contentType);
    }

    public static void postAppComments(String contentId, String contentType, String content, String source, int star,
                                       MyStringCallBack cb) {
        // star is sent as its decimal string. No range is checked here, so a value like 0 or 6 is
        // sent as given.
        post(Methods.method_15, cb, "contentId", contentId, "contentType", contentType, "content", content,
                "source", source, "star", "" + star);
    }

    public static void postAppCommentLike(String contentId, String contentType, String commentId, MyStringCallBack cb) {
        post(Methods.method_16, cb, "contentId", contentId, "contentType", contentType, "commentId", commentId);
    }

    public static void postReplyToAppComment(String contentId, String contentType, String commentId, String content,
                                             String source, MyStringCallBack cb) {
        post(Methods.method_17, cb, "contentId", contentId, "contentType", contentType, "commentId", commentId,
                "content", content, "source", source);
    }

    public static void getAppListByCircleId(String circleId, MyStringCallBack cb) {
        // A null circleId leaves only the common params in the form.
        post(Methods.method_19, cb, "circleId", circleId);
    }
}
