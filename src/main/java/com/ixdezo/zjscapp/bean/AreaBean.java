/*
 * Stores one area as a row in the local LitePal database. Each row links to its parent through
 * parentId, so areas form a tree that is read level by level by querying on the parent's id.
 */
package com.ixdezo.zjscapp.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * The area bean (LitePal table, queried by column parentid):
 * {areaId,name,parentId}. No field named id: LitePal owns it.
 */
public class AreaBean extends DataSupport implements Serializable {

    String areaId;
    String name;
    String parentId;

    public AreaBean() {
    }

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }
}
