package com.ixdezo.zjscapp.api;

import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;

import java.util.List;

/**
 * The list answer wrapper: {"success":true,"state":1,"data":[...]}.
 */
public class DataTransfer<T> extends BaseModule<List<T>> {
}
