/*
 * Pairs a message body with an unread count under an id that Gson reads from the JSON key "id".
 * Extending DataSupport lets LitePal persist it, and unlike NewMessageBean its id column has no
 * unique constraint.
 */
package com.ixdezo.zjscapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class PushMessageBean extends DataSupport implements Serializable{
    @SerializedName("id")
    String uniqueId;
    /**
     * Primitive int, so it stays 0 when unset.
     */
    int unReadCount;
    String messageBody;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }
}
