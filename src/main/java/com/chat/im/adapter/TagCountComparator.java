/*
 * Sorts appraisal tags by count, largest first. Equal counts compare as 0, so a stable sort keeps
 * their existing order.
 */
package com.chat.im.adapter;

import com.chat.base.bean.order.AppraiseTagBean;

import java.util.Comparator;

/**
 * 标签数量排序
 */
class TagCountComparator implements Comparator<AppraiseTagBean> {

    @Override
    public int compare(AppraiseTagBean o1, AppraiseTagBean o2) {
        if(o1.getTag_count() - o2.getTag_count() > 0){
            return -1;
        }else if(o1.getTag_count() - o2.getTag_count() < 0){
            return 1;
        }else {
            return 0;
        }
    }
}
