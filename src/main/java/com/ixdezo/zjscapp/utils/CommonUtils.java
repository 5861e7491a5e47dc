/*
 * Helpers that read the first uploaded file from a JSON array and walk an area's chain of parents
 * in the local LitePal store.
 */
package com.ixdezo.zjscapp.utils;

import android.text.TextUtils;

import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.ImageBean;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared parsing helpers.
 */
public class CommonUtils {

    /**
     * First item of a JSON array of uploaded files, or null.
     */
    public static ImageBean getImageBeanFromString(String jsonArray) {
        if (TextUtils.isEmpty(jsonArray)) {
            return null;
        }
        List<ImageBean> list = GsonUtils.parseJsonArrayWithGson(jsonArray, ImageBean.class);
        // A null or empty parse result gives null, as does empty input.
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The area and its parents from the local area cache, deepest first, at most names.length levels.
     */
    public static List<AreaBean> getThisAndParentAreaBean(String areaId, String[] names) {
        List<AreaBean> result = new ArrayList<>();
        String id = areaId;
        // Only the length of names is used, as the number of levels; null names yields an empty
        // list.
        int levels = names == null ? 0 : names.length;
        // Stops at an empty parent id, at the level limit, or at an id with no stored row. With
        // three names, an area under a city under a province returns those three even if more
        // parents exist.
        while (!TextUtils.isEmpty(id) && result.size() < levels) {
            List<AreaBean> found = DataSupport.where("areaid = ?", id).find(AreaBean.class);
            if (found == null || found.isEmpty()) {
                break;
            }
            AreaBean area = found.get(0);
            result.add(area);
            id = area.getParentId();
        }
        return result;
    }
}
