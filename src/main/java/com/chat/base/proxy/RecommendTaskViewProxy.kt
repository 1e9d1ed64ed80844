package com.chat.base.proxy

/**
 * 条件任务处理代理
 */
interface RecommendTaskViewProxy {
}
