/*
 * Pairs one joined circle's id and name with its apps, reusing AppBean so the same grid items can
 * show them.
 */
package com.ixdezo.zjscapp.bean;

import java.util.List;

/**
 * The "my circles with their apps" item: {id,circleName,apps[AppBean]}.
 */
public class MyJoinCircleAndAppsBean {

    private String id;
    private String circleName;
    private List<AppBean> apps;

    public String getId() {
        return id;
    }

    public String getCircleName() {
        return circleName;
    }

    public List<AppBean> getApps() {
        return apps;
    }
}
