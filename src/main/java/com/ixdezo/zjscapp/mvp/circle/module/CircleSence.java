/*
 * Carries one scene's id, title, introduction, icon and image as five String fields. Each field
 * has a plain getter and setter that store and return the value unchanged and accept null.
 * FindCircleList holds a list of these in its data field, and CircleSceneTransfer uses this class
 * as its type argument.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

public class CircleSence {

    private String id;
    private String sceneTitle;
    private String sceneIntroduction;
    private String sceneIcon;
    private String sceneImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    public void setSceneTitle(String sceneTitle) {
        this.sceneTitle = sceneTitle;
    }

    public String getSceneIntroduction() {
        return sceneIntroduction;
    }

    public void setSceneIntroduction(String sceneIntroduction) {
        this.sceneIntroduction = sceneIntroduction;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public String getSceneImage() {
        return sceneImage;
    }

    public void setSceneImage(String sceneImage) {
        this.sceneImage = sceneImage;
    }
}
