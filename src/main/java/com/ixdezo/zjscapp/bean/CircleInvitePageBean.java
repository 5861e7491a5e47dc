/*
 * Groups three records into one Serializable holder: a member, an invitor and a circle, each a
 * static nested class of plain fields with getters and setters and no logic. Data enters through
 * the setters and leaves through the getters unchanged; the outer class only links the parts.
 * Nothing ties the circleId held by the two member records to the circle's id, so any caller that
 * fills them must keep them consistent. Field names match the keys of the sample record in the
 * comment below.
 */
package com.ixdezo.zjscapp.bean;

import java.io.Serializable;

/**
 * All three fields start null and stay null until set, so each getter can return null; no
 * constructor fills them.
 */
public class CircleInvitePageBean implements Serializable{


    /**
     * member : {"id":"2cce5211a4104ddeb94d4ca707de1eec","memberId":"1ba95a67d5454b088db924c63409e96c","groupId":"a6047ed59dcd423285f83a0d0189b3a7","circleId":"00d43bc36f9a40e9813bf7c53b4dbc7c","userId":"","role":"0","titleId":"","createTime":1509503392757,"modifyTime":1510621935425,"deleteStates":"1","memberActive":0,
     * "memberAddress":"","memberMobile":"","memberPhoto":"","ifFriend":""}
     * invitor : {"id":"2cce5211a4104ddeb94d4ca707de1eec","memberId":"1ba95a67d5454b088db924c63409e96c","groupId":"a6047ed59dcd423285f83a0d0189b3a7","circleId":"00d43bc36f9a40e9813bf7c53b4dbc7c","userId":"","role":"0","titleId":"","createTime":1509503392757,"modifyTime":1510621935425,"deleteStates":"1",
     * "memberActive":0,"memberAddress":"","memberMobile":"","memberPhoto":"","ifFriend":""}
     * circle : {"id":"00d43bc36f9a40e9813bf7c53b4dbc7c","scenesId":"b16523464075423f88325d03ec0df10c","industryId":null,"circleServiceArea":"","circleArea":"","circleNum":"185","circleName":"国家的","circleIntroduction":"eeeee","circleLogo":"","applicationDiagram":null,"circleStates":"0","circleType":"1","circleMark":"","activity":"1334",
     * "popularity":"1423","memberNum":"784","maxNumber":"","memberId":"","createTime":"","modifyTime":"","deleted":"","dissolveStates":"","nickName":"","role":0,"accountTitles":"","levelIcon":"","adminCount":0,"childCirCount":0,"activityCount":"0","popularityCount":"0","memberCount":"0"}
     */

    private MemberBean member;
    /**
     * InvitorBean has the same fields as MemberBean but is a separate type, so one cannot be
     * assigned to the other; moving data between them means copying field by field.
     */
    private InvitorBean invitor;
    /**
     * Circle record; most of its fields are Object, so reading it needs type checks that the two
     * member records do not.
     */
    private CircleBean circle;

    public MemberBean getMember() {
        return member;
    }

    /**
     * Stores the given reference as is, with no copy and no null check: later changes to that
     * MemberBean show through this holder, and passing null clears the field.
     */
    public void setMember(MemberBean member) {
        this.member = member;
    }

    public InvitorBean getInvitor() {
        return invitor;
    }

    /**
     * Same rule as setMember: the reference is kept, not copied.
     */
    public void setInvitor(InvitorBean invitor) {
        this.invitor = invitor;
    }

    public CircleBean getCircle() {
        return circle;
    }

    public void setCircle(CircleBean circle) {
        this.circle = circle;
    }

    /**
     * One member record: String ids and flags, long create and modify times, an int activity
     * value, and Object for titleId and the address, mobile, photo and friend fields.
     */
    public static class MemberBean implements Serializable {
        /**
         * id : 2cce5211a4104ddeb94d4ca707de1eec
         * memberId : 1ba95a67d5454b088db924c63409e96c
         * groupId : a6047ed59dcd423285f83a0d0189b3a7
         * circleId : 00d43bc36f9a40e9813bf7c53b4dbc7c
         * userId :
         * role : 0
         * titleId :
         * createTime : 1509503392757
         * modifyTime : 1510621935425
         * deleteStates : 1
         * memberActive : 0
         * memberAddress :
         * memberMobile :
         * memberPhoto :
         * ifFriend :
         */

