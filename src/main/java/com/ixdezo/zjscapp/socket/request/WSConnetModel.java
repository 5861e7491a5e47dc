/*
 * Builds the frame sent when connecting; the body holds the id and key given at construction and
 * has no getters.
 */
package com.ixdezo.zjscapp.socket.request;

import com.ixdezo.zjscapp.socket.response.SocketResponse;

/**
 * The connect frame (msgType "1"): dataBody {"uniqueId","key"}.
 */
public class WSConnetModel extends SocketResponse {

    private DataBody dataBody;

    public void setDataBody(DataBody dataBody) {
        this.dataBody = dataBody;
    }

    public static class DataBody {
        private String uniqueId;
        private String key;

        public DataBody(String uniqueId, String key) {
            this.uniqueId = uniqueId;
            this.key = key;
        }
    }
}
