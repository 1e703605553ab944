package com.meldara.core.utils;

/**
 * 任务接收者
 */
public interface ITaskReceiver {
    /**
     * 执行指定的任务
     *
     * @param taskId 任务标识
     * @param param  可选的参数
     */
    Object runTask(int taskId, Object... param);
}
