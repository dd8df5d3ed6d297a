// Stand-in for Glide's entry point: with(context) starts an image request.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    /**
     * The context is ignored here, unlike Glide.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
