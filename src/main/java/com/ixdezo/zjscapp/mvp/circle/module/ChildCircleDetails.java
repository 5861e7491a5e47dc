/*
 * Holds the circle detail answer as one object tree, with a nested type for each JSON object or
 * array item. Counts and flags mix types: ifMember, isListCode and childCircleTotal are ints,
 * while memberCount and popularityCount are strings, so callers must convert before doing
 * arithmetic. After parsing, missing objects and lists stay null and missing ints stay 0.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.util.List;

/**
 * The circle detail answer:
 * {model{id,memberId,circleName,circleIntroduction,circleLogo,nickName,memberCount,popularityCount,
 * createTime,scenesId,applicationDiagram}, currentCircleMember{role,nickName,memberMobile}, ifMember,
 * isListCode, scenesNmae, childCircleTotal, circleRelationVOList[{id,circleName,circleLogo,nickName}],
 * hotBankMemberList[{memberId,role}], apps[{name,icon}]}.
 */
public class ChildCircleDetails {

    private ModelBean model;
    /**
     * Typed as CircleMaster; holds the role, nickname and mobile of the current member.
     */
    private CircleMaster currentCircleMember;
    /**
     * An int flag, not a boolean, so callers compare its value.
     */
    private int ifMember;
    private int isListCode;
    /**
     * The field name must match the JSON key as written; renaming it would leave the field
     * unfilled.
     */
    private String scenesNmae;
    /**
     * Reported on its own, so it is not tied to the size of circleRelationVOList.
     */
    private int childCircleTotal;
    /**
     * Related circles, each with id, name, logo and nickname.
     */
    private List<CircleRelationVOListBean> circleRelationVOList;
    /**
     * Member ids paired with role strings.
     */
    private List<HotBankMemberListBean> hotBankMemberList;
    /**
     * App entries given as name and icon pairs.
     */
    private List<AppsBean> apps;

    public ModelBean getModel() {
        return model;
    }

    public CircleMaster getCurrentCircleMember() {
        return currentCircleMember;
    }

    public int getIfMember() {
        return ifMember;
    }

    public int getIsListCode() {
        return isListCode;
    }

    public String getScenesNmae() {
        return scenesNmae;
    }

    public int getChildCircleTotal() {
        return childCircleTotal;
    }

    public List<CircleRelationVOListBean> getCircleRelationVOList() {
        return circleRelationVOList;
    }

    public List<HotBankMemberListBean> getHotBankMemberList() {
        return hotBankMemberList;
    }

    public List<AppsBean> getApps() {
        return apps;
    }

    public static class ModelBean {
        private String id;
        private String memberId;
        private String circleName;
        private String circleIntroduction;
        private String circleLogo;
        private String nickName;
        /**
         * memberCount and popularityCount are strings, unlike the int counts on the outer class.
         */
        private String memberCount;
        private String popularityCount;
        /**
         * Timestamp held as a long, like createTime in CirTopicBean.
         */
        private long createTime;
        private String scenesId;
        private String applicationDiagram;

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getCircleIntroduction() {
            return circleIntroduction;
        }

        public String getCircleLogo() {
            return circleLogo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public String getPopularityCount() {
            return popularityCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getScenesId() {
            return scenesId;
        }

        public String getApplicationDiagram() {
            return applicationDiagram;
        }
    }

    /**
     * Role, nickname and mobile of the member referred to by currentCircleMember.
     */
    public static class CircleMaster {
        private String role;
        private String nickName;
        private String memberMobile;

        public String getRole() {
            return role;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMemberMobile() {
            return memberMobile;
        }
    }

    /**
     * Pairs one memberId with its role string.
     */
    public static class HotBankMemberListBean {
        private String memberId;
        private String role;

        public String getMemberId() {
            return memberId;
        }

        public String getRole() {
            return role;
        }
    }

    /**
     * Short summary of one related circle.
     */
    public static class CircleRelationVOListBean {
        private String id;
        private String circleName;
        private String circleLogo;
        private String nickName;

        public String getId() {
            return id;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getCircleLogo() {
            return circleLogo;
        }

        public String getNickName() {
            return nickName;
        }
    }

    /**
     * Name and icon of one app entry.
     */
    public static class AppsBean {
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
