package com.ixdezo.zjscapp.utils;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ixdezo.zjscapp.bean.ChatMessageBean;
import com.ixdezo.zjscapp.bean.MessageBean;
import com.ixdezo.zjscapp.bean.NewMessageBean;
import com.ixdezo.zjscapp.bean.db.CirclePushSettingDB;
import com.ixdezo.zjscapp.socket.response.ReceiveMsgTypeGroup;
import com.ixdezo.zjscapp.socket.response.ResponseMsgTypeGroup;
import com.ixdezo.zjscapp.socket.response.ResponseMsgTypeSingle;
import com.ixdezo.zjscapp.socket.response.SocketResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DbUtils {


    /**
     * 标记已读
     */
    public static void setChatRead(final String type,final String id){
        // The update runs on the io scheduler; only the logging callback runs on the main thread.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                String uniqueId = StringUtils.getMessageUnqueId(type,id);
                ContentValues values = new ContentValues();
                // In this table isRead holds the unread count, so "0" means nothing unread, and
                // isTemp is set to "1" at the same time.
                values.put("isRead", "0");
                values.put("isTemp", "1");
                int updateResult = DataSupport.updateAll(NewMessageBean.class,values,"uniqueId = ?",uniqueId);
                // The event is posted only when a row changed, so marking a conversation with no
                // stored row posts nothing.
                if(updateResult>0){
                    new UIEvent("event_get_msg_read").post();
                }
                subscriber.onNext(updateResult);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        LogUtils.i("更新行数 = " + integer);
                    }
                });
    }




    /**
     * 删除对话
     */
    public static void deleteConversation(final String type,final String id){
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                String uniqueId = StringUtils.getMessageUnqueId(type,id);
                // Deletes only the conversation summary row; cached chat messages in
                // ChatMessageBean stay.
                int updateResult = DataSupport.deleteAll(NewMessageBean.class,"uniqueId = ?",uniqueId);
                subscriber.onNext(updateResult);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        LogUtils.i("更新行数 = " + integer);
                    }
                });
    }

    /**
     * 更新会话
     */
    public static void saveOrUpdateConversation(String message) {
        SocketResponse socket = GsonUtils.parseJsonWithGson(message,SocketResponse.class);

        if(socket!=null){
            String sendID = socket.getUniqueId();
            String msgType = socket.getMsgType();
            // msgType is read without a null check here and below, so a response with no msgType
            // throws.
            if (TextUtils.equals(sendID, Config.getUserId()) && msgType.equals("5")) {
                ResponseMsgTypeGroup groupMessage = GsonUtils.parseJsonWithGson(message,ResponseMsgTypeGroup.class);
                if(groupMessage!=null && groupMessage.getDataBody()!=null){
                    ReceiveMsgTypeGroup receiveMsgTypeGroup = groupMessage.getDataBody();
                    String circleNickName =  receiveMsgTypeGroup.getMemberPhoto();
                    LogUtils.i("商圈头像："+ circleNickName);
                    if (!TextUtils.isEmpty(circleNickName)) {
                        Config.setString(Config.CIRCLE_MEMBER_PHOTO, circleNickName);
                    }
                }
            }

            //调已读或点赞协议不保存
            if(msgType.equals("14") || msgType.equals("2")){
                return;
            }

            String uniqueId ;
            final NewMessageBean newMsg = new NewMessageBean();
            switch (msgType){
                case "3":
                    //单聊
                    ResponseMsgTypeSingle single = GsonUtils.parseJsonWithGson(message,ResponseMsgTypeSingle.class);
                    if(single!=null){
                        ResponseMsgTypeSingle.DataBody dataBody = single.getDataBody();

                        // dataBody is used without a null check, so a single message with no body
                        // throws.
                        newMsg.setLastMsgType(dataBody.getType());

                        //消息类型
                        newMsg.setMsgType(msgType);

                        //发起人
                        newMsg.setSendId(sendID);

                        //唯一标识
                        uniqueId = msgType+"&"+ single.getDataBody().getSend();
                        newMsg.setUniqueId(uniqueId);

                        newMsg.setDataBody(GsonUtils.parseClassToJson(single));

                        LogUtils.i("最新消息：" + single.getDataBody().getContent());
                        //消息文本内容
                        newMsg.setLatestTextContent(single.getDataBody().getContent());

                        //是否是临时会话
                        newMsg.setIsTemp("0");

                        //是否已读
                        newMsg.setRead("1");

                        //消息接收人
                        newMsg.setReceive(Config.getUserId());

                        //自己发送的消息，会话归到当前聊天对象
                        if(TextUtils.equals(sendID,Config.getUserId())){

                            // For a message you sent, the sender is yourself, so the conversation
                            // is filed under the open chat's peer; if no chat is open this becomes
                            // a key with an empty target.
                            newMsg.setUniqueId(StringUtils.getMessageUnqueId(msgType,Config.chatTargetId));

                            //发起人
                            newMsg.setSendId(Config.chatTargetId);

                            ResponseMsgTypeSingle.DataBody dataBody1 = single.getDataBody();

                            dataBody1.setSend(Config.chatTargetId);

                            dataBody1.setReceive(Config.getUserId());

                            // The peer's photo is cleared because the payload holds your own
                            // details.
                            dataBody1.setSendPhoto("");

                            dataBody1.setSendName(Config.chatTargetName);

                            single.setDataBody(dataBody1);

                            newMsg.setDataBody(GsonUtils.parseClassToJson(single));


                        }

                    }
                    break;
                case "5":
                    //商圈
                    ResponseMsgTypeGroup group = GsonUtils.parseJsonWithGson(message,ResponseMsgTypeGroup.class);
                    if(group!=null){
                        ReceiveMsgTypeGroup dataBody = group.getDataBody();
                        newMsg.setLastMsgType(dataBody.getType());

                        //唯一标识
                        uniqueId = msgType+"&"+ group.getDataBody().getCircleId();
                        newMsg.setUniqueId(uniqueId);

                        //消息类型
                        newMsg.setMsgType(msgType);

                        //发起人
                        newMsg.setSendId(group.getDataBody().getSendId());

                        //是否已读
                        newMsg.setRead("1");

                        newMsg.setDataBody(GsonUtils.parseClassToJson(group));

                        LogUtils.i("最新消息：" + group.getDataBody().getContent());
                        //消息文本内容
                        newMsg.setLatestTextContent(group.getDataBody().getContent());

                        //是否是临时会话
                        newMsg.setIsTemp("0");

                        //消息接收人
                        newMsg.setReceive(Config.getUserId());

                        //发送广播通知商圈消息数更改
                        new UIEvent("event_circle_unread_count").post();
                    }
                    break;
                case "10":
                    //好友消息(仅提示)
                    return;
                default:
                    return;
            }

            // The same timestamp is set again in the update path, so the list order follows local
            // receive time, not the message date.
            newMsg.setLastMessageTime(System.currentTimeMillis());

            //如果存在则查询最新信息
            if(DataSupport.isExist(NewMessageBean.class,"uniqueId = ?",newMsg.getUniqueId())){

                //查询最新消息
                List<NewMessageBean> newMessageBean = DataSupport.select("isRead")
                        .where("uniqueId = ?",newMsg.getUniqueId())
                        .find(NewMessageBean.class);

                if(newMessageBean!=null && newMessageBean.size()>0 ){

                    // The select pulls only isRead, and if several rows share the id only the
                    // first one counts.
                    String str = newMessageBean.get(0).isRead();

                    if(TextUtils.isEmpty(str)){
                        str ="0";
                    }

                    // A stored value that is not a number makes valueOf throw.
                    int isRead = Integer.valueOf(str);

                    //判断信息来自哪里
                    if(newMsg.getUniqueId().split("&").length>1){
                        String targetId = newMsg.getUniqueId().split("&")[1];

                        //用户当前不在指定会话内
                        if(!TextUtils.equals(targetId, Config.chatTargetId)){
                            // The count grows only when this conversation is not the one on
                            // screen.
                            isRead+=1;
                        }
                    }else return;

                    //如果返回消息为自己发送消息，则最新消息条数=0
                    if(TextUtils.equals(sendID,Config.getUserId())){
                        // Sending a message resets the unread count to zero.
                        isRead = 0;
                    }

                    ContentValues values = new ContentValues();
                    values.put("isRead", isRead+"");
                    values.put("dataBody",newMsg.getDataBody());

                    //更新消息状态
                    values.put("isTemp","0");

                    values.put("lastMessageTime",System.currentTimeMillis());
                    DataSupport.updateAll(NewMessageBean.class,values,"uniqueId = ?",newMsg.getUniqueId());
                }else newMsg.save();

            }else {
                //新增会话
                if(TextUtils.equals(sendID,Config.getUserId())){
                    //自身主动发起的消息
                    newMsg.setRead("0");
                }
                newMsg.save();
            }
            LogUtils.i("最新消息："+newMsg.toString());
        }
    }


    /**
     * 获取最近对话列表
     */
    public static void getConversationList(Subscriber<? super List<MessageBean>> subscriber) {

        List<MessageBean> mDatas = new ArrayList<>();

        List<NewMessageBean> newsList;

        //获取最新消息列表
        newsList = DataSupport.where("receive = ?", Config.getUserId())
                .order("lastMessageTime desc")
                .find(NewMessageBean.class);

        LogUtils.i("本地会话数据："+ newsList.size()+"  "+newsList.toString());

        for (NewMessageBean newMessageBean : newsList) {
            MessageBean msg = new MessageBean();
            String newMsgCount =  newMessageBean.isRead();
            if(!TextUtils.isEmpty(newMessageBean.getMsgType())){
                String data;
                // A non-numeric msgType throws; types other than 3 and 5 are skipped.
                switch (Integer.valueOf(newMessageBean.getMsgType())){
                    case 3:
                        //单聊
                        data = newMessageBean.getDataBody();
                        ResponseMsgTypeSingle single = GsonUtils.parseJsonWithGson(data, ResponseMsgTypeSingle.class);
                        if(single!=null){
                            msg.setContent(StringUtils.htmlRemoveTag(single.getDataBody().getContent()));
                            msg.setNickname(single.getDataBody().getSendName());
                            msg.setLastMsgType(single.getDataBody().getType());
                            msg.setTime(single.getDataBody().getDate());
                            msg.setAvatar(single.getDataBody().getSendPhoto());
                            msg.setSendId(single.getDataBody().getSend());
                            msg.setCircleId("");
                            msg.setMsgType("3");
                            if(TextUtils.isEmpty(newMsgCount)){
                                newMsgCount="0";
                            }
                            msg.setNewMsg(Integer.valueOf(newMsgCount));
                            msg.setCode("3&"+single.getDataBody().getSend());
                            mDatas.add(msg);
                        }
                        break;

                    case 5:
                        //商圈群组
                        data = newMessageBean.getDataBody();
                        ResponseMsgTypeGroup group = GsonUtils.parseJsonWithGson(data, ResponseMsgTypeGroup.class);
                        if(group!=null){
                            msg.setContent(StringUtils.htmlRemoveTag(group.getDataBody().getContent()));
                            msg.setNickname(group.getDataBody().getNowCirName());
                            msg.setTime(group.getDataBody().getDate());
                            msg.setLastMsgType(group.getDataBody().getType());
                            msg.setSendId(group.getDataBody().getSendId());
                            msg.setAvatar(group.getDataBody().getNowCirLogo());
                            msg.setCircleId(group.getDataBody().getCircleId());
                            // Unlike the single-chat branch, an empty count is not set to "0"
                            // first, so it throws here.
                            msg.setNewMsg(Integer.valueOf(newMsgCount));
                            msg.setMsgType("5");
                            msg.setCode("5&"+group.getDataBody().getCircleId());
                            mDatas.add(msg);
                        }
                        break;
                }
            }
        }
        subscriber.onNext(mDatas);
        subscriber.onCompleted();
    }

    /**
     * 保存聊天记录
     */
    public static void saveChatMessage(String targetType, String targetId, List<ChatMessageBean> messageList) {

        //如果返回数据为空则不更改本地数据
        if(messageList==null || messageList.size()==0){
            return;
        }

        final List<ChatMessageBean> saveChatList = new ArrayList<>();

        // Example: 35 messages keep indexes 15 to 34, the newest 20 if the list runs old to new.
        if(messageList.size()>Config.pageSize){
            //截取尾部20条数据
            saveChatList.addAll(messageList.subList(messageList.size() - Config.pageSize, messageList.size()));
        }else {
            saveChatList.addAll(messageList);
        }

        LogUtils.i("要保存"+saveChatList.size()+" 条数据");

        //给每条数据添加拥有者
        for (ChatMessageBean chatMessageBean : saveChatList) {
            chatMessageBean.setOwner(Config.getUserId());
        }

        //删除要保存的数据
        DataSupport.deleteAllAsync(ChatMessageBean.class,"targetId = ?",StringUtils.getMessageUnqueId(targetType,targetId))
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        //保存数据
                        DataSupport.saveAllAsync(saveChatList).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                LogUtils.i("保存结果："+success);
                            }
                        });

                    }
                });
    }


    /**
     * 获取聊天记录
     */
    public static List<ChatMessageBean> getChatHistoryMessageList(String targetId) {
        // Takes the newest pageSize rows and then reverses them so the list runs oldest first for
        // display.
        List<ChatMessageBean> result = DataSupport.where("targetId = ? and owner = ?",targetId,Config.getUserId())
                .order("sendTime desc")
                .limit(Config.pageSize)
                .find(ChatMessageBean.class);

        Collections.reverse(result);

        return result;
    }


    /**
     * 获取临时会话，--最新消息未读条数
     */
    public static int getConversationUnReadCount(){
        // isRead is compared as text against "0", so the result depends on how the column is
        // typed. This returns how many conversations have unread messages, not the total of their
        // counts.
        List<NewMessageBean> singList = DataSupport.select("dataBody","isRead")
                .where("isRead > ? and receive = ? ", "0",Config.getUserId())
                .find(NewMessageBean.class);

        return singList.size();
    }


    public static boolean isExist(Class modelClass){
        return DataSupport.isExist(modelClass);
    }


    /**
     * 保存商圈推送设置
     */
    public static void saveCirclePushSetting(String circleId,boolean isCheck){
        CirclePushSettingDB circlePushSettingDB = new CirclePushSettingDB(circleId,Config.getUserId(),isCheck);
        // Keyed on circle and member, so each user keeps one row per circle.
        boolean result = circlePushSettingDB.saveOrUpdate("circleId = ? and memberId = ?",circleId,Config.getUserId());
        LogUtils.i("保存商圈设置："+ result);
    }

    /**
     * 查询某一商圈当前推送设置
     */
    public static boolean getCirclePushSetting(String circleId){
        // A circle with no saved setting reports false.
        boolean b = false;
        List<CirclePushSettingDB> circlePushSettingDBs = DataSupport.where("circleId = ? and memberId = ?",circleId,Config.getUserId())
                .find(CirclePushSettingDB.class);
        if(circlePushSettingDBs!=null && circlePushSettingDBs.size()>0){
            CirclePushSettingDB circlePushSettingDB = circlePushSettingDBs.get(0);
            b = circlePushSettingDB.isPushState();
        }
        return b;
    }
}
