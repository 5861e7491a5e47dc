// Stand-in for the Umeng share SDK's UMImage: the image attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final int resId;

    public UMImage(Context context, int resId) {
        // The context is ignored in this stub.
        this.resId = resId;
    }
}
