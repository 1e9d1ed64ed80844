/*
 * Declares refresh and load-more requests for a paged list, each taking string parameters.
 */
package com.chat.base.base.im;

import java.util.Map;

public interface IListBasePresenter {

    void refreshList(Map<String, String> params);
    void loadMoreList(Map<String, String> params);
}
