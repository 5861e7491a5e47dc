/*
 * Presenter for the topic chat history screen, backed by HTTP calls through HttpUtils.
 * deleteTopicMessage removes a single message and reports the outcome as a boolean.
 * requestTopicHistory fetches one page of 20 messages, converts them to ChatMessageBean and passes
 * them with the page count. Both run on the IO scheduler and report on the main thread. Failures
 * become negative results: false, or a null list with zero pages.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.ChatMessageBean;
import com.ixdezo.zjscapp.bean.ImageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;
import com.ixdezo.zjscapp.mvp.chat.module.TopicHistoryModule;
import com.ixdezo.zjscapp.mvp.contract.ChatHistoryContract;
import com.ixdezo.zjscapp.utils.CommonUtils;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatHistoryPresenter extends RxPresenter<ChatHistoryContract.IChatHistoryView> implements
        ChatHistoryContract.IChatHistoryPresenter {
    /**
     * A null body, a non-success flag and a thrown error all reach the view as
     * onDeleteResult(false).
     */
    @Override
    public void deleteTopicMessage(final String msgId, final String topicId) {
        HttpUtils.deleteTopicMessage(msgId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule result) {
                        LogUtils.i("6.7删除话题中某一条消息 : " + result);
                        if (result != null && result.isSuccess()) {
                            mView.onDeleteResult(true);
                        } else {
                            mView.onDeleteResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onDeleteResult(false);
                    }
                });
    }

    @Override
    public void requestTopicHistory(String circleId, String topicId, int pageNum) {
        // The page size is fixed at 20, and the last query argument is always an empty string.
        Subscription subscription = HttpUtils.getTopicChatHistory(pageNum, 20, topicId, circleId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<TopicHistoryModule>() {
                    @Override
                    public void onNext(TopicHistoryModule chatHistoryModule) {
                        // A non-success reply or missing data produces no callback at all. Only an
                        // empty list and an error report (null, 0).
                        if (chatHistoryModule.isSuccess() && chatHistoryModule.getData() != null) {
                            TopicHistoryModule.DataBodyBean dataBodyBean = chatHistoryModule.getData();
                            List<TopicHistoryModule.DataBodyBean.ListBean> listBean = dataBodyBean.getList();
                            if (listBean != null && listBean.size() > 0) {
                                List<ChatMessageBean> tempChatList = new ArrayList<>();
                                for (TopicHistoryModule.DataBodyBean.ListBean bean : listBean) {
                                    // Each message starts with an empty avatar and a date
                                    // converted by FormatUtils.stringToLong. The type comes from
                                    // getMessageType applied to the type code and the sender.
                                    ChatMessageBean chatMessageBean = new ChatMessageBean(false,
                                            StringUtils.getMessageType(String.valueOf(bean.getType()), bean.getSend()),
                                            "", bean.getNick_name(), bean.getSend()
                                            , bean.getReceive(), bean.getContent(), FormatUtils.stringToLong(bean
                                            .getDate()));
                                    chatMessageBean.setMsgId(bean.getMsgId());

                                    // The avatar id is set only when the photo path is non-empty
                                    // and parses to an ImageBean; otherwise it keeps "".
                                    if (!TextUtils.isEmpty(bean.getPhotopath())) {
                                        ImageBean imageBean = CommonUtils.getImageBeanFromString(bean.getPhotopath());
                                        if (imageBean != null) {
                                            chatMessageBean.setAvatarId(imageBean.getId());
                                        }
                                    }

                                    tempChatList.add(chatMessageBean);
                                }
                                // The converted list keeps the server's order and is passed
                                // together with the total page count from the response.
                                mView.onGetHistory(tempChatList, dataBodyBean.getPageCount());
                            } else {
                                mView.onGetHistory(null, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onGetHistory(null, 0);
                    }
                });

        addSubscribe(subscription);
    }
}
