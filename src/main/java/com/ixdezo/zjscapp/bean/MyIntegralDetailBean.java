/*
 * Models the points detail reply in three parts: the current total, a list of categories with
 * counts, and the history entries. The history entries are wrapped one object deeper than the
 * other parts.
 */
package com.ixdezo.zjscapp.bean;

import java.util.List;

/**
 * The points detail answer: {personalIntegral{integral},
 * classificationList[{classificationId,name,num}], list{list[{consumptionTime,scenes,integralTrend}]}}.
 */
public class MyIntegralDetailBean {

    private PersonalIntegralBean personalIntegral;
    private List<ClassificationListBean> classificationList;
    private ListBeanX list;

    public PersonalIntegralBean getPersonalIntegral() {
        return personalIntegral;
    }

    public List<ClassificationListBean> getClassificationList() {
        return classificationList;
    }

    public ListBeanX getList() {
        return list;
    }

    public static class PersonalIntegralBean {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }

    public static class ClassificationListBean {
        private String classificationId;
        private String name;
        private int num;
        /**
         * Not among the reply's keys; it defaults to false and is toggled through setSelected to
         * track which category is picked in the UI.
         */
        private boolean selected;

        public String getClassificationId() {
            return classificationId;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Mirrors the reply's nested list object, so the entries are reached one level down as
     * getList().getList().
     */
    public static class ListBeanX {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Kept as a long, not a formatted string.
             */
            private long consumptionTime;
            private String scenes;
            private int integralTrend;

            public long getConsumptionTime() {
                return consumptionTime;
            }

            public String getScenes() {
                return scenes;
            }

            public int getIntegralTrend() {
                return integralTrend;
            }
        }
    }
}
