package com.calterio.muskmelon.request;

import com.calterio.muskmelon.request.base.BaseBodyRequest;

/**
 * A POST (see BaseBodyRequest for its body).
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
