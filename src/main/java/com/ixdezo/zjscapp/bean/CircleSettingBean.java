/*
 * Groups one circle record (model), one member record (circleMember) and two lists of AreaBean
 * entries (rootArea and memberArea) in a mutable Serializable holder with no logic. ModelBean has
 * the same 31 field names as CircleInvitePageBean.CircleBean but gives nine of them concrete
 * types: circleLogo, applicationDiagram, circleType, role and levelIcon are String, activity,
 * popularity and memberNum are int, and createTime is long. CircleMemberBean repeats MemberBean
 * except that memberMobile is String. Code moving values between these classes and the invite
 * beans must therefore convert types, not just copy references.
 */
package com.ixdezo.zjscapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All four fields start null; no constructor fills them, so each getter can return null.
 */
public class CircleSettingBean implements Serializable {

    /**
     * memberArea : []
     * model : {"id":"00d43bc36f9a40e9813bf7c53b4dbc7c","scenesId":"b16523464075423f88325d03ec0df10c","industryId":null,"circleServiceArea":"","circleArea":"","circleNum":"185","circleName":"国家的","circleIntroduction":"eeeee","circleLogo":"","applicationDiagram":"","circleStates":"0","circleType":"1","circleMark":"","activity":1334,
     * "popularity":1424,"memberNum":784,"maxNumber":"","memberId":"1ba95a67d5454b088db924c63409e96c","createTime":1489113601000,"modifyTime":null,"deleted":"","dissolveStates":null,"nickName":"","role":"0","accountTitles":"","levelIcon":"","adminCount":"0","childCirCount":"1","activityCount":"1","popularityCount":"2",
     * "memberCount":"784"}
     * circleMember : {"id":"2cce5211a4104ddeb94d4ca707de1eec","memberId":"1ba95a67d5454b088db924c63409e96c","groupId":"a6047ed59dcd423285f83a0d0189b3a7","circleId":"00d43bc36f9a40e9813bf7c53b4dbc7c","userId":"","role":"0","titleId":"","createTime":1509503392757,"modifyTime":1510626748054,"deleteStates":"1","memberActive":0,
     * "memberAddress":"","memberMobile":"","memberPhoto":"","ifFriend":""}
     * rootArea : [{"areaId":"1","areaCode":"330000","areaName":"浙江省","areaLevel":"2","areaParentId":"1","isSelect":true,"areaSort":0,"textImg":"","descs":"","children":[]}]
     */

    private ModelBean model;
    private CircleMemberBean circleMember;
    /**
     * The sample holds one AreaBean; the list itself is whatever was set, with no copy and no
     * check on its elements.
     */
    private List<AreaBean> rootArea;

    /**
     * Empty ([]) in the sample; an empty list and a null list are different here, so code that
     * loops over getMemberArea must handle null as well.
     */
    private List<AreaBean> memberArea;

    public List<AreaBean> getMemberArea() {
        return memberArea;
    }

    /**
     * Keeps the caller's list itself, so adding to or clearing that list later changes what
     * getMemberArea returns.
     */
    public void setMemberArea(List<AreaBean> memberArea) {
        this.memberArea = memberArea;
    }

    public ModelBean getModel() {
        return model;
    }

    public void setModel(ModelBean model) {
        this.model = model;
    }

    public CircleMemberBean getCircleMember() {
        return circleMember;
    }

    public void setCircleMember(CircleMemberBean circleMember) {
        this.circleMember = circleMember;
    }

    public List<AreaBean> getRootArea() {
        return rootArea;
    }

    public void setRootArea(List<AreaBean> rootArea) {
        this.rootArea = rootArea;
    }

    /**
     * Circle record with the same field names as CircleInvitePageBean.CircleBean; the primitive
     * int and long fields read 0 when never set, where the Object fields read null.
     */
    public static class ModelBean implements Serializable {
        /**
         * id : 00d43bc36f9a40e9813bf7c53b4dbc7c
         * scenesId : b16523464075423f88325d03ec0df10c
         * industryId : null
         * circleServiceArea :
         * circleArea :
         * circleNum : 185
         * circleName : 国家的
         * circleIntroduction : eeeee
         * circleLogo :
         * applicationDiagram :
         * circleStates : 0
         * circleType : 1
         * circleMark :
         * activity : 1334
         * popularity : 1424
         * memberNum : 784
         * maxNumber :
         * memberId : 1ba95a67d5454b088db924c63409e96c
         * createTime : 1489113601000
         * modifyTime : null
         * deleted :
         * dissolveStates : null
         * nickName :
         * role : 0
         * accountTitles :
         * levelIcon :
         * adminCount : 0
         * childCirCount : 1
         * activityCount : 1
         * popularityCount : 2
         * memberCount : 784
         */

