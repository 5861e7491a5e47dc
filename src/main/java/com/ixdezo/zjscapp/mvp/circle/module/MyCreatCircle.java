/*
 * Holds one circle record as plain fields, each with a getter and a setter, and has no logic or
 * validation of its own. ApplyJoinCirclePresenter fills a list of these from a JSON array reply
 * through GsonUtils.parseJsonArrayWithGson and passes the list to its view. Values are only stored
 * and returned, so a reader sees exactly what the parser or a caller set, including null.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

public class MyCreatCircle {
    private String id;
    private String scenesId;
    /**
     * Fields declared as Object have no fixed type, so a reader must check the runtime type before
     * casting. They hold null when the value was never set.
     */
    private Object industryId;
    private Object circleServiceArea;
    private String circleArea;
    private String circleNum;
    private String circleName;
    private String circleIntroduction;
    private String circleLogo;
    private Object applicationDiagram;
    private String circleStates;
    private String circleType;
    private String circleMark;
    /**
     * The int counters default to 0 when never set, so a 0 cannot tell an absent value from a real
     * zero.
     */
    private int activity;
    private int popularity;
    private int memberNum;
    private Object maxNumber;
    private String memberId;
    /**
     * Both timestamps are long and default to 0 when unset; nothing here fixes their unit or time
     * zone.
     */
    private long createTime;
    private long modifyTime;
    /**
     * Flag-like fields such as deleted and dissolveStates are kept as raw strings. No code here
     * compares them to known values, so any string is accepted.
     */
    private String deleted;
    private String dissolveStates;
    private Object nickName;
    private Object role;
    private Object accountTitles;
    private Object levelIcon;
    private Object adminCount;
    private Object childCirCount;
    /**
     * These three count fields are strings kept alongside the int fields activity, popularity and
     * memberNum. Nothing here keeps the two forms in agreement, so setting one does not update the
     * other.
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

    /**
     * Returns the stored Object as is, so callers must cast it and handle null themselves.
     */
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

    public String getCircleArea() {
        return circleArea;
    }

    public void setCircleArea(String circleArea) {
        this.circleArea = circleArea;
    }

    public String getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(String circleNum) {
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

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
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

    /**
     * Setters overwrite without bounds checks, so a negative count is stored as given.
     */
    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    /**
     * maxNumber is an Object, unlike the int memberNum, so an unset limit stays null rather than
     * becoming 0.
     */
    public Object getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(Object maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * memberId is a plain string set by the caller; no link to any member record is checked here.
     */
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getDissolveStates() {
        return dissolveStates;
    }

    public void setDissolveStates(String dissolveStates) {
        this.dissolveStates = dissolveStates;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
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

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}
