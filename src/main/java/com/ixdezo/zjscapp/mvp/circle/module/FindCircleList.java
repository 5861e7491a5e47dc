/*
 * Models one page of circle results: five int paging counters, a list of nested ListBean circle
 * rows and a second, independent list of CircleSence scenes. Every method is a getter or setter on
 * one field, and nothing computes, validates or links values. Consistency between pageNum,
 * pageSize, pageCount, totalNum and startRow, and between the two lists, holds only if whatever
 * fills the object keeps it.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.util.List;

public class FindCircleList {

    /**
     * Unset int counters read as 0, the Java default, so an object whose paging was never filled
     * in looks like page 0 of 0 rather than like missing data.
     */
    private int pageNum;
    private int pageSize;
    /**
     * pageCount is not derived from totalNum and pageSize anywhere here; for example totalNum 45
     * and pageSize 10 can sit beside any pageCount value that was set.
     */
    private int pageCount;
    private int totalNum;
    private int startRow;
    /**
     * Both lists start as null, so callers must null-check before iterating even when the other
     * fields are filled.
     */
    private List<ListBean> list;
    /**
     * Scene entries carried in the same object as the circle rows; nothing links the two, so a
     * row's scenesId is not checked against any id in this list.
     */
    private List<CircleSence> data;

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

    /**
     * Returns the stored list instance, not a copy, so changes made through the result change this
     * object.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference; passing null resets the rows to absent.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<CircleSence> getData() {
        return data;
    }

    /**
     * Also stores by reference, so one CircleSence list may be shared with the caller.
     */
    public void setData(List<CircleSence> data) {
        this.data = data;
    }

    /**
     * One circle row. Object-typed fields carry no declared type, so any value fits and a reader
     * must check instanceof before casting; String and int fields are typed directly. Several
     * fields share names with fields in InviteCircleJoin.ListBean and MyCircleList.ListBean but
     * have different types there, so rows are not interchangeable between the three classes.
     */
    public static class ListBean {

        private String id;
        private String scenesId;
        private String industryId;
        private Object circleServiceArea;
        private Object circleArea;
        private Object circleNum;
        private String circleName;
        private String circleIntroduction;
        private String circleLogo;
        private Object applicationDiagram;
        private String circleStates;
        private Object circleType;
        private String circleMark;
        /**
         * activity, popularity and memberNum are primitive ints that read as 0 when never set,
         * whereas the String fields activityCount, popularityCount and memberCount further down
         * read as null.
         */
        private int activity;
        private int popularity;
        private int memberNum;
        /**
         * maxNumber is a String while memberNum is an int, so comparing them needs
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
         */
        private String maxNumber;
        private Object memberId;
        /**
         * createTime is a String here, a long in InviteCircleJoin.ListBean and an Object in
         * MyCircleList.ListBean, so time handling differs per class.
         */
        private String createTime;
        private Object modifyTime;
        private Object deleted;
        private Object dissolveStates;
        private String nickName;
        private String role;
        private Object accountTitles;
        private String levelIcon;
        private Object adminCount;
        private Object childCirCount;
        /**
         * These three counts are Strings, so sorting or summing them numerically needs parsing;
         * for example "9" sorts after "10" when compared as text.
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

        public String getIndustryId() {
            return industryId;
        }

        public void setIndustryId(String industryId) {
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

        public Object getApplicationDiagram() {
            return applicationDiagram;
        }

        public void setApplicationDiagram(Object applicationDiagram) {
            this.applicationDiagram = applicationDiagram;
        }

        public String getCircleStates() {
            return circleStates;
        }

        public void setCircleStates(String circleStates) {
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

        public String getMaxNumber() {
            return maxNumber;
        }

        public void setMaxNumber(String maxNumber) {
            this.maxNumber = maxNumber;
        }

        /**
         * memberId is typed Object, so its getter gives no compile-time type; a caller casting it
         * to String fails with ClassCastException if another type was stored.
         */
        public Object getMemberId() {
            return memberId;
        }

        public void setMemberId(Object memberId) {
            this.memberId = memberId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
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

        public String getRole() {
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
         * Returns the String memberCount as stored; it is a separate field from the int memberNum
         * and no code keeps the two in step.
         */
        public String getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }
    }
}
