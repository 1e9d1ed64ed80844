package com.chat.im.pwtask;

import com.chat.base.bean.pwtask.RecommendTaskCollect;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.retrofit.exception.ApiException;

/**
 * Wraps the collect request with the loading indicator and forwards either the result or the error
 * message to the view.
 */
class RecommendTaskPresenter$2 extends ModelSubscriber<RecommendTaskCollect> {
  
  public RecommendTaskPresenter presenter;

  RecommendTaskPresenter$2(RecommendTaskPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onStart() {
    super.onStart();
    RecommendTaskPresenter.getViewForShowLoading(presenter).showLoading();
  }

  /**
   * The view must implement IRecommendTaskView, or this cast throws ClassCastException.
   */
  @Override
  public void onSuccess(RecommendTaskCollect recommendTaskCollect) {
    ((IRecommendTaskView) RecommendTaskPresenter.getViewForSuccess(presenter)).onCollectLoaded(recommendTaskCollect);
  }

  @Override
  public void onCodeError(int code, String msg) {
    RecommendTaskPresenter.getViewForCodeError(presenter).msgToast(msg);
  }

  @Override
  public void onHttpError(ApiException exception) {
    RecommendTaskPresenter.getViewForHttpError(presenter).msgToast(exception.getMessage());
  }

  @Override
  public void onAfter() {
    super.onAfter();
    // Pairs with the showLoading call in onStart.
    RecommendTaskPresenter.getViewForHideLoading(presenter).hideLoading();
  }
}
