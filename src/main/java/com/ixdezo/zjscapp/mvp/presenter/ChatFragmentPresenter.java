/*
 * Presenter for a chat screen that serves three conversation kinds, friend, circle and topic,
 * chosen by an int target type. getHistory and sendMessage only issue requests through the
 * WebSocketHelper singleton. The replies come back as raw JSON strings, which handlerPushMessage
 * (live messages) and handleHistory (history pages) parse with Gson. Each entry becomes a
 * ChatMessageBean whose target id is built by StringUtils.getMessageUnqueId, and the result goes
 * to mView. getLocalHistory reads stored messages from the database on an IO thread and hands them
 * to the view on the main thread.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.ChatMessageBean;
import com.ixdezo.zjscapp.bean.GroupChatHistoryBean;
import com.ixdezo.zjscapp.bean.ImageBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.SingleChatHistoryBean;
import com.ixdezo.zjscapp.mvp.chat.module.TopicChatHistoryModule;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.mvp.contract.ChatFragmentContract;
import com.ixdezo.zjscapp.socket.WebSocketHelper;
import com.ixdezo.zjscapp.socket.response.ReceiveMsgTypeGroup;
import com.ixdezo.zjscapp.socket.response.ReceiveMsgTypeTopic;
import com.ixdezo.zjscapp.socket.response.ResponseMsgTypeGroup;
import com.ixdezo.zjscapp.socket.response.ResponseMsgTypeSingle;
import com.ixdezo.zjscapp.socket.response.ResponseMsgTypeTopic;
import com.ixdezo.zjscapp.socket.response.SocketResponse;
import com.ixdezo.zjscapp.ui.application.fragment.ChatFragment;
import com.ixdezo.zjscapp.utils.CommonUtils;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatFragmentPresenter extends RxPresenter<ChatFragmentContract.IChatFragmentView> implements
        ChatFragmentContract.IChatFragmentPresenter {

    /**
     * Topic history needs both the circle id and the topic id. Circle and friend history share one
     * request, whose boolean is true for a circle. Example: TYPE_FRIEND with target "u1" and page
     * 2 becomes requestHistory("u1", 2, false).
     */
    @Override
    public void getHistory(int targetType, String targetId, String circleId, int pageNum) {
        WebSocketHelper socketHelper = WebSocketHelper.getInstance();
        if (targetType == ChatFragment.TYPE_TOPIC) {
            //请求话题历史
            socketHelper.requestTopicHistory(circleId, targetId, pageNum);
        } else {
            //请求朋友或商圈的历史
            socketHelper.requestHistory(targetId, pageNum, targetType == ChatFragment.TYPE_CIRCLE);
        }
    }

    /**
     * The type arrives here as a String, while the other methods take an int. The database key is
     * getMessageUnqueId(targetType, targetId), so the caller's string must match the form used
     * when beans were tagged; generateMessageBean uses String.valueOf of the int type.
     */
    @Override
    public void getLocalHistory(final String targetType, final String targetId) {
        LogUtils.i("从本地获取历史记录targetId：" + StringUtils.getMessageUnqueId(targetType, targetId));

        Observable.create(new Observable.OnSubscribe<List<ChatMessageBean>>() {

            @Override
            public void call(Subscriber<? super List<ChatMessageBean>> subscriber) {
                List<ChatMessageBean> result = DbUtils.getChatHistoryMessageList(StringUtils.getMessageUnqueId
                        (targetType, targetId));
                // An empty result emits nothing, so the view is not called for a conversation with
                // no stored messages. This source never signals onCompleted either way.
                if (result.size() > 0) {
                    subscriber.onNext(result);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<ChatMessageBean>>() {
                    @Override
                    public void onNext(List<ChatMessageBean> chatMessageBeen) {
                        mView.onGetLocalHistory(chatMessageBeen);
                    }
                });
    }

    /**
     * Any type that is neither circle nor friend falls through to the topic branch, so an
     * unexpected type value is sent as a topic message.
     */
    @Override
    public void sendMessage(int targetType, String targetId, String content, int msgType) {
        WebSocketHelper socketHelper = WebSocketHelper.getInstance();
        if (targetType == ChatFragment.TYPE_CIRCLE) {
            //商圈消息
            socketHelper.requestGroupMessage(targetId, content, msgType);
        } else if (targetType == ChatFragment.TYPE_FRIEND) {
            //朋友消息
            socketHelper.requestSingleMessage(targetId, content, msgType);
        } else {
            //话题消息
            socketHelper.sendTopicMessage(targetId, content, msgType);
        }
    }

    /**
     * 生成当前用户发送的消息，未获取到个人信息时返回null
     */
    @Override
    public ChatMessageBean generateMessageBean(int targetType, String myCirclePhoto, String targetId, String content,
                                               int msgType) {
        // The sender profile is read from the static CustomApplication.personalInfoBean, so this
        // only produces a bean once that profile has been loaded.
        if (CustomApplication.personalInfoBean == null) {
            return null;
        }
        PersonalInfoBean infoBean = CustomApplication.personalInfoBean;
        ChatMessageBean messageBean = new ChatMessageBean();

        messageBean.setSendId(infoBean.getId());
        messageBean.setGroup(targetType == ChatFragment.TYPE_CIRCLE);
        messageBean.setReceiverId(targetId);
        messageBean.setContent(content);
        // TextUtils.isEmpty treats null and "" alike, so the username is shown whenever the
        // nickname is missing or blank.
        messageBean.setNickName(TextUtils.isEmpty(infoBean.getNickName()) ? infoBean.getUsername() : infoBean
                .getNickName());
        messageBean.setMsgType(msgType);
        messageBean.setSendTime(System.currentTimeMillis());

        // The photo stored under "circle_member_photo" is only a fallback. A non-empty argument
        // wins, and an empty argument with config "x" becomes "x".
        if (!TextUtils.isEmpty(Config.getString("circle_member_photo"))) {
            if (TextUtils.isEmpty(myCirclePhoto)) {
                myCirclePhoto = Config.getString("circle_member_photo");
            }
        }

        ImageBean imageBean = null;
        // Only circle and topic messages take an avatar from the circle photo string. For friend
        // messages imageBean stays null, so no avatar id is set.
        switch (targetType) {
            case ChatFragment.TYPE_CIRCLE:
            case ChatFragment.TYPE_TOPIC:
                imageBean = CommonUtils.getImageBeanFromString(myCirclePhoto);
                break;
            default:
                break;
        }

        if (imageBean != null) {
            messageBean.setAvatarId(imageBean.getId());
        }
        // The target key uses the same getMessageUnqueId helper that getLocalHistory queries with,
        // with the int type turned into its decimal string.
        messageBean.setTargetId(StringUtils.getMessageUnqueId(String.valueOf(targetType), targetId));

        return messageBean;
    }

    /**
     * The string is parsed once as a SocketResponse to read the envelope (sender unique id and
     * msgType), then parsed again as the type-specific response class. A message reaches the view
     * only when it belongs to the conversation identified by targetId.
     */
    @Override
    public void handlerPushMessage(String fromContent, String targetId) {

        final SocketResponse socketResponse = GsonUtils.parseJsonWithGson(fromContent, SocketResponse.class);
        if (socketResponse != null) {
            ChatMessageBean chatMessageBean = null;
            String sendID = socketResponse.getUniqueId();

            String msgType = socketResponse.getMsgType();
            // Push-type envelopes and the codes "14" and "2" return at once and never reach the
            // view. msgType must be present, because equals is called on it directly.
            if (msgType.equals(SocketResponse.MSG_TYPE_PUSH) || msgType.equals("14") || msgType.equals("2")) {
                return;
            }
            switch (msgType) {
                case SocketResponse.MSG_TYPE_SINGLE:
                    ResponseMsgTypeSingle responseMsgTypeSingle = GsonUtils.parseJsonWithGson
                            (fromContent, ResponseMsgTypeSingle.class);
                    if (responseMsgTypeSingle != null && responseMsgTypeSingle.getDataBody() != null) {

                        ResponseMsgTypeSingle.DataBody dataBody = responseMsgTypeSingle.getDataBody();

                        // When the current user is the sender, this is the echo of an outgoing
                        // message. Send is rewritten to the peer and receive to the user so the
                        // filter below accepts it. Example: user "me" sends to "u1", so send
                        // becomes "u1" and receive "me", which matches.
                        if (TextUtils.equals(sendID, Config.getUserId())) {
                            //发送给target的消息，设置接收者和发送者
                            dataBody.setSend(targetId);
                            dataBody.setReceive(Config.getUserId());
                        }

                        // Only messages from the open peer to this user survive; traffic with any
                        // other friend is dropped.
                        if (TextUtils.equals(dataBody.getReceive(), Config.getUserId()) &&
                                TextUtils.equals(dataBody.getSend(), targetId)) {

                            ImageBean imageBean = CommonUtils.getImageBeanFromString(dataBody.getSendPhoto());
                            String avatarId = "";
                            if (imageBean != null) {
                                avatarId = imageBean.getId();
                            }

                            // The date is parsed with Long.parseLong, so a missing or non-numeric
                            // date throws out of this method instead of being skipped.
                            chatMessageBean = new ChatMessageBean(false, 1,
                                    avatarId, dataBody.getSendName(), dataBody.getSend(),
                                    dataBody.getReceive(), dataBody.getContent(), Long.parseLong(dataBody.getDate()));
                            chatMessageBean.setMsgId(dataBody.getMsgId());
                            // The display type is derived from the raw type code together with the
                            // envelope sender id.
                            chatMessageBean.setMsgType(StringUtils.getMessageType(dataBody.getType(), sendID));
                        }
                    }
                    break;
                case SocketResponse.MSG_TYPE_CIRCLE:
                    //判断是否在当前聊天界面
                    ResponseMsgTypeGroup responseMsgTypeGroup = GsonUtils.parseJsonWithGson
                            (fromContent, ResponseMsgTypeGroup.class);
                    if (responseMsgTypeGroup != null && responseMsgTypeGroup.getDataBody() != null) {
                        ReceiveMsgTypeGroup msgTypeGroup = responseMsgTypeGroup.getDataBody();
                        // A group message is kept only when its circle id equals the open
                        // conversation's target id.
                        if (TextUtils.equals(msgTypeGroup.getCircleId(), targetId)) {
                            // The raw member photo string fills the avatar slot first. It is
                            // replaced by the parsed image id just below when the string parses to
                            // an ImageBean.
                            chatMessageBean = new ChatMessageBean(true, 1,
                                    msgTypeGroup.getMemberPhoto(), msgTypeGroup.getNickName(),
                                    msgTypeGroup.getSendId(), msgTypeGroup.getCircleId(),
                                    msgTypeGroup.getContent(), Long.parseLong(msgTypeGroup.getDate()));

                            ImageBean imageBean = CommonUtils.getImageBeanFromString(msgTypeGroup.getMemberPhoto());
                            if (imageBean != null) {
                                chatMessageBean.setAvatarId(imageBean.getId());
                            }
                            chatMessageBean.setMsgId(msgTypeGroup.getMsgId());
                            chatMessageBean.setMsgType(StringUtils.getMessageType(msgTypeGroup.getType(), sendID));
                        }
                    }
                    break;
                case SocketResponse.MSG_TYPE_TOPIC:
                    //判断是否在当前聊天界面

                    ResponseMsgTypeTopic responseMsgTypeTopic = GsonUtils.parseJsonWithGson
                            (fromContent, ResponseMsgTypeTopic.class);
                    if (responseMsgTypeTopic != null && responseMsgTypeTopic.getDataBody() != null) {

                        ReceiveMsgTypeTopic msgTypeTopic = responseMsgTypeTopic.getDataBody();

                        // Topic messages are matched on the topic id, but the bean's receiver is
                        // the circle id. The date is passed through unparsed here, unlike the
                        // single and group branches.
                        if (TextUtils.equals(msgTypeTopic.getTopicId(), targetId)) {
                            chatMessageBean = new ChatMessageBean(true, 1,
                                    msgTypeTopic.getMemberPhoto(), msgTypeTopic.getNickName(),
                                    msgTypeTopic.getSendId(), msgTypeTopic.getCircleId(),
                                    msgTypeTopic.getContent(), msgTypeTopic.getDate());
                            ImageBean imageBean = CommonUtils.getImageBeanFromString(msgTypeTopic.getMemberPhoto());
                            if (imageBean != null) {
                                chatMessageBean.setAvatarId(imageBean.getId());
                            }
                            chatMessageBean.setMsgId(msgTypeTopic.getMsgId());
                            chatMessageBean.setMsgType(StringUtils.getMessageType("" + msgTypeTopic.getType(), sendID));
                        }
                    }
                    break;
                default:
                    break;
            }

            // chatMessageBean stays null when the type is unhandled or the message is for another
            // conversation, so nothing is reported.
            if (chatMessageBean != null) {
                if (mView != null) {

                    // This key is built from the envelope's msgType string, not from the int
                    // target type used by generateMessageBean and the history handlers.
                    chatMessageBean.setTargetId(StringUtils.getMessageUnqueId(msgType, targetId));

                    // Echoes of the user's own messages go to onSendSuccess, and all other
                    // accepted messages go to onHandlerPushMessage.
                    if (TextUtils.equals(sendID, Config.getUserId())) {
                        mView.onSendSuccess(chatMessageBean);
                    } else {
                        mView.onHandlerPushMessage(chatMessageBean);
                    }
                }
            }
        }
    }

    @Override
    public void handleHistory(int targetType, String targetId, String result, String friendNickName, FriendList
            friendInfo) {
        // Unknown target types match no case and are silently ignored. friendNickName and
        // friendInfo are used only by the friend branch.
        switch (targetType) {
            case ChatFragment.TYPE_CIRCLE:
                handlerCircleHistory(result, targetType, targetId);
                break;
            case ChatFragment.TYPE_FRIEND:
                handleFriendHistory(result, targetType, targetId, friendNickName, friendInfo);
                break;
            case ChatFragment.TYPE_TOPIC:
                handleTopicHistory(result, targetType, targetId);
                break;

        }
    }

    /**
     * Every friend-history entry gets the peer's nickname and avatar. Entries sent by the current
     * user then take the avatar from the user's own profile, but keep friendNickName as their
     * name.
     */
    public void handleFriendHistory(String fromMessage, int targetType, String targetId, String friendNickName,
                                    FriendList friendInfo) {
        SingleChatHistoryBean singleChatHistory = GsonUtils.parseJsonWithGson(fromMessage, SingleChatHistoryBean
                .class);
        if (singleChatHistory != null) {
            List<SingleChatHistoryBean.DataBodyBean> groupHistoryList = singleChatHistory.getDataBody();
            if (groupHistoryList != null && groupHistoryList.size() > 0) {
                // Because observeOn comes before map, the conversion runs on the main thread, not
                // on the IO scheduler.
                Observable.from(groupHistoryList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).map(new Func1<SingleChatHistoryBean.DataBodyBean, ChatMessageBean>() {
                    @Override
                    public ChatMessageBean call(SingleChatHistoryBean.DataBodyBean dataBodyBean) {
                        String avatarId = "";
                        // Without friend info or its account object, the avatar stays "" for the
                        // peer's messages.
                        if (friendInfo != null && friendInfo.getPfAcc() != null) {
                            avatarId = friendInfo.getPfAcc().getAvatar();
                        }

                        ChatMessageBean messageBean = new ChatMessageBean(true, 1,
                                avatarId, friendNickName,
                                dataBodyBean.getSend(), dataBodyBean.getReceive(), dataBodyBean.getContent(),
                                dataBodyBean.getDate());

                        if (TextUtils.equals(dataBodyBean.getSend(), Config.getUserId())) {
                            if (CustomApplication.personalInfoBean != null) {
                                ImageBean imageBean = CommonUtils.getImageBeanFromString(CustomApplication
                                        .personalInfoBean.getAvatar());
                                if (imageBean != null) {
                                    messageBean.setAvatarId(imageBean.getId());
                                }
                            }
                        }
                        messageBean.setTargetId(StringUtils.getMessageUnqueId(String.valueOf(targetType), targetId));
                        messageBean.setMsgId(dataBodyBean.getMsg_id());
                        // The type code is concatenated with "" to get the string getMessageType
                        // expects, paired with the entry's sender.
                        messageBean.setMsgType(StringUtils.getMessageType("" + dataBodyBean.getType(), dataBodyBean
                                .getSend()));
                        return messageBean;
                    }
                })
                        .subscribe(new MyChatSubscribe());
            }
        }
    }

    /**
     * Circle history carries a nickname and member photo on each entry, so no outside friend data
     * is needed.
     */
    public void handlerCircleHistory(String result, int targetType, String targetId) {
        GroupChatHistoryBean groupChatHistory = GsonUtils.parseJsonWithGson(result, GroupChatHistoryBean.class);
        if (groupChatHistory != null) {
            List<GroupChatHistoryBean.DataBodyBean> singleHistoryList = groupChatHistory.getDataBody();
            if (singleHistoryList != null && singleHistoryList.size() > 0) {
                Observable.from(singleHistoryList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).map(new Func1<GroupChatHistoryBean.DataBodyBean, ChatMessageBean>() {
                    @Override
                    public ChatMessageBean call(GroupChatHistoryBean.DataBodyBean dataBodyBean) {
                        // The entry id fills the avatar slot first and is overwritten only if the
                        // member photo parses to an ImageBean.
                        ChatMessageBean messageBean = new ChatMessageBean(true, 1,
                                dataBodyBean.getId(),
                                dataBodyBean.getNickName(), dataBodyBean.getSend(), dataBodyBean.getReceive(),
                                dataBodyBean.getContent(), dataBodyBean.getDate());
                        ImageBean imageBean = CommonUtils.getImageBeanFromString(dataBodyBean.getMemberPhoto());
                        if (imageBean != null) {
                            messageBean.setAvatarId(imageBean.getId());
                        }
                        messageBean.setMsgType(StringUtils.getMessageType("" + dataBodyBean.getType(), dataBodyBean
                                .getSend()));
                        messageBean.setMsgId(dataBodyBean.getMsg_id());
                        messageBean.setTargetId(StringUtils.getMessageUnqueId(String.valueOf(targetType), targetId));
                        return messageBean;
                    }
                })
                        .subscribe(new MyChatSubscribe());
            }
        }
    }

    /**
     * Topic history maps entries the same way as circle history. Here the resulting Subscription
     * is handed to addSubscribe.
     */
    public void handleTopicHistory(String result, int targetType, String targetId) {
        TopicChatHistoryModule topicChatHistory = GsonUtils.parseJsonWithGson(result, TopicChatHistoryModule.class);
        if (topicChatHistory != null) {
            List<TopicChatHistoryModule.DataBodyBean> dataBodyBeanList = topicChatHistory.getDataBody();
            if (dataBodyBeanList != null && dataBodyBeanList.size() > 0) {
                Subscription subscription = Observable.from(dataBodyBeanList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<TopicChatHistoryModule.DataBodyBean, ChatMessageBean>() {
                            @Override
                            public ChatMessageBean call(TopicChatHistoryModule.DataBodyBean dataBodyBean) {
                                ChatMessageBean messageBean = new ChatMessageBean(true, 1,
                                        dataBodyBean.getId(),
                                        dataBodyBean.getNickName(), dataBodyBean.getSend(), dataBodyBean.getReceive(),
                                        dataBodyBean.getContent(), dataBodyBean.getDate());
                                ImageBean imageBean = CommonUtils.getImageBeanFromString(dataBodyBean.getMemberPhoto());
                                if (imageBean != null) {
                                    messageBean.setAvatarId(imageBean.getId());
                                }
                                messageBean.setMsgType(StringUtils.getMessageType("" + dataBodyBean.getType(),
                                        dataBodyBean.getSend()));
                                messageBean.setMsgId(dataBodyBean.getMsgId());
                                messageBean.setTargetId(StringUtils.getMessageUnqueId(String.valueOf(targetType),
                                        targetId));
                                return messageBean;
                            }
                        }).subscribe(new MyChatSubscribe());

                // Only this history path registers its subscription with the presenter; the friend
                // and circle paths do not.
                addSubscribe(subscription);
            }
        }
    }

    /**
     * Collects one page of mapped history messages and hands them to the view in a single call. A
     * fresh instance is created per request, so each list holds only that page.
     */
    private class MyChatSubscribe extends MySubscribe<ChatMessageBean> {
        List<ChatMessageBean> historyMessageList = new ArrayList<>();

        @Override
        public void onNext(ChatMessageBean messageBean) {
            // Messages are only buffered here; the view sees nothing until the stream completes.
            historyMessageList.add(messageBean);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            // The list is sorted ascending by send time whatever order the server used. Example:
            // times 300, 100, 200 are delivered as 100, 200, 300.
            Collections.sort(historyMessageList, new Comparator<ChatMessageBean>() {
                @Override
                public int compare(ChatMessageBean o1, ChatMessageBean o2) {
                    // Long.compare avoids the overflow that subtracting two long timestamps and
                    // casting to int could cause.
                    return Long.compare(o1.getSendTime(), o2.getSendTime());
                }
            });

            LogUtils.i("从服务器获取历史记录：" + historyMessageList.size());
            // onCompleted is not reached when the stream errors, so a failed mapping gives the
            // view no history callback.
            mView.onHandlerHistoryResult(historyMessageList);
        }
    }
}