        private String id;
        private String scenesId;
        private Object industryId;
        private Object circleServiceArea;
        private Object circleArea;
        /**
         * Object; the sample has quoted "185", so it needs Integer.parseInt or a type check before
         * any numeric use.
         */
        private Object circleNum;
        private String circleName;
        private String circleIntroduction;
        /**
         * String here but Object in CircleBean; an empty String in the sample, so code should test
         * for both null and empty before using it.
         */
        private String circleLogo;
        /**
         * String here but Object in CircleBean, where the sample value was null; here it is an
         * empty String.
         */
        private String applicationDiagram;
        private Object circleStates;
        /**
         * String, "1" in the sample; compare with equals, since == on strings checks identity.
         */
        private String circleType;
        private Object circleMark;
        /**
         * Primitive int, so arithmetic works directly and an unset value reads 0; the sample gives
         * 1334 unquoted.
         */
        private int activity;
        /**
         * int, 1424 in the sample; popularityCount below is separate text ("2"), not the same
         * number.
         */
        private int popularity;
        /**
         * Kept apart from the String memberCount; both are 784 in the sample, but nothing here
         * keeps them equal, so updating one leaves the other stale.
         */
        private int memberNum;
        private Object maxNumber;
        private String memberId;
        /**
         * Long, so it cannot hold null and an unset value reads 0; modifyTime below is Object and
         * can hold the sample's null.
         */
        private long createTime;
        private Object modifyTime;
        private Object deleted;
        /**
         * Object, null in the sample; getDissolveStates returns that null as is, so callers must
         * check before calling methods on it.
         */
        private Object dissolveStates;
        private String nickName;
        /**
         * String here; Object in CircleBean. "0".equals(getRole()) is null-safe and matches the
         * sample value.
         */
        private String role;
        /**
         * An empty string in the sample, so Object, as in the invite bean.
         */
        private Object accountTitles;
        private String levelIcon;
        /**
         * Object; the sample gives "0" and childCirCount gives "1", both quoted, so a cast to
         * Integer would throw ClassCastException while they hold text.
         */
        private Object adminCount;
        private Object childCirCount;
        /**
         * Text count: "1" in the sample, separate from the int activity of 1334; the two are
         * independent fields, not one value in two forms.
         */
        private String activityCount;
        private String popularityCount;
        private String memberCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScenesId() {
            return scenesId;
        }

        public void setScenesId(String scenesId) {
            this.scenesId = scenesId;
        }

        public Object getIndustryId() {
            return industryId;
        }

        public void setIndustryId(Object industryId) {
            this.industryId = industryId;
        }

        public Object getCircleServiceArea() {
            return circleServiceArea;
        }

        public void setCircleServiceArea(Object circleServiceArea) {
            this.circleServiceArea = circleServiceArea;
        }

        public Object getCircleArea() {
            return circleArea;
        }

        public void setCircleArea(Object circleArea) {
            this.circleArea = circleArea;
        }

        public Object getCircleNum() {
            return circleNum;
        }

