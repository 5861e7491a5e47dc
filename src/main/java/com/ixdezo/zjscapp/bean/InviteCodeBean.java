package com.ixdezo.zjscapp.bean;

import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;

/**
 * The invite-code answer: {success, data:"<code>"}.
 */
public class InviteCodeBean extends BaseModule<String> {
}
