/*
 * Holds the app's single WebSocket connection to AppConstant.BASE_WEBSOCKET_URL. initWebSocket
 * opens it asynchronously. On open, the socket is stored in the static mWebSocket and handed to
 * WebSocketHelper, which immediately sends the authentication request with the given id. Incoming
 * text frames are saved as conversations and broadcast as "event_push_message" UI events. close
 * ends the current socket and clears mWebSocket, and WebSocketHelper calls it when a send fails.
 */
package com.ixdezo.zjscapp.socket;

import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;
import okio.BufferedSource;

public class WebSocketClient {
    private static final WebSocketClient ourInstance = new WebSocketClient();
    private final ExecutorService sendExecutor;
    /**
     * Static and shared by every call. It is set only in onOpen and cleared only in close.
     */
    private static WebSocket mWebSocket;
    private static WebSocketCall webSocketCall;

    public static WebSocketClient getInstance() {
        return ourInstance;
    }

    private WebSocketClient() {
        sendExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 初始化
     *
     * @param id
     */
    public void initWebSocket(final String id) {
        LogUtils.i("WebSocketCall", "initWebSocket");

        // A read timeout of 0 disables the read timeout, so an idle long-lived connection is not
        // dropped by the client.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).build();
        Request request = new Request.Builder()
                .url(AppConstant.BASE_WEBSOCKET_URL)
                .build();
        webSocketCall = WebSocketCall.create(client, request);
        webSocketCall.enqueue(new WebSocketListener() {

            //连接成功
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LogUtils.i("WebSocketCall", "onOpen = " + response.message());
                mWebSocket = webSocket;
                // The helper must receive the socket before any of its request methods that use
                // the stored socket can send anything.
                WebSocketHelper.getInstance().init(mWebSocket);
                WebSocketHelper.getInstance().requestConnet(webSocket, id);


            }

            @Override
            public void onFailure(IOException e, Response response) {
                LogUtils.i("WebSocketCall", "onFailure = " + response);
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {


                String responseStr = message.source().readByteString().utf8();
                LogUtils.logL("WebSocketCall", "TEXT onMessage:" + responseStr);
                // Text frames are persisted before the UI event is posted, so listeners can read
                // the saved conversation.
                if (message.contentType() == WebSocket.TEXT) {
                    // 接收消息
                    DbUtils.saveOrUpdateConversation(responseStr);
                    new UIEvent("event_push_message").setMessage(responseStr).post();

                } else {
                    BufferedSource source = message.source();
                    LogUtils.i("BINARY onMessage:" + source.readByteString());
                    RequestBody.create(WebSocket.BINARY, source.readByteString());
                }
                message.source().close();


            }

            @Override
            public void onPong(Buffer buffer) {
                LogUtils.i("WebSocketCall", "onPong:");
            }

            @Override
            public void onClose(int i, String s) {
                LogUtils.i("WebSocketCall", "Close Reason = " + s);
                sendExecutor.shutdown();
            }
        });

    }


    /**
     * synchronized so that concurrent closes, such as from the helper's send thread, do not both
     * close the same socket. A second call finds mWebSocket null and does nothing.
     */
    public synchronized void close(int code, String reason) {

        if (mWebSocket != null) {

            try {
                mWebSocket.close(code, reason);
                // Runs only if close did not throw. After an exception the old reference stays in
                // place.
                mWebSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
