/*
 * Groups industries under a display name for the circle search screen; both fields are set by the
 * caller and not parsed.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.util.List;

/**
 * The client-side industry group of the circle search screen.
 */
public class IndustryAddSearchBean {

    private String name;
    /**
     * Holds the same references the caller passes in, so later changes to that list show up here
     * too.
     */
    private List<IndustryBean> list;

    public IndustryAddSearchBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IndustryBean> getList() {
        return list;
    }

    public void setList(List<IndustryBean> list) {
        this.list = list;
    }
}
