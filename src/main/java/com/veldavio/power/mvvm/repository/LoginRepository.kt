/*
 * Wraps the login calls: requesting a verification code, logging in by phone code, and logging in
 * with a third-party identity. Successful logins save the Account through Settings before posting
 * it. Results reach callers only through the LiveData they pass in.
 */
package com.veldavio.power.mvvm.repository

import androidx.lifecycle.MutableLiveData
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.ext.dcEither
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.vm.BaseRepository
import com.daltatia.robot.data.DataApplication
import com.veldavio.power.model.ThirdInfo

class LoginRepository : BaseRepository() {

    /**
     * The success payload is typed Any, so observers can only tell whether the left or the right
     * side was filled.
     */
    suspend fun commonCode(phone: String, chekType: String, codeLiveData: MutableLiveData<Either<Any, Throwable>>) {
        codeLiveData.postValue(DataApplication.dataRepository.commonCode(phone, chekType).dcEither())
    }

    suspend fun frontCodeLogin(phone: String, code: String, invite: String,
                               accountLiveData: MutableLiveData<Either<Account, Throwable>>) {
        // The account is saved before postValue, so an observer reading Settings on success sees
        // the new account.
        DataApplication.dataRepository.frontCodeLogin(phone, code, invite).dcEither().fold({ account: Account ->
            Settings.saveAccount(account)
            accountLiveData.postValue(Either.left(account))
        }, { throwable: CustomThrowable ->
            accountLiveData.postValue(Either.right(throwable))
        })
    }

    /**
     * The nested Either carries three outcomes: Left(account) on success, Right(Left(thirdInfo))
     * for error code 002016, and Right(Right(error)) for any other failure.
     */
    suspend fun threeLogin(thirdInfo: ThirdInfo, accountLiveData: MutableLiveData<Either<Account, Either<ThirdInfo, Throwable>>>) {
        DataApplication.dataRepository.frontThreeLogin(thirdInfo.openId, thirdInfo.threeType, thirdInfo.nickName, thirdInfo.headImg).dcEither().fold({ account: Account ->
            Settings.saveAccount(account)
            accountLiveData.postValue(Either.left(account))
        }, { throwable: CustomThrowable ->
            // "002016": third-party account not yet bound, hand the info back to the caller
            if (throwable.errorCode == "002016")
                // Nothing is saved here, and the same ThirdInfo that was sent is passed back to
                // the observer.
                accountLiveData.postValue(Either.right(Either.left(thirdInfo)))
            else
                accountLiveData.postValue(Either.right(Either.right(throwable)))
        })
    }
}
