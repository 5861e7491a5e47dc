/*
 * Holds one account's settings as string flags plus an Object id and photo path, and getState
 * turns the nomessage flag into a boolean for callers.
 */
package com.ixdezo.zjscapp.bean;

import java.io.Serializable;

public class GetUMengSettingBean implements Serializable {


    /**
     * id : null
     * accid : e3d44ba6326d48e698ef700c4f31c45a
     * invited : 0
     * searched : 0
     * nomessage : 0
     * photopath :
     */

    private Object id;//设置id
    private String accid;//其实用户唯一标示不是accid,应该是memberid
    private String invited;//	是否允许加他为好友	0 允许，1 不允许
    private String searched;//是否允许通过云信号搜索到他0 允许，1 不允许
    private String nomessage;//所属用户是否接受消息，0 接受，其他 不接受
    private Object photopath;//头像

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getInvited() {
        return invited;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }

    public String getSearched() {
        return searched;
    }

    public void setSearched(String searched) {
        this.searched = searched;
    }

    public String getNomessage() {
        return nomessage;
    }

    public void setNomessage(String nomessage) {
        this.nomessage = nomessage;
    }

    /**
     * True only when nomessage is exactly "0"; "1", any other text or null gives false, and
     * calling equals on the literal means an unset flag returns false instead of throwing.
     */
    public boolean getState(){
        return "0".equals(getNomessage());
    }

    public Object getPhotopath() {
        return photopath;
    }

    public void setPhotopath(Object photopath) {
        this.photopath = photopath;
    }
}
