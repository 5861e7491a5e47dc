/*
 * Binds the generic DataTransfer base to CircleSence, adding no members itself.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import com.ixdezo.zjscapp.api.DataTransfer;

public class CircleSceneTransfer extends DataTransfer<CircleSence> {

}
