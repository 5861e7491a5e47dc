package com.ixdezo.zjscapp.utils;

import android.text.TextUtils;

import com.ixdezo.zjscapp.CustomApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 全局配置参数
 */

public class Config {


    /**
     * Also the row cap for cached chat history: saveChatMessage keeps only the last pageSize items
     * and getChatHistoryMessageList reads at most pageSize rows.
     */
    public static final int pageSize = 20;

    /**
     * 超时重登陆
     */
    public static final int webLoginCheckTime = 20;


    /**
     * 信息来源WEB微信
     */
    public static final String APP_FROM_WEB = "1";

    public static final String APP_FROM_DEST = "2";

    public static final String APP_FROM_APPLE = "3";

    public static final String APP_FROM_ANDROID = "4";

    /**
     * WEB端测试
     */
    public static final boolean isH5 = false;

    public static final String BIND_TYPE_PHONE = "mobile";
    public static final String BIND_TYPE_EMAIL = "email";

    /**
     * 请求方法名称
     */
    public static final String METHOD = "method";

    public static final String APPKEY = "appkey";

    public static final String USER_ID = "user_id";

    private static final String APP_TEXT_SIZE = "app_text_size";

    /**
     * 用户信息
     */

    public static final String USERNAME = "username";

    public static final String PASSWORD = "password";

    public static final String SIGNATURE = "signature";

    public static final String SESSION = "session";


    private static final String TOKEN = "token";

    public static final String THREE_NICKNAME = "threeNickName";

    public static final String GET_APP_TYPE = "4";

    public static final String PARENT_ID_ROOT = "root";

    public static final String PAGESIZE = "pageSize";

    public static final String GET_CODE_REGISTER = "register";

    public static final String GET_CODE_LOGIN = "login";

    public static final String GET_CODE_OAUTH = "oauth";

    public static final String GET_CODE_FINDPWD = "findPWD";

    public static final String GET_CODE_BIND_MOBILE = "bindMobile";

    public static final String GET_CODE_UNBIND_MOBILE = "unbindMobile";

    public static final String CIRCLE_ROLE_TYPE_OWNER = "1";

    public static final String CIRCLE_ROLE_TYPE_MASTER = "2";

    public static final String CIRCLE_ROLE_TYPE_MEMBER = "3";

    /**
     * 推送消息列表
     */
    public static final String PUSH_MESSAGE_LIST = "push_message_list";

    /**
     * Compared as a string like the other codes here, so it must keep its exact text.
     */
    public static final String APP_ITEM_TITLE_SATTE = "4444";

    /**
     * 文件类型代码
     */
    public static final String FILE_TYPE_CODE_CIRCLE = "101";
    public static final String FILE_TYPE_CODE_CIRCLE_LOGO = "101001";
    public static final String FILE_TYPE_CODE_USER = "305";
    public static final String FILE_TYPE_CODE_APP_RELATION = "101002";
    public static final String FILE_TYPE_CODE_USER_PORTRAIT = "305001";

    /**
     * 是否第一次打开APP
     */
    private static final String IS_FIRST = "is_first";


    /**
     * 当前聊天对话窗口的Id
     */
    public static String chatTargetId = "";


    /**
     * Shown as the sender name when DbUtils rewrites a message you sent, so set it together with
     * chatTargetId.
     */
    public static String chatTargetName = "";


    /**
     * 绑定Umeng推送成功
     */
    public static final String BIND_UMENG_SUCCESS = "bind_umeng_success";


    /**
     * 商圈头像
     */
    public static final String CIRCLE_MEMBER_PHOTO = "circle_member_photo";


    /**
     * 刷新消息列表
     */
    public static final String CHECK_RECEIVER_NEW_MESSAGE = "receiver_new_message";

    /**
     * 显示消息界面
     */
    public static final String CHECK_SHOW_NEW_MESSAGE_DETAIL = "show_new_message_detail";

    /**
     * 回车发送时提示
     */
    public static final String CHECK_ENTER_TO_SEND_MESSAGE = "enter_to_send_message";


    /**
     * 消息类型：文字
     */
    public static final int MSG_TYPE_TEXT = 1;

    /**
     * 消息类型：图片
     */
    public static final int MSG_TYPE_IMAGE = 2;

    /**
     * 消息类型：文档
     */
    public static final int MSG_TYPE_FILE = 3;


    /**
     * Message type codes listed here; the static block below fills it once at class load, and the
     * list stays mutable and unsynchronized.
     */
    public static List<String> pushMessageType = new ArrayList<>();

    static {
        pushMessageType.add("2");
        pushMessageType.add("3");
        pushMessageType.add("11");
        pushMessageType.add("12");
        pushMessageType.add("31");

    }


    private int appTextSize = 1;


    public static int getAppTextSize(){
        // Returns 1 when no size has been stored yet; the instance field appTextSize is never read
        // by these static accessors.
        return SharedPreferencesUtil.getInstance().get(APP_TEXT_SIZE,1);
    }

