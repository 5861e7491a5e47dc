/*
 * Read-only topic record, used both as a list row and inside the topic detail; values come only
 * from parsing, because it has getters only.
 */
package com.ixdezo.zjscapp.mvp.chat.module;

/**
 * The topic item:
 * {id,name,description,nickName,createTime,createUser,topType,over,role,unReadCount}.
 */
public class CirTopicBean {

    private String id;
    private String name;
    private String description;
    private String nickName;
    /**
     * A numeric timestamp held as a long so large values do not overflow an int.
     */
    private long createTime;
    private String createUser;
    private String topType;
    private boolean over;
    private String role;
    /**
     * Stays 0 when the answer leaves it out.
     */
    private int unReadCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getNickName() {
        return nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getTopType() {
        return topType;
    }

    public boolean isOver() {
        return over;
    }

    public String getRole() {
        return role;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
