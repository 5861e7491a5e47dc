/*
 * Carries the details of one file attached to a chat message: its id, name, type, a display size
 * with its unit, and a separate real size. It is a plain Serializable holder with no logic, so
 * every value is only what a caller set.
 */
package com.ixdezo.zjscapp.bean;

import java.io.Serializable;

public class ChatMessageContentFile implements Serializable {
    /**
     * id : 1ae47031b04b4693b71bbd5835ae5334
     * originalName : tower-core-api.log17
     * showSize : 77.926
     * filesSize : 0.0761962890625
     * fileType : .log
     * showUnit : KB
     */

    private String originalName;//文件名称
    private float showSize;//文件显示大小
    private String id;//id
    /**
     * Kept apart from showSize and showUnit; nothing here converts between them, so whoever
     * changes one size must set the other too.
     */
    private float filesSize;//文件真实大小
    private String fileType;//文件类型
    private String showUnit;//文件显示单位

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public float getShowSize() {
        return showSize;
    }

    public void setShowSize(float showSize) {
        this.showSize = showSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getFilesSize() {
        return filesSize;
    }

    public void setFilesSize(float filesSize) {
        this.filesSize = filesSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getShowUnit() {
        return showUnit;
    }

    public void setShowUnit(String showUnit) {
        this.showUnit = showUnit;
    }
}
