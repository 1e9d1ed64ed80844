package com.chat.im.pwtask;

import com.chat.base.bean.BaseResponse;
import com.chat.base.bean.pwtask.RecommendTaskCollect;

import io.reactivex.functions.Function;

class RecommendTaskPresenter$1 implements Function<BaseResponse<RecommendTaskCollect>, BaseResponse<RecommendTaskCollect>> {
  
  public RecommendTaskPresenter presenter;

  RecommendTaskPresenter$1(RecommendTaskPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public BaseResponse<RecommendTaskCollect> apply(BaseResponse<RecommendTaskCollect> resp) {
    // Only code 1 triggers local saving. Other codes pass through untouched, so the subscriber
    // still sees them.
    if (resp.getCode() == 1) {
      presenter.handleCollect(resp.getData());
    }

    return resp;
  }
}
