/*
 * Models one page of circle notices. Both the page and each notice are Serializable, so the whole
 * list can travel in a Bundle or Intent.
 */
package com.ixdezo.zjscapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The circle notice page: {pageData[{id,type,sicon,sname,createtime,rdescription}]}.
 */
public class CircleNotifyMessageBean implements Serializable {

    private List<PageDataBean> pageData;

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public static class PageDataBean implements Serializable {
        private String id;
        private String type;
        private String sicon;
        private String sname;
        /**
         * Kept as a long number, not formatted text.
         */
        private long createtime;
        private String rdescription;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getSicon() {
            return sicon;
        }

        public String getSname() {
            return sname;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getRdescription() {
            return rdescription;
        }
    }
}
