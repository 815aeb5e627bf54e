package com.daltatia.robot.data.net.bean.response.mall

/**
 * One after-sale application (GET /v1/front/mall/account/applications/{id}); no screen reads its
 * fields yet.
 */
class AfterApplyDetailBean
