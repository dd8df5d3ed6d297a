// Stand-in for Glide's RequestManager: load(source) names the image to show.
package com.bumptech.glide;

public class RequestManager {
    public RequestBuilder load(String source) {
        return new RequestBuilder(source);
    }
}
