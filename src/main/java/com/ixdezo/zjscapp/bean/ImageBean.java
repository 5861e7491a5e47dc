/*
 * Keeps only the file id of each entry.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The uploaded-file reference parsed from avatar/icon strings "[{"id":..}]".
 */
public class ImageBean {

    private String id;

    public String getId() {
        return id;
    }
}
