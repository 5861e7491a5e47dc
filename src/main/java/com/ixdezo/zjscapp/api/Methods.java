/*
 * Collects the remote operation names as String constants, which are implicitly public static
 * final, grouped into user, circle, message, topic, app, friend and push-device sections. The
 * value names the operation on the server; the numeric suffix in each constant's name does not.
 * For example, Api.getAreaList sends method_23 as the "method" query parameter of GET /api, and
 * the map-based calls in ApiService can carry any of these values the same way. Because these are
 * compile-time constants, Java inlines them into calling classes, so a changed value only reaches
 * callers that are recompiled.
 */
package com.ixdezo.zjscapp.api;

/**
 * 接口方法合集
 */
public interface Methods {

    ///////////用户部分////////////////

    String method_2117 = "cme.chkcode.get";

    /**
     * 登陆
     */
    String method_24 = "cme.mobile.login";
    /**
     * 注册
     */
    String method_26 = "cme.mobile.reg";
    /**
     * 获取用户信息
     */
    String method_21 = "cme.user.get";
    /**
     * 完善个人信息
     */
    String method_27 = "cme.user.info.supplement";
    /**
     * 检查手机是否已绑定
     */
    String method_224 = "cme.mobile.isbinding";
    /**=
     * 绑定手机
     */
    String method_28 = "cme.user.mobile.bind";

    /**=
     * 解绑手机
     */
    String method_29 = "cme.user.mobile.unbind";
    /**
     * 修改密码
     */
    String method_211 = "cme.user.password.edit";

    /**
     * 忘记密码
     */
    String method_212 = "cme.user.password.forget";

    /**
     * 获取邀请码
     */
    String method_218 = "cme.user.invcode.get";

    /**
     * 获取默认通讯信息
     */
    String method_210 = "cme.user.mobile.default";

    /**
     * 修改用户名
     */
    String method_223 = "cme.user.username";

    /**
     * 绑定的登陆账号
     */
    String method_22 = "cme.user.bind.gets";

    /**
     * user获取验证码
     */
    String method_213 = "cme.user.chkcode.get";

    /**
     * 第三方登陆
     */
    String method_215 = "cme.fastlogin.info.get";

    /**
     * This constant has no comment of its own. It sits in the third-party login block next to
     * method_215 and shares its cme.fastlogin.info prefix, ending in binding instead of get.
     */
    String method_216 = "cme.fastlogin.info.binding";

    /** 获取用户积分明细列表*/
    String method_225 = "cme.user.integral.detail.list";

    /**
     * Unlike method_212, this value has no user segment, so the server receives a different method
     * name even though both concern a forgotten password. This constant is also named by words
     * rather than a number.
     */
    String method_password_forget = "cme.password.forget";

    /**
     * 获取地区信息
     */
    String method_23 = "cme.base.area.gets";

    /**
     * 获取地区信息名称
     */
    String method_214 = "cme.base.area.name";

    /**
     * 远程文件下载接口
     **/
    String image_download = "cme.user.file.download";
    /**
     * 远程文件上传
     **/
    String image_upload = "cme.user.file.upload";

    /**
     * apk更新接口
     **/
    String method_331 = "cme.android.ver.info";



