/*
 * Holds one page of sub-circles. totalNum is reported apart from list, so it can differ from
 * list.size().
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.util.List;

/**
 * The sub-circle page:
 * {totalNum, list[{id,circleLogo,circleType,circleName,memberNum}]}.
 */
public class ChildCircle {

    private int totalNum;
    private List<ListBean> list;

    public int getTotalNum() {
        return totalNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String circleLogo;
        private String circleType;
        private String circleName;
        /**
         * An int here, while ChildCircleDetails keeps its member count as a string.
         */
        private int memberNum;

        public String getId() {
            return id;
        }

        public String getCircleLogo() {
            return circleLogo;
        }

        public String getCircleType() {
            return circleType;
        }

        public String getCircleName() {
            return circleName;
        }

        public int getMemberNum() {
            return memberNum;
        }
    }
}
