/*
 * Top-level helpers that each enqueue one request on RetrofitClient.client() and handle the reply
 * in a BaseRetrofitCallback. Contact, account and combo data are copied into SpUtil under fixed
 * string keys, so other code reads them from there rather than from a return value. A callback,
 * where one is passed, is invoked only from onSuccess and only after that function's checks pass.
 * Because the calls are asynchronous, the stored values appear only once the reply arrives.
 */
package com.veldavio.power

import android.util.Log

import com.veldavio.power.mode.bean.HomePageBean
import com.veldavio.power.mode.bean.ShopListsBean
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.FrontSos
import com.veldavio.power.mode.net.PushRequest
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.net.UserBattery
import com.veldavio.power.mode.util.LocationTool
import com.veldavio.power.mode.util.sp.SpUtil

import retrofit2.Call

/**
 * Stores the reply's al, er, phone and traffictelephone fields under the User_contact_data_* keys;
 * callers get no result and must read SpUtil afterwards.
 */
fun  frontSos(){
    RetrofitClient.client().frontSos()
        .enqueue(object : BaseRetrofitCallback<BaseResult<FrontSos>>() {
            override fun onSuccess(call: Call<BaseResult<FrontSos>>?,
                                   response: BaseResult<FrontSos>?) {
                // The !! throws if the response or its status is null; a false status or null
                // resultData leaves the stored contact keys unchanged.
                if (response?.resultStatus!!) {
                     if(response.resultData!=null){
                         var resultData=response.resultData
                         SpUtil.put("User_contact_data_al",resultData.al);
                         SpUtil.put("User_contact_data_er",resultData.er);
                         SpUtil.put("User_contact_data_phone",resultData.phone);
                         SpUtil.put("User_contact_data_traffictelephone",resultData.traffictelephone);
                     }

                }
            }
        })

}



/**
 * Writes the account's fields to SpUtil and then passes the same Account to the callback, so the
 * callback can already read the new values from SpUtil.
 */
fun frontUser(callback: InterfaceCallback<Account>?){
    RetrofitClient.client().frontUser()
        .enqueue(object : BaseRetrofitCallback<BaseResult<Account>>() {
            override fun onSuccess(call: Call<BaseResult<Account>>?,
                                   response: BaseResult<Account>?) {
                if (response?.resultStatus!!) {
                    var resultData=response.resultData
                    if(resultData!=null){
                        SpUtil.put("is_Login",true)
                        SpUtil.put("USER_ACCESS_TOKEN",resultData.accessToken);
                        SpUtil.put("user_phone",resultData.phone);
                        SpUtil.put("user_avatar",resultData.avatar);
                        SpUtil.put("user_nickname",resultData.nickname);
                        // The balance is stored as a String by concatenation, so 12.5 is saved as
                        // "12.5", and a null balance would be saved as the text "null".
                        SpUtil.put("usere_balamce",""+resultData.balance);
                        SpUtil.put("user_id",resultData.userId);
                        SpUtil.put("user_share_code",resultData.sharecode);
                        SpUtil.put("user_share_url",resultData.sharecodeUrl);
                        SpUtil.put("user_share_code_md",resultData.sharecodemd);
                        SpUtil.put("user_share_url_md",resultData.sharecodeUrlMD);
                        SpUtil.put("user_pledge",resultData.pledge);
                        SpUtil.put("user_insurance",resultData.insurance);
                        SpUtil.put("user_rider",resultData.rider);
                        SpUtil.put("isNewUser",resultData.isNewUser);
                        SpUtil.put("user_special",resultData.special);
                        SpUtil.put("user_unreadnum",resultData.unReadNum);
                        SpUtil.put("user_isbindwx",resultData.isbindWx);
                        // The callback fires only after every key above is written; with a false
                        // status or null resultData, nothing is stored and the callback is not
                        // called.
                        callback?.onResult(resultData)

                    }
                }
            }
        })
}

/**
 * The whole BaseResult is handed over without checking resultStatus, so the callback must check
 * the status itself; only a null response is dropped.
 */
fun frontUserBattery(callback: InterfaceCallback<BaseResult<UserBattery>>?){
    RetrofitClient.client().frontUserBattery()
        .enqueue(object : BaseRetrofitCallback<BaseResult<UserBattery>>() {
            override fun onSuccess(call: Call<BaseResult<UserBattery>>,
                                   response: BaseResult<UserBattery>?) {

                if(response!=null){
                    callback?.onResult(response)
                }
            }
        })
}

/**
 * Sends the id saved under jpush_registration_id to the server; the reply is ignored, so a
 * rejection leaves local state unchanged.
 */
fun frontUserPush(){
    Log.e("TAG","ID===="+SpUtil.getString("jpush_registration_id"))
         RetrofitClient.client().frontUserPush(PushRequest(SpUtil.getString("jpush_registration_id")))
             .enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
                 override fun onSuccess(call: Call<BaseResult<Any>>,
                                        response: BaseResult<Any>?) {
                 }
             })
}

fun frontIndex(callback: InterfaceCallback<HomePageBean>?){

    RetrofitClient.client().frontIndex()
        .enqueue(object : BaseRetrofitCallback<HomePageBean>() {
            override fun onSuccess(call: Call<HomePageBean>,
                                   response: HomePageBean?) {
                if (response?.isResultStatus!!) {
                    // The callback runs before user_combo_id is written, so code in the callback
                    // that reads that key sees the value from the previous load.
                    callback?.onResult(response)
                    // With null resultData, user_combo_id keeps its old value; when a page has no
                    // combo, the key is set to -1.
                    response.resultData?.let {
                        if(it.combo != null){
                            SpUtil.put("user_combo_id",it.combo.comboId)
                        }else{
                            SpUtil.put("user_combo_id",-1)
                        }
                    }

                }


            }
        })
}

fun businessList(callback: InterfaceCallback<List<ShopListsBean.ResultDataBean.ShopListBean.RecordsBean>>?){
    // Latitude, longitude and city come from SpUtil under the LocationTool keys, so the request
    // uses whatever position was last stored there.
    RetrofitClient.client().shopList(100, 1,"",SpUtil.getFloat(LocationTool.LOCATION_LAT), SpUtil.getFloat(LocationTool.LOCATION_LON),SpUtil.getString(
        LocationTool.LOCATION_CITY))
        .enqueue(object : BaseRetrofitCallback<ShopListsBean>() {
            override fun onSuccess(call: Call<ShopListsBean>,
                                   response: ShopListsBean?) {
                // The callback runs only when response, resultData, shopList and records are all
                // non-null; an empty records list is still delivered, but any null in the chain
                // means no callback at all.
                if (null != response) {
                    var body=response.resultData
                    if(body!=null){
                        var shopListBean=   body.shopList
                        if(shopListBean!=null){
                            var mlist=  shopListBean.records
                            if(mlist!=null){
                                callback?.onResult(mlist)
                            }
                        }
                    }




                }
            }
        })
}
