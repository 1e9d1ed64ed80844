package com.chat.im.adapter;

import com.chat.base.bean.order.AppraiseTagBean;

import java.util.Comparator;

class CommentTagAdapter$1 implements Comparator<AppraiseTagBean> {
    CommentTagAdapter$1() {
    }

    @Override // java.util.Comparator
    public int compare(AppraiseTagBean o1, AppraiseTagBean o2) {
        // Higher tag counts sort first. Equal counts compare as 0.
        if (o1.getTag_count() - o2.getTag_count() > 0) {
            return -1;
        }
        return o1.getTag_count() - o2.getTag_count() < 0 ? 1 : 0;
    }
}
