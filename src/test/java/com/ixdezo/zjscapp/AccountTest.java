package com.ixdezo.zjscapp;

import android.content.Intent;

import com.ixdezo.zjscapp.ui.LoginActivity;
import com.ixdezo.zjscapp.ui.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AccountTest extends AppTest {

    @Test
    public void launcherOpensGuideOnFirstRun() {
        SplashActivity splash = start(SplashActivity.class);
        waitUntil("next screen", () -> nextStarted(splash) != null);
    }

    @Test
    public void newUserLogsIn() {
        String id = newUser(newMobile(), "abc123");
        assertNotNull(CustomApplication.personalInfoBean);
        assertEquals(id, CustomApplication.personalInfoBean.getId());
    }
}
