/*
 * Models one page of circle rows with the same five int paging counters as the other list classes
 * here. Both this class and its nested ListBean implement Serializable, so instances can go
 * through Java serialization. Every method is a plain getter or setter, there is no scene list,
 * and several row field types differ from FindCircleList.ListBean and MyCircleList.ListBean.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if the list held in list and every value in the
 * rows' Object fields are themselves serializable; otherwise writeObject throws
 * NotSerializableException.
 */
public class InviteCircleJoin implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
     * removing or retyping a field makes previously serialized instances fail to read back with
     * InvalidClassException.
     */
    private int pageNum;
    private int pageSize;
    private int pageCount;
    /**
     * totalNum and the other counters are stored as given; for example setting pageNum 2 with
     * pageSize 20 does not set startRow, which keeps whatever was last assigned.
     */
    private int totalNum;
    private int startRow;
    /**
     * Null until setList is called; the getter returns this same instance, so edits made through
     * it alter the object.
     */
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the list by reference; if the list's own type is not Serializable, serializing the
     * whole object fails.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Object-typed row fields accept any runtime value, but for serialization each such value must
     * be Serializable or null.
     */
    public static class ListBean implements Serializable{

        private String id;
        /**
         * scenesId and industryId are Object here but String in the other two ListBean classes, so
         * code moving values between them must cast or convert.
         */
        private Object scenesId;
        private Object industryId;
        private Object circleServiceArea;
        private Object circleArea;
        private Object circleNum;
        private String circleName;
        private Object circleIntroduction;
        private String circleLogo;
        private Object applicationDiagram;
        private Object circleStates;
        private Object circleType;
        private String circleMark;
        /**
         * The int counters default to 0 and are independent of the String counts activityCount,
         * popularityCount and memberCount; no method keeps them aligned.
         */
        private int activity;
        private int popularity;
        private int memberNum;
        private Object maxNumber;
        /**
         * memberId is a String here, while the other two ListBean classes type it as Object.
         */
        private String memberId;
        /**
         * createTime is a primitive long, so it reads as 0 when absent and cannot hold null,
         * unlike the String or Object createTime of the other row classes.
         */
        private long createTime;
        private Object modifyTime;
        private Object deleted;
        private Object dissolveStates;
        /**
         * role is Object here, so comparing it with a String role from another row class needs a
         * type check before casting.
         */
        private String nickName;
        private Object role;
        private Object accountTitles;
        private String levelIcon;
        private Object adminCount;
        private Object childCirCount;
        private String activityCount;
        private String popularityCount;
        private String memberCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getScenesId() {
            return scenesId;
        }

        public void setScenesId(Object scenesId) {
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

        /**
         * circleIntroduction is returned as Object, so displaying it as text needs a cast or
         * String.valueOf, which yields "null" for a missing value.
         */
        public Object getCircleIntroduction() {
            return circleIntroduction;
        }

        public void setCircleIntroduction(Object circleIntroduction) {
            this.circleIntroduction = circleIntroduction;
        }

        public String getCircleLogo() {
            return circleLogo;
        }

        public void setCircleLogo(String circleLogo) {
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

        public String getCircleMark() {
            return circleMark;
        }

        public void setCircleMark(String circleMark) {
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

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        /**
         * maxNumber is an Object, so comparing it with memberNum requires checking its runtime
         * type first.
         */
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

        /**
         * Returns the raw long as stored; nothing here interprets it as a date or a time unit.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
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

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public Object getAdminCount() {
            return adminCount;
        }

        public void setAdminCount(Object adminCount) {
            this.adminCount = adminCount;
        }

        public Object getChildCirCount() {
            return childCirCount;
        }

        public void setChildCirCount(Object childCirCount) {
            this.childCirCount = childCirCount;
        }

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

        /**
         * Returns the String memberCount unchanged, a separate value from the int memberNum.
         */
        public String getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }
    }
}
