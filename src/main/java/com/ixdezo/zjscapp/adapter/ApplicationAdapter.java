/*
 * Multi-type list adapter for AppBean rows in the application center. It adds nothing to
 * MultiItemTypeAdapter, so row layouts come from the delegates registered on it.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.bean.AppBean;

import java.util.List;

/**
 * 应用中心 应用多条目Adapter
 */
public class ApplicationAdapter extends MultiItemTypeAdapter<AppBean>{

    public ApplicationAdapter(Context context, List<AppBean> app) {
        super(context, app);
    }

}