    ///////////圈子部分//////////////////
    /*******﹣查询相关﹣*****/
    /**
     * 检索公开圈子
     */
    String method_31 = "cme.circle.gets";
    /**
     * 根据相关的条件检索当前用户的圈子列表
     */
    String method_315 = "cme.user.circle.gets";
    /**
     * 根据相关的条件检索当前用户的子圈子列表
     */
    String method_318 = "cme.user.circle.sub.circle.list";
    /**
     * 获取圈子
     */
    String method_32 = "cme.user.circle.get";
    /**
     * 获取圈子基本信息
     */
    String method_311 = "cme.user.circle.info";
    /**
     * 获取圈子详细信息
     */
    String method_324 = "cme.user.circle.details";
    /**
     * 获取圈子信息(详细+成员)
     */
    String method_322 = "cme.user.circle.info.more";
    /**
     *  获取圈子信息(指定场景)
     */
    String method_332 = "cme.user.circle.scene.list";
    /**
     * 检索广场上所有的圈子场景列表
     */
    String method_312 = "cme.user.circle.scene";
    /**
     * 检索圈子行业列表
     */
    String method_313 = "cme.circle.industry";
    /**
     * 根据相关的条件[检索圈子成员及相关信息]列表
     */
    String method_36 = "cme.user.circle.member.search";
    /**
     * 根据相关的条件[检索圈子成员及相关信息]列表(创建子圈子时的接口)
     */
    String method_333 = "cme.user.circle.member.invite.info.get";
    /**
     * 根据相关的条件[检索圈子]列表
     */
    String method_37 = "cme.user.circle.circle.search";
    /**
     * 根据相关的条件[检索圈子成员和成员信息]列表
     */
    String method_317 = "cme.circle.member.list";
    /**
     * 根据相关的条件[检索阻止圈子成员列表]列表
     */
    String method_347 = "cme.user.circle.shield.list";
    /**
     * 检查是否可以创建圈子
     */
    String method_316 = "cme.user.circle.create.check";
    /**
     * 检查是否已申请创建体验圈/正式圈
     */
    String method_320 = "cme.user.circle.msg.count";
    /**
     * 根据相关的条件[检查申请创建圈子][消息]列表
     */
    String method_319 = "cme.user.circle.msg.list";
    /******﹣操作相关﹣******/
    /**
     * 申请创建体验圈/正式圈
     */
    String method_310 = "cme.user.circle.request";
    /**
     * 修改圈子基本信息
     */
    String method_323 = "cme.user.circle.info.update";
    /**
     * 保存圈子信息(基本信息/详细信息/成员信息)
     */
    String method_38 = "cme.user.circle.member.save";
    /**
     * This constant has no comment of its own. Its value differs from method_38 only by a circle
     * segment where method_38 has member. Because both are plain Strings, passing one in place of
     * the other compiles and sends a different operation.
     */
    String method_39 = "cme.user.circle.circle.save";
    /**
     * 设置圈子信息(场景/类型)
     */
    String method_321 = "cme.user.circle.set";
    /**
     * 创建公开圈子
     */
    String method_314 = "cme.user.circle.create";
    /**
     * 圈子邀请加入
     */
    String method_334 = "cme.user.circle.join";
    /**
     * 创建子圈子
     */
    String method_335 = "cme.user.circle.circle.join";
    /**
     * 退出圈子
     */
    String method_326 = "cme.user.circle.quit";
    /**
     * 删除子圈子
     */
    String method_325 = "cme.user.circle.sub.circle.remove";
    /**
     * 删除成员
     */
    String method_328 = "cme.user.circle.member.remove";
    /**
     * 获取[阻止圈子成员信息]
     */
    String method_329 = "cme.user.circle.member.info.get";
    /**
     * 创建体验圈(正式圈)
     */
    String method_33  = "cme.user.circle.add";
    /**
     * The doc comment above method_33 attaches only to method_33; this constant and method_35
     * carry none. The value repeats the circle segment, following the same pattern as method_39
     * and method_335.
     */
    String method_34  = "cme.user.circle.circle.add";
    /**
     * The value joins add_check with an underscore, while the other values here separate words
     * with dots. Use the constant as written rather than rebuilding the name.
     */
    String method_35  = "cme.user.circle.add_check";
    /**
     * 保存[阻止圈子成员信息]
     */
    String method_330 = "cme.user.circle.member.info.set";
    /**
     * 申请解散圈子
     */
    String method_327A = "cme.user.circle.dissolve.apply";
    /**
     * 解散圈子
     */
    String method_327  = "cme.user.circle.dissolve";
    /**
     * 获取圈子配置信息
     */
    String method_346 = "cme.user.circle.member.setting.get";

    /**
     *保存圈子配置信息
     */
    String method_345 = "cme.user.circle.member.setting.set";
    /**=
     * 保存评论信息
     */
    String method_336 = "cme.user.circle.comment.save";

    /**=
     * 分页检索[Topic|App][评论]列表
     */
    String method_337 = "cme.user.circle.comment.list";

    /**
     * 提交[评论]回复
     */
    String method_338 = "cme.user.circle.comment.reply.submit";

    /**
     * 获取评论回复信息
     */
    String method_339 = "cme.user.circle.comment.reply.list";

    /**
     * 获取[评论详细]信息
     */
    String method_340 = "cme.user.circle.comment.detail";

    /**
     * 评论点赞
     */
    String method_341 = "cme.user.circle.comment.like";

    /**
     * 回复点赞
     */
    String method_342 = "cme.user.circle.comment.reply.like";

    /**
     * 删除评论
     */
    String method_343 = "cme.user.circle.comment.delete";

