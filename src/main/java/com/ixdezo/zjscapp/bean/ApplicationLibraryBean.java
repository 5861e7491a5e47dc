/*
 * Wraps the app library reply's single list of AppBean items.
 */
package com.ixdezo.zjscapp.bean;

import java.util.List;

/**
 * The app library answer: {list[AppBean]}.
 */
public class ApplicationLibraryBean {

    private List<AppBean> list;

    public List<AppBean> getList() {
        return list;
    }
}