        private String id;
        private String memberId;
        /**
         * Has no key in the sample record, so when input lacks it the field simply stays null.
         */
        private String nickName;
        private String groupId;
        private String circleId;
        /**
         * A String here, so a check like "0".equals(getRole()) works and is null-safe; CircleBean
         * declares role as Object, where a numeric value would not equal "0".
         */
        private String role;
        /**
         * Declared Object, so it holds whatever was set, an empty String as in the sample or null
         * alike; callers must test the runtime type before casting.
         */
        private Object titleId;
        private String userId;
        /**
         * Primitive long: when never set it reads 0, not null, so a caller cannot tell an absent
         * time from a real zero.
         */
        private long createTime;
        private long modifyTime;
        /**
         * Text flag, "1" in the sample; compare with equals, as == on strings compares identity,
         * not content.
         */
        private String deleteStates;
        /**
         * Primitive int, so an unset value reads 0, the same as the sample's explicit 0.
         */
        private int memberActive;
        /**
         * Serializing this bean needs every non-transient field's value to be serializable; the
         * Object fields meet that only while they hold values such as String or null.
         */
        private Object memberAddress;
        private Object memberMobile;
        private Object memberPhoto;
        /**
         * An empty String and null both fit; a check such as "".equals(getIfFriend()) is false for
         * null, so callers that treat them alike must test both.
         */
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

        public Object getMemberMobile() {
            return memberMobile;
        }

        public void setMemberMobile(Object memberMobile) {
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

        public void setIfFriend(Object ifFriend) {
            this.ifFriend = ifFriend;
        }
    }

    /**
     * Field-for-field twin of MemberBean, nickName included; changing one class's fields leaves
     * the other as it was, so keeping them alike means editing both.
     */
    public static class InvitorBean implements Serializable {
        /**
         * id : 2cce5211a4104ddeb94d4ca707de1eec
         * memberId : 1ba95a67d5454b088db924c63409e96c
         * groupId : a6047ed59dcd423285f83a0d0189b3a7
         * circleId : 00d43bc36f9a40e9813bf7c53b4dbc7c
         * userId :
         * role : 0
         * titleId :
         * createTime : 1509503392757
         * modifyTime : 1510621935425
         * deleteStates : 1
         * memberActive : 0
         * memberAddress :
         * memberMobile :
         * memberPhoto :
         * ifFriend :
         */

        private String id;
        private String memberId;
        /**
         * Absent from the sample too; stays null unless set.
         */
        private String nickName;
        private String groupId;
        private String circleId;
        /**
         * String, as in MemberBean, so role checks written for members work unchanged on the
         * invitor.
         */
        private String role;
        private Object titleId;
        private String userId;
        /**
         * Same zero default as MemberBean.createTime; an ascending sort by this value puts
         * never-set records before any with a positive time.
         */
        private long createTime;
        private long modifyTime;
        private String deleteStates;
        private int memberActive;
        private Object memberAddress;
        private Object memberMobile;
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

        public Object getMemberMobile() {
            return memberMobile;
        }

        public void setMemberMobile(Object memberMobile) {
            this.memberMobile = memberMobile;
        }

        public Object getMemberPhoto() {
            return memberPhoto;
        }

        public void setMemberPhoto(Object memberPhoto) {
            this.memberPhoto = memberPhoto;
        }

        /**
         * Returns the raw Object; cast only after an instanceof check, since a non-String value
         * would make a String cast throw ClassCastException.
         */
        public Object getIfFriend() {
            return ifFriend;
        }

        public void setIfFriend(Object ifFriend) {
            this.ifFriend = ifFriend;
        }
    }

    /**
     * Circle record with 31 fields, of which only id, scenesId, circleName, circleIntroduction,
     * memberId, nickName and the three *Count fields are String; the other 22 are Object. Values
     * therefore come back in whatever runtime type was set, and numeric use needs conversion
     * first.
     */
    public static class CircleBean implements Serializable {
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
         * applicationDiagram : null
         * circleStates : 0
         * circleType : 1
         * circleMark :
         * activity : 1334
         * popularity : 1423
         * memberNum : 784
         * maxNumber :
         * memberId :
         * createTime :
         * modifyTime :
         * deleted :
         * dissolveStates :
         * nickName :
         * role : 0
         * accountTitles :
         * levelIcon :
         * adminCount : 0
         * childCirCount : 0
         * activityCount : 0
         * popularityCount : 0
         * memberCount : 0
         */

