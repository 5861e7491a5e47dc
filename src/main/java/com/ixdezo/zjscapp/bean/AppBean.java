/*
 * Describes one app in a grid or library list. Deserialization fills the fields through the no-arg
 * constructor, while the two-argument constructor builds rows locally.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The app grid item: {id,name,icon,status,categoryId,industryCode}.
 * status "4444" marks a client-side title row.
 */
public class AppBean {

    private String id;
    private String name;
    private String icon;
    private String status;
    private String categoryId;
    private String industryCode;

    public AppBean() {
    }

    /**
     * Sets only id and name; icon stays null, and status, categoryId and industryCode stay null
     * until their setters run, e.g. setStatus("4444") for a title row.
     */
    public AppBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Mutable so locally built rows can be flagged; id and name have no setters.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }
}
