/*
 * Builds the JSON request messages of the chat protocol (authentication, circle, single and topic
 * messages, and history requests) and sends them over the WebSocket. Every request sets a message
 * type, SocketResponse.VERSON and a unique id before GsonUtils turns it into JSON. All writes go
 * through send, which queues them on one background thread. requestConnet uses the socket passed
 * to it. The other methods use the socket stored by init, so they send nothing until
 * WebSocketClient has opened the connection and called init.
 */
package com.ixdezo.zjscapp.socket;

import com.ixdezo.zjscapp.socket.request.RequestGroupMessageModel;
import com.ixdezo.zjscapp.socket.request.RequestHistoryModel;
import com.ixdezo.zjscapp.socket.request.RequestSingleMessageModel;
import com.ixdezo.zjscapp.socket.request.WSConnetModel;
import com.ixdezo.zjscapp.socket.response.SocketResponse;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.RequestBody;
import okhttp3.ws.WebSocket;

public class WebSocketHelper {
    private static final WebSocketHelper ourInstance = new WebSocketHelper();
    /**
     * A single-thread executor keeps writes off the caller's thread and sends them one at a time
     * in submission order.
     */
    private final ExecutorService sendExecutor;
    /**
     * null until init runs. Sends made before then are silently dropped by send.
     */
    WebSocket webSocket;

    private WebSocketHelper() {

        sendExecutor = Executors.newSingleThreadExecutor();

    }


    public void init(WebSocket mWebSocket) {

        this.webSocket = mWebSocket;
    }

    public static WebSocketHelper getInstance() {
        return ourInstance;
    }

    /**
     * 连接websocket 服务器
     *
     * @param mWebSocket
     */
    public void requestConnet(WebSocket mWebSocket, String id) {

        WSConnetModel connetModel = new WSConnetModel();
        connetModel.setMsgType(SocketResponse.MSG_TYPE_AUTH);
        connetModel.setVersion(SocketResponse.VERSON);
        connetModel.setUniqueId(id);

        WSConnetModel.DataBody body = new WSConnetModel.DataBody(id,
                "YOUR_CONNECT_KEY");
        connetModel.setDataBody(body);
        send(mWebSocket, GsonUtils.parseClassToJson(connetModel));
    }

    public void requestGroupMessage(String circle_id, String content, int content_type) {

        RequestGroupMessageModel model = new RequestGroupMessageModel();
        model.setMsgType(SocketResponse.MSG_TYPE_CIRCLE);
        model.setVersion(SocketResponse.VERSON);
        model.setUniqueId(Config.getUserId());

        // The sender id comes from Config.getUserId at call time, not from the id used to
        // authenticate.
        RequestGroupMessageModel.DataBodyBean body = new RequestGroupMessageModel.DataBodyBean(Config.getUserId(), circle_id, content_type, content);
        model.setDataBody(body);

        send(webSocket, GsonUtils.parseClassToJson(model));


    }


    /**
     * 请求历史纪录
     *
     * @param targetId
     * @param pageSize
     * @param isGroup  是否是圈子消息
     */
    public void requestHistory(String targetId, int pageSize, boolean isGroup) {
        RequestHistoryModel model = new RequestHistoryModel();
        model.setMsgType(SocketResponse.MSG_TYPE_REQUEST_HISTORY);
        model.setVersion(SocketResponse.VERSON);
        model.setUniqueId(Config.getUserId());
        // The target id goes in the first body slot for a circle and in the third slot for a
        // single chat, and the unused slot is an empty string.
        if (isGroup) {
            model.setDataBody(new RequestHistoryModel.DataBodyBean(targetId, pageSize, ""));
        } else {
            model.setDataBody(new RequestHistoryModel.DataBodyBean("", pageSize, targetId));
        }
        String result = GsonUtils.parseClassToJson(model);
        LogUtils.i("请求历史记录：" + result);

        send(webSocket, result);


    }


    /**
     * 发送单对单消息
     *
     * @param receive_id
     * @param content
     * @param content_type
     */
    public void requestSingleMessage(String receive_id, String content, int content_type) {
        RequestSingleMessageModel model = new RequestSingleMessageModel();
        model.setMsgType(SocketResponse.MSG_TYPE_SINGLE);
        model.setVersion(SocketResponse.VERSON);
        model.setUniqueId(Config.getUserId());

        RequestSingleMessageModel.DataBodyBean body = new RequestSingleMessageModel.DataBodyBean(Config.getUserId(), receive_id, content_type, content);
        model.setDataBody(body);

        send(webSocket, GsonUtils.parseClassToJson(model));


    }


    /**
     * 请求话题历史纪录
     *
     * @param circleId
     * @param topicId
     * @param pageSize
     */
    public void requestTopicHistory(String circleId, String topicId, int pageSize) {
        RequestHistoryModel model = new RequestHistoryModel();
        model.setMsgType(SocketResponse.MSG_TYPE_REQUEST_HISTORY);
        model.setVersion(SocketResponse.VERSON);
        model.setUniqueId(Config.getUserId());
        // Uses the four-argument body, with an empty third slot and topicId added after pageSize.
        model.setDataBody(new RequestHistoryModel.DataBodyBean(circleId, pageSize, "", topicId));

        String result = GsonUtils.parseClassToJson(model);
        LogUtils.i("请求话题历史记录：" + result);

        send(webSocket, result);


    }


    /**
     * 发送话题消息
     *
     * @param receive_id   topic_id
     * @param content
     * @param content_type
     */
    public void sendTopicMessage(String receive_id, String content, int content_type) {
        // Reuses the circle message model and changes only the message type. receive_id fills the
        // slot that holds circle_id in requestGroupMessage.
        RequestGroupMessageModel model = new RequestGroupMessageModel();
        model.setMsgType(SocketResponse.MSG_TYPE_TOPIC);
        model.setVersion(SocketResponse.VERSON);
        model.setUniqueId(Config.getUserId());

        RequestGroupMessageModel.DataBodyBean body = new RequestGroupMessageModel.DataBodyBean(Config.getUserId(), receive_id, content_type, content);
        model.setDataBody(body);

        send(webSocket, GsonUtils.parseClassToJson(model));


    }


    /**
     * 统一发送消息接口
     *
     * @param webSocket
     * @param data
     */

    private void send(WebSocket webSocket, String data) {
        LogUtils.i("socket 发送消息：" + data);
        // With no socket the message is logged and then dropped, with no error to the caller.
        if (webSocket != null) {
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    RequestBody requestBody = RequestBody.create(WebSocket.TEXT, data);
                    try {
                        webSocket.sendMessage(requestBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A write I/O failure closes the shared connection with code 1001.
                        WebSocketClient.getInstance().close(1001, "send fail：unable to write the message");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        //初始化WebSocket
                        WebSocketClient.getInstance().initWebSocket(Config.getUserId());
                        WebSocketClient.getInstance().close(1002, "send fail：not connected, already closed, or another writer is active");
                    }
                }

            });
        }
    }


}