    public static void setAppTextSize(int textSize){
        SharedPreferencesUtil.getInstance().put(APP_TEXT_SIZE, textSize);
    }

    public static void setString(String key,String val){
        SharedPreferencesUtil.getInstance().put(key, val);
    }

    public static String getString(String key){
        return SharedPreferencesUtil.getInstance().get(key);
    }

    public static void setBoolean(String key,boolean val){
        SharedPreferencesUtil.getInstance().put(key, val);
    }

    public static boolean getBoolean(String key){
        return SharedPreferencesUtil.getInstance().get(key,false);
    }

    public static boolean isFirst(){
        return SharedPreferencesUtil.getInstance().get(IS_FIRST,true);
    }

    public static void setNotFirst(){
        SharedPreferencesUtil.getInstance().put(IS_FIRST,false);
    }

    public static void setUserId(String userId){
        SharedPreferencesUtil.getInstance().put(USER_ID,userId);
    }

    public static String getUserId(){
        // Returns an empty string before login or after clearLoginCache, so callers that filter by
        // owner or receiver match no rows.
        return SharedPreferencesUtil.getInstance().get(USER_ID,"");
    }

    public static void setToken(String token){
        SharedPreferencesUtil.getInstance().put(TOKEN, token);
    }

    public static String getToken(){
        // Uses the one-argument get, unlike getUserId, so the value returned when nothing is
        // stored is whatever that overload gives.
        return SharedPreferencesUtil.getInstance().get(TOKEN);
    }

    public static void setSession(String session){
        SharedPreferencesUtil.getInstance().put(SESSION,session);
    }

    public static String getSession(){
        return SharedPreferencesUtil.getInstance().get(SESSION);
    }

    /**
     * The token and the first-run flag are left as they are; only session, user id, password,
     * cached profile and the push-bind flag are reset.
     */
    public static void clearLoginCache(){
        Config.setSession("");
        Config.setUserId("");
        Config.setString(Config.PASSWORD,"");
        CustomApplication.personalInfoBean = null;
        Config.setBoolean(BIND_UMENG_SUCCESS, false);
    }

    /**
     * True for owner "1" or master "2"; null or any other role such as member "3" gives false.
     */
    public static boolean isCircleOrMaster(String circleRoleType){
        return TextUtils.equals(CIRCLE_ROLE_TYPE_OWNER,circleRoleType)
                || TextUtils.equals(CIRCLE_ROLE_TYPE_MASTER,circleRoleType);
    }



    /**
     * Server codes mapped to user messages. Several codes share one text, and "获取失败" is a text key
     * rather than a number. Codes not listed return null from get.
     */
    public static final Map<String, String> errorCodeMap = new HashMap<>();
    /**
     * 错误代码说明
     */
    static {
        errorCodeMap.put("0000", "请求成功");
        errorCodeMap.put("0001", "执行错误，请稍后再试");
        errorCodeMap.put("0002", "无法获取用户信息");
        errorCodeMap.put("0003", "系统异常，请稍后重试");
        errorCodeMap.put("0004", "评论内容最多500个字符");
        errorCodeMap.put("0005", "已对该评论点赞，请勿重复操作");
        errorCodeMap.put("0006", "回复内容最多500个字符");
        errorCodeMap.put("1001", "登录状态失效，请重新登录");
        errorCodeMap.put("1002", "请输入正确的手机号");
        errorCodeMap.put("1003", "系统异常，请稍后重试");
        errorCodeMap.put("1004", "请输入正确的验证码");
        errorCodeMap.put("1005", "您输入的验证码有误");
        errorCodeMap.put("1006", "帐户未找到");
        errorCodeMap.put("1007", "手机号已被注册");
        errorCodeMap.put("1008", "您输入的密码有误");
        errorCodeMap.put("1009", "帐户被禁用");
        errorCodeMap.put("1010", "帐户-联系方式关联信息未找到");
        errorCodeMap.put("1011", "手机号为主账号，请先取消主账号方可解绑");
        errorCodeMap.put("1012", "您输入的邀请码有误");
        errorCodeMap.put("1013", "不能邀请自己");
        errorCodeMap.put("1014", "不可重复邀请");
        errorCodeMap.put("2001", "绑定失败");
        errorCodeMap.put("2002", "删除失败");
        errorCodeMap.put("2003", "解除绑定失败");
        errorCodeMap.put("2004", "发送短信失败");
        errorCodeMap.put("2005", "系统异常，请稍后重试");
        errorCodeMap.put("2006", "系统异常，请稍后重试");
        errorCodeMap.put("9999", "系统异常，请稍后重试");
        errorCodeMap.put("获取失败", "获取数据失败");
        errorCodeMap.put("50000", "请求成功");
        errorCodeMap.put("50001", "系统异常，请稍后重试");
    }


}