        public void setCircleNum(Object circleNum) {
            this.circleNum = circleNum;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public String getCircleIntroduction() {
            return circleIntroduction;
        }

        public void setCircleIntroduction(String circleIntroduction) {
            this.circleIntroduction = circleIntroduction;
        }

        public String getCircleLogo() {
            return circleLogo;
        }

        public void setCircleLogo(String circleLogo) {
            this.circleLogo = circleLogo;
        }

        public String getApplicationDiagram() {
            return applicationDiagram;
        }

        public void setApplicationDiagram(String applicationDiagram) {
            this.applicationDiagram = applicationDiagram;
        }

        public Object getCircleStates() {
            return circleStates;
        }

        public void setCircleStates(Object circleStates) {
            this.circleStates = circleStates;
        }

        public String getCircleType() {
            return circleType;
        }

        public void setCircleType(String circleType) {
            this.circleType = circleType;
        }

        public Object getCircleMark() {
            return circleMark;
        }

        public void setCircleMark(Object circleMark) {
            this.circleMark = circleMark;
        }

        public int getActivity() {
            return activity;
        }

        public void setActivity(int activity) {
            this.activity = activity;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        /**
         * Returns 0 both for a real zero and for a value never set.
         */
        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public Object getMaxNumber() {
            return maxNumber;
        }

        public void setMaxNumber(Object maxNumber) {
            this.maxNumber = maxNumber;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Takes a long; a caller holding the Object createTime of CircleBean must convert it
         * first, and an empty String there has no long form.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns Object, null in the sample; a caller needing a long must check for null and a
         * Number before calling longValue().
         */
        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public Object getDeleted() {
            return deleted;
        }

        public void setDeleted(Object deleted) {
            this.deleted = deleted;
        }

        public Object getDissolveStates() {
            return dissolveStates;
        }

        public void setDissolveStates(Object dissolveStates) {
            this.dissolveStates = dissolveStates;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String  getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public Object getAccountTitles() {
            return accountTitles;
        }

        public void setAccountTitles(Object accountTitles) {
            this.accountTitles = accountTitles;
        }

        public String  getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public Object  getAdminCount() {
            return adminCount;
        }

        public void setAdminCount(Object adminCount) {
            this.adminCount = adminCount;
        }

        public Object  getChildCirCount() {
            return childCirCount;
        }

        public void setChildCirCount(Object childCirCount) {
            this.childCirCount = childCirCount;
        }

        /**
         * Returns the text as is; parse it before adding it to the int activity, and expect
         * NumberFormatException for null or empty values.
         */
        public String getActivityCount() {
            return activityCount;
        }

        public void setActivityCount(String activityCount) {
            this.activityCount = activityCount;
        }

        public String getPopularityCount() {
            return popularityCount;
        }

        public void setPopularityCount(String popularityCount) {
            this.popularityCount = popularityCount;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }
    }

    /**
     * Same fields and types as CircleInvitePageBean.MemberBean except memberMobile, which is
     * String here; the two are distinct classes, so values cross over only by copying each field.
     */
    public static class CircleMemberBean implements Serializable {
        /**
         * id : 2cce5211a4104ddeb94d4ca707de1eec
         * memberId : 1ba95a67d5454b088db924c63409e96c
         * groupId : a6047ed59dcd423285f83a0d0189b3a7
         * circleId : 00d43bc36f9a40e9813bf7c53b4dbc7c
         * userId :
         * role : 0
         * titleId :
         * createTime : 1509503392757
         * modifyTime : 1510626748054
         * deleteStates : 1
         * memberActive : 0
         * memberAddress :
         * memberMobile :
         * memberPhoto :
         * ifFriend :
         */

        private String id;
        private String memberId;
        private String nickName;
        private String groupId;
        private String circleId;
        private String role;
        private Object titleId;
        private String userId;
        /**
         * Primitive long, 0 when unset; a sample value is present, so only a missing key yields 0.
         */
        private long createTime;
        /**
         * Also long, though ModelBean's modifyTime is Object; a null from input cannot be stored
         * here as null.
         */
        private long modifyTime;
        private String deleteStates;
        /**
         * Primitive int; 0 in the sample and 0 when unset, so the two cases look the same.
         */
        private int memberActive;
        private Object memberAddress;
        /**
         * String, where MemberBean uses Object; getMemberMobile returns it without a cast, null
         * when unset.
         */
        private String memberMobile;
        private Object memberPhoto;
        private Object ifFriend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getCircleId() {
            return circleId;
        }

        public void setCircleId(String circleId) {
            this.circleId = circleId;
        }

        /**
         * Null-safe check: "0".equals(getRole()); calling getRole().equals("0") throws
         * NullPointerException when role was never set.
         */
        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public Object getTitleId() {
            return titleId;
        }

        public void setTitleId(Object titleId) {
            this.titleId = titleId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getDeleteStates() {
            return deleteStates;
        }

        public void setDeleteStates(String deleteStates) {
            this.deleteStates = deleteStates;
        }

        public int getMemberActive() {
            return memberActive;
        }

        public void setMemberActive(int memberActive) {
            this.memberActive = memberActive;
        }

        public Object getMemberAddress() {
            return memberAddress;
        }

        public void setMemberAddress(Object memberAddress) {
            this.memberAddress = memberAddress;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        /**
         * No format or length check; the value is stored as given, empty String included.
         */
        public void setMemberMobile(String memberMobile) {
            this.memberMobile = memberMobile;
        }

        public Object getMemberPhoto() {
            return memberPhoto;
        }

        public void setMemberPhoto(Object memberPhoto) {
            this.memberPhoto = memberPhoto;
        }

        public Object getIfFriend() {
            return ifFriend;
        }

        /**
         * Accepts any Object; serializing this bean later fails with NotSerializableException if
         * the value set here is not serializable.
         */
        public void setIfFriend(Object ifFriend) {
            this.ifFriend = ifFriend;
        }
    }
}
