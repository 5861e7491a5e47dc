/*
 * Holds one industry id and name; only the name can be changed after it is created.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

/**
 * The industry item: {id,name}.
 */
public class IndustryBean {

    private String id;
    private String name;

    public IndustryBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
