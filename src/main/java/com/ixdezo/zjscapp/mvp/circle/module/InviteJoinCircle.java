/*
 * Holds one page of invite search results, keeping pageCount so the caller can tell whether more
 * pages follow. Only pageCount and list are mapped from the paging fields, and both classes are
 * Serializable.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.io.Serializable;
import java.util.List;

/**
 * The invite search page:
 * {pageNum,pageSize,pageCount,totalNum,startRow, list[{accId,titleType,titleInfoPhoto,titleInfoName}]}.
 */
public class InviteJoinCircle implements Serializable {

    /**
     * Zero when the key is absent, so a caller comparing its page number against it will stop
     * paging.
     */
    private int pageCount;
    private List<ListBean> list;

    public int getPageCount() {
        return pageCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String accId;
        /**
         * An int code whose meanings are not defined here.
         */
        private int titleType;
        private String titleInfoPhoto;
        private String titleInfoName;

        public String getAccId() {
            return accId;
        }

        public int getTitleType() {
            return titleType;
        }

        public String getTitleInfoPhoto() {
            return titleInfoPhoto;
        }

        public String getTitleInfoName() {
            return titleInfoName;
        }
    }
}
