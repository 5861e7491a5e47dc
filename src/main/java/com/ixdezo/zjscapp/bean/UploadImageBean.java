/*
 * Wraps the upload reply, reusing the chat file type ChatMessageContentFile for each uploaded
 * file's metadata.
 */
package com.ixdezo.zjscapp.bean;

import java.util.List;

/**
 * The upload answer: {data[{id,originalName,showSize,filesSize,fileType,showUnit}]}.
 */
public class UploadImageBean {

    private List<ChatMessageContentFile> data;

    public List<ChatMessageContentFile> getData() {
        return data;
    }
}
