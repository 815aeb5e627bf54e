package com.daltatia.robot.base.model

/**
 * 协程状态
 */
enum class CoroutineState {
    /**
     * START, then FINISH on success or ERROR on failure.
     */
    START,//开始
    FINISH,    //完成
    ERROR    //错误
}
