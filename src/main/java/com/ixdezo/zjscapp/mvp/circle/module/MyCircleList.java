/*
 * Models one page of circle rows with the same five int paging counters as FindCircleList but no
 * scene list. Its nested ListBean adds an unreadCount field that the other row classes lack. All
 * methods are getters and setters on single fields with no computation or checks, and neither
 * class implements Serializable, unlike InviteCircleJoin.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.util.List;

public class MyCircleList {

    /**
     * pageNum, pageSize, pageCount, totalNum and startRow are independent stored ints; for example
     * setting totalNum to 0 does not clear list, so a page that reports no results can still carry
     * rows.
     */
    private int pageNum;
    private int pageSize;
    private int pageCount;
    private int totalNum;
    private int startRow;
    /**
     * Null until set; iterate only after a null check.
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

    /**
     * Hands back the stored list itself, so a caller adding a row changes what later callers of
     * getList see.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * The passed list is kept as is; later changes the caller makes to that list show through this
     * object.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One circle row. Unlike FindCircleList.ListBean, it adds unreadCount and types createTime as
     * Object; unlike InviteCircleJoin.ListBean, its scenesId, industryId, circleStates, maxNumber
     * and role are Strings.
     */
    public static class ListBean {

        private String id;
        /**
         * unreadCount is a String, so it reads as null when absent rather than 0; using it as a
         * number needs a null check and Integer.parseInt, which throws on non-numeric text.
         */
        private String unreadCount;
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
         * activity, popularity and memberNum are ints defaulting to 0; their String counterparts
         * activityCount, popularityCount and memberCount are stored separately and may disagree.
         */
        private int activity;
        private int popularity;
        private int memberNum;
        /**
         * maxNumber is text; for example "50" must be parsed before comparing with memberNum, and
         * parsing null or blank text throws NumberFormatException.
         */
        private String maxNumber;
        private Object memberId;
        /**
         * createTime is typed Object, so whatever value was stored comes back unchanged and the
         * caller must check its runtime type before treating it as a number or as text.
         */
        private Object createTime;
        private Object modifyTime;
        private Object deleted;
        private Object dissolveStates;
        private String nickName;
        private String role;
        private Object accountTitles;
        private String levelIcon;
        private Object adminCount;
        private Object childCirCount;
        private String activityCount;
        private String popularityCount;
        private String memberCount;

        /**
         * Returns unreadCount as stored, including null when it was never set.
         */
        public String getUnreadCount() {
            return unreadCount;
        }

        /**
         * Accepts any String, including null or non-numeric text; nothing here checks that it is a
         * count.
         */
        public void setUnreadCount(String unreadCount) {
            this.unreadCount = unreadCount;
        }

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

        /**
         * circleStates is a plain String with no allowed values enforced here; any text set is
         * returned unchanged.
         */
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
         * memberId is an Object here, as in FindCircleList.ListBean, but a String in
         * InviteCircleJoin.ListBean.
         */
        public Object getMemberId() {
            return memberId;
        }

        public void setMemberId(Object memberId) {
            this.memberId = memberId;
        }

        /**
         * Returns the Object createTime as stored; a caller casting it to Long or String fails
         * with ClassCastException if another type was stored.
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

        /**
         * role is a String here and is returned as stored; no value that is set gets checked or
         * mapped.
         */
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
         * Returns the String memberCount unchanged; for example memberCount "12" with memberNum 0
         * is allowed, since nothing ties the two fields together.
         */
        public String getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }
    }
}
