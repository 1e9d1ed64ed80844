/*
 * View callbacks for a paged list. Refresh and load-more each report new data, an ApiException
 * failure, or an empty or end state.
 */
package com.chat.base.base.im;

import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.retrofit.exception.ApiException;

import java.util.List;

public interface IListBaseView<T> extends IBaseView {

    void refreshSuccess(List<T> data);

    void refreshFail(ApiException apiException);

    void refreshNoData();


    void loadMoreSuccess(List<T> data);
    void loadMoreFail(ApiException apiException);
    void loadMoreEnd();
}