        private String id;
        private String scenesId;
        /**
         * null in the sample; an Object field holds that without trouble, and getIndustryId
         * returns it unchanged.
         */
        private Object industryId;
        private Object circleServiceArea;
        private Object circleArea;
        /**
         * Object; the sample gives it as the text "185", so numeric use means parsing, and
         * Integer.parseInt on an empty String throws NumberFormatException.
         */
        private Object circleNum;
        private String circleName;
        private String circleIntroduction;
        private Object circleLogo;
        private Object applicationDiagram;
        private Object circleStates;
        private Object circleType;
        private Object circleMark;
        /**
         * Object here but int in CircleSettingBean.ModelBean; the sample has quoted "1334", so
         * code written for the int version cannot read this one without conversion.
         */
        private Object activity;
        private Object popularity;
        /**
         * Separate from memberCount: the sample holds "784" here and "0" there, and nothing in
         * this class derives one from the other.
         */
        private Object memberNum;
        private Object maxNumber;
        private String memberId;
        /**
         * Object, unlike the long createTime of the member records; the sample gives an empty
         * String, which no long could hold.
         */
        private Object createTime;
        private Object modifyTime;
        private Object deleted;
        private Object dissolveStates;
        private String nickName;
        /**
         * Object; the sample has an unquoted 0, and if that arrives as a number,
         * "0".equals(getRole()) is false even though the value is zero.
         */
        private Object role;
        private Object accountTitles;
        private Object levelIcon;
        /**
         * Object with a numeric sample value of 0; compare through Number or String after checking
         * the type, as equals between an Integer and a Long is false even for the same value.
         */
        private Object adminCount;
        private Object childCirCount;
        /**
         * Numeric text such as "0"; turn it into a number with Integer.parseInt, which throws
         * NumberFormatException for null, empty or non-digit input.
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

        public Object getCircleLogo() {
            return circleLogo;
        }

        public void setCircleLogo(Object circleLogo) {
            this.circleLogo = circleLogo;
        }

        public Object getApplicationDiagram() {
            return applicationDiagram;
        }

        public void setApplicationDiagram(Object applicationDiagram) {
            this.applicationDiagram = applicationDiagram;
        }

        public Object getCircleStates() {
            return circleStates;
        }

        public void setCircleStates(Object circleStates) {
            this.circleStates = circleStates;
        }

        public Object getCircleType() {
            return circleType;
        }

        public void setCircleType(Object circleType) {
            this.circleType = circleType;
        }

        public Object getCircleMark() {
            return circleMark;
        }

        public void setCircleMark(Object circleMark) {
            this.circleMark = circleMark;
        }

        /**
         * Returns the raw Object; for a String such as "1334" use Integer.parseInt, for a Number
         * use intValue(), and handle null, which neither branch covers.
         */
        public Object   getActivity() {
            return activity;
        }

        public void setActivity(Object activity) {
            this.activity = activity;
        }

        public Object    getPopularity() {
            return popularity;
        }

        public void setPopularity(Object popularity) {
            this.popularity = popularity;
        }

        public Object   getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(Object memberNum) {
            this.memberNum = memberNum;
        }

        public Object   getMaxNumber() {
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

        /**
         * Returns Object, so it cannot be passed where the member records' long times are expected
         * without conversion.
         */
        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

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

        public Object getRole() {
            return role;
        }

        public void setRole(Object role) {
            this.role = role;
        }

        public Object getAccountTitles() {
            return accountTitles;
        }

        public void setAccountTitles(Object accountTitles) {
            this.accountTitles = accountTitles;
        }

        public Object getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(Object levelIcon) {
            this.levelIcon = levelIcon;
        }

        public Object  getAdminCount() {
            return adminCount;
        }

        public void setAdminCount(Object adminCount) {
            this.adminCount = adminCount;
        }

        /**
         * Object, zero in the sample; an unset field returns null rather than 0, unlike a
         * primitive field.
         */
        public Object  getChildCirCount() {
            return childCirCount;
        }

        public void setChildCirCount(Object childCirCount) {
            this.childCirCount = childCirCount;
        }

        public String getActivityCount() {
            return activityCount;
        }

        /**
         * Stores the text as given; nothing checks that it is numeric, so a bad value only fails
         * later when parsed.
         */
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

        /**
         * Takes text; a count held as an int must be stored via String.valueOf, e.g. 784 becomes
         * "784".
         */
        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }
    }
}
