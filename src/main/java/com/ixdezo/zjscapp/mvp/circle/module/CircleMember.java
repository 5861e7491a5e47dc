/*
 * Holds one page of circle members, each with a role code and contact fields as parsed. Both the
 * page and its items are Serializable, so they can travel in an Intent or Bundle. spell and
 * simpleSpell have setters while the other fields do not, so a caller can fill them after parsing,
 * for example to sort or index members by name.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.io.Serializable;
import java.util.List;

/**
 * The circle member page:
 * {list[{id,memberId,nickName,role,memberPhoto,memberMobile,memberAddress,ifFriend}]}.
 * role "1" owner, "2" admin, "3" member; spell/simpleSpell are filled on the client.
 */
public class CircleMember implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String memberId;
        private String nickName;
        /**
         * Kept as a String code, so comparisons must use equals on "1", "2" or "3" and not
         * numbers.
         */
        private String role;
        private String memberPhoto;
        private String memberMobile;
        private String memberAddress;
        /**
         * A String as the server sends it, not a boolean.
         */
        private String ifFriend;
        /**
         * Null until a caller sets it, so sorting on it must allow for null.
         */
        private String spell;
        private String simpleSpell;

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRole() {
            return role;
        }

        public String getMemberPhoto() {
            return memberPhoto;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public String getMemberAddress() {
            return memberAddress;
        }

        public String getIfFriend() {
            return ifFriend;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        public String getSimpleSpell() {
            return simpleSpell;
        }

        public void setSimpleSpell(String simpleSpell) {
            this.simpleSpell = simpleSpell;
        }
    }
}