    /**=
     * 删除评论回复
     */
    String method_344 = "cme.user.circle.comment.reply.delete";


    /////////消息部分//////////////////
    /**
     * 消息推送列表
     */
    String method_message_push_list = "im.controller.remind-list";

    /**
     * 动态消息提醒列表
     */
    String method_message_list = "cme.user.im.push.message.gets";

    /**
     * 消息提醒状态设置
     */
    String push_message_state_set = "cme.user.im.push.setting.set";

    /**
     * 消息提醒状态获取
     */
    String push_message_state_get = "cme.user.im.push.setting.get";

    /**
     * 获取消息提醒详情
     */
    String method_message_detail = "cme.user.im.push.message.get";

    /**
     * 获取未读消息提醒
     */
    String method_message_unRead = "cme.user.im.push.message.unRead";

    /*********﹣动态和话题相关﹣*********/
    /*********﹣查询相关﹣*******/
    /**
     * 检索相关的[文档|话题]列表
     */
    String method_61 = "cme.user.circle.topic.gets";
    /**
     * 根据相关的条件检索[话题]详细信息
     */
    String method_62 = "cme.user.circle.topic.detail";
    /**
     * 获取圈友动态成员列表
     */
    String method_66 = "cme.user.circle.topic.member.list";
    /**
     * 获取[动态消息]信息
     */
    String method_68 = "cme.user.circle.topic.member.info";
    /**
     * 获取用户话题的历史数据
     */
    String method_69 = "cme.user.circle.topic.history";
    /*********操作相关********/
    /**
     * 删除[动态|话题]
     */
    String method_63 = "cme.user.circle.topic.delete";
    /**
     * 创建[动态|话题]
     */
    String method_64 = "cme.user.circle.topic.add";
    /**
     * 修改[动态|话题]
     */
    String method_65 = "cme.user.circle.topic.update";
    /**
     * 删除[消息]列表
     */
    String method_67 = "cme.user.circle.topic.message.delete";

    /**************﹣应用和消息部分﹣*******************/
    /**
     * 获取圈子应用列表
     */
    String method_19 = "cme.user.circle.app.gets";
    /**
     * 获取应用列表
     */
    String method_12 = "cme.app.gets";
    /**
     * 获取应用详细信息
     */
    String method_13 = "cme.app.get";
    /**=
     * 获取应用评论列表
     */
    String method_14 = "cme.app.comment.gets";
    /**
     * 获取用户应用列表(配置应用列表时的接口)
     */
    String method_11 = "cme.user.app.gets";
    /**=
     * 保存评论信息
     */
    String method_15 = "cme.user.app.comment.add";
    /**=
     * 应用评论点赞
     */
    String method_16 = "cme.user.app.comment.like";
    /**
     * 提交[评论]回复
     */
    String method_17 = "cme.user.app.comment.reply";
    /**
     * 获取评论回复信息
     */
    String method_18 = "cme.app.comment.reply.gets";

    /*****************﹣好友部分﹣*******************/
    /**
     * 添加好友请求
     */
    String method_41  = "cme.user.friend.request";
    /**=
     * 获取好友请求列表
     */
    String method_42  = "cme.user.friend.request.gets";
    /** =
     * 添加好友
     */
    String method_43  = "cme.user.friend.add";

    /** =
     * 获取好友列表
     */
    String method_44  = "cme.user.friend.gets";

    /** =
     * 删除好友
     */
    String method_45  = "cme.user.friend.del";
    /** =
     * 接收好友请求列表
     */
    String method_46  = "cme.user.friend.recive";

    /** 获取用户的联系人列表*/
    String method_47 = "cme.user.friend.info";

    /**
     * 分页获取添加好友请求列表
     */
    String method_48 = "cme.user.friend.request.gets.page";

    /**
     * 分页获取联系人列表
     */
    String method_49 = "cme.user.friend.gets.page";

    /**
     * 好友应用添加
     */
    String method_410 = "cme.user.friend.app.add";

    /**
     * 修改好友昵称
     */
    String method_411 = "cme.user.friend.nickname.update";

    /**==============================友盟============================*/

    /**
     * 友盟绑定设备
     */
    String umeng_bind_device = "cme.user.im.push.youmeng.regist";

    /**
     * 友盟删除设备
     */
    String umeng_unbind_device = "cme.user.im.push.youmeng.delete";


    /**
     * 该友盟删除接口未检查sessionkey
     */
    String umeng_unbind_device_no_session = "cme.im.push.delete";


}
