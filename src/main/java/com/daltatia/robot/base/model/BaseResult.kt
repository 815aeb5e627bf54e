/*
 * Generic call result pairing a success flag, non-null error fields and data.
 */
package com.daltatia.robot.base.model

data class BaseResult<T>(
    //接口调用的结果是成功还是失败
    val resultStatus: Boolean,
    //错误代码
    val errorCode: String,
    //错误时的消息
    val errorMessage: String,
    //数据
    val resultData: T
)
