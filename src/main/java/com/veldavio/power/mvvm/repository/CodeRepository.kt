/*
 * Requests verification codes and registers with third-party login details. Each call goes through
 * the shared data repository and posts an Either into a LiveData the caller supplies. Registration
 * also saves the account in Settings.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.ext.DCUtil
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication
import com.veldavio.power.model.ThirdInfo

/**
 * @desc : 验证码获取
 */
class CodeRepository : BaseRepository() {


    /**
     * Passes phone and chekType straight through, then posts whatever dcEither makes of the result
     * unchanged.
     */
    suspend fun commonCode(
        phone: String,
        chekType: String,
        codeLiveData: MutableLiveData<Either<Any, Throwable>>
    ) {
        val result = DataApplication.dataRepository.commonCode(phone, chekType)
        codeLiveData.postValue(DCUtil.dcEither(result))
    }

    suspend fun threeRegister(
        phone: String,
        code: String,
        thirdInfo: ThirdInfo,
        accountLiveData: MutableLiveData<Either<Account, Throwable>>
    ){
        // Of thirdInfo, only openId, threeType, nickName and headImg are sent, along with phone
        // and code.
        val result = DataApplication.dataRepository.frontThreeRegister(phone, code,thirdInfo.openId,thirdInfo.threeType, thirdInfo.nickName,thirdInfo.headImg)
        DCUtil.dcEither(result).process({ account->
            // a successful registration is persisted before it is published
            Settings.saveAccount(account)
            accountLiveData.postValue(Either.left(account))
        },{ throwable->
            accountLiveData.postValue(Either.right(throwable))
        })
    }

}
