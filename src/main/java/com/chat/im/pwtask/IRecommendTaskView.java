/*
 * Callback contract for a view that receives a loaded recommend task collection.
 */
package com.chat.im.pwtask;

import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.pwtask.RecommendTaskCollect;

public interface IRecommendTaskView extends IBaseView {
	public void onCollectLoaded(RecommendTaskCollect collect);
}
