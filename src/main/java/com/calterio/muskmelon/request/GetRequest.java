/*
 * Sends a GET through this request's ApiService, passing the collected params as its query map.
 */
package com.calterio.muskmelon.request;

import com.calterio.muskmelon.request.base.BaseRequest;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * A GET; the params go in the query.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Observable<ResponseBody> generateRequest() {
        return apiService.get(url, params.urlParamsMap);
    }
}
