package com.ixdezo.zjscapp.widget.dialog;

import com.ixdezo.zjscapp.CustomApplication;

/**
 * @file: IContext
 * @description: 获取全局上下文
 */
public interface IContext {

  /**
   * 获取上下文
   */
  public <T extends CustomApplication> T getAppContext();

}
