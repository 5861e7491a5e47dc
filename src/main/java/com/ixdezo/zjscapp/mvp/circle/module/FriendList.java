/*
 * Holds one friend entry: the friend link, a local alias, and the account details nested in pfAcc.
 * It is Serializable with its nested class, so it can be passed between screens. The two spelling
 * fields are not filled by parsing and are set later through their setters, for example so a list
 * can be sorted or grouped by name.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.io.Serializable;

/**
 * The friend item: {friendId,alias,friend:boolean,
 * pfAcc{acc,nickName,avatar,mobile,email,address}}; aliasSpelling/allSpelling are filled on the client.
 */
public class FriendList implements Serializable {

    private String friendId;
    private String alias;
    /**
     * A primitive, so it reads false when the key is absent.
     */
    private boolean friend;
    /**
     * Null when the body has no pfAcc object, so reading nickName or avatar through it needs a
     * null check.
     */
    private PfAccBean pfAcc;
    /**
     * Null until a caller fills it; code that sorts on it must handle null.
     */
    private String aliasSpelling;
    private String allSpelling;

    public String getFriendId() {
        return friendId;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isFriend() {
        return friend;
    }

    public PfAccBean getPfAcc() {
        return pfAcc;
    }

    public String getAliasSpelling() {
        return aliasSpelling;
    }

    public void setAliasSpelling(String aliasSpelling) {
        this.aliasSpelling = aliasSpelling;
    }

    public String getAllSpelling() {
        return allSpelling;
    }

    public void setAllSpelling(String allSpelling) {
        this.allSpelling = allSpelling;
    }

    public static class PfAccBean implements Serializable {
        private String acc;
        private String nickName;
        private String avatar;
        private String mobile;
        private String email;
        private String address;

        public String getAcc() {
            return acc;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }
    }
}
