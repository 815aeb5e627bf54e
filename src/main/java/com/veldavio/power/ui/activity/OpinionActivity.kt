/*
 * Collects feedback text, a name and a phone number, submits them, and offers a call shortcut.
 * Submit checks the fields in this order: empty content, empty name, empty phone, then the phone
 * format via RegexUtil.isMobileExact. Only the first failing check shows a toast, and nothing is
 * sent. When every check passes, a dialog is shown and a FeedbackBean is sent through
 * RetrofitClient; the dialog is closed on both success and failure.
 */
package com.veldavio.power.ui.activity

import android.text.TextUtils
import android.view.View

import com.veldavio.power.R
import com.veldavio.power.reqCall
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.FeedbackBean
import com.veldavio.power.mode.net.RetrofitClient
import com.daltatia.robot.base.ext.RegexUtil

import kotlinx.android.synthetic.main.activity_opinion.*

import retrofit2.Call

class OpinionActivity : MyActivity(){

    override fun getLayoutId()=R.layout.activity_opinion

    override fun initView() {
        submit_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val content=contact_text.text.toString()
                val name=contact_name.text.toString()
                var phone=contact_phone.text.toString()
                if(TextUtils.isEmpty(content)){
                    toast("内容不能为空")
                }else if(TextUtils.isEmpty(name)){
                    toast("姓名不能为空")
                }else if(TextUtils.isEmpty(phone)){
                    toast("手机号不能为空")
                }else if (!RegexUtil.isMobileExact(phone)){
                    toast("手机号格式不正确")
                }else{
                    showDialog()
                    RetrofitClient.client().feedback(FeedbackBean(content,name, phone)).enqueue(object :
                        BaseRetrofitCallback<BaseResult<Any>>() {
                        override fun onSuccess(call: Call<BaseResult<Any>>?, response: BaseResult<Any>?) {
                            hideDialog()
                            // A true resultStatus shows a success toast and false shows the
                            // server's errorMessage; in both cases the fields keep what the user
                            // typed.
                            if(response?.resultStatus!!){
                                toast("提交成功")
                            }else toast(response.errorMessage)
                        }

                        override fun onFailure(call: Call<BaseResult<Any>>, e: Throwable) {
                            // The base failure handling runs before the dialog is closed.
                            super.onFailure(call, e)

                            hideDialog()
                        }

                    })
                }
            }

        })

        online_service.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Uses the same reqCall extension as the service icon on IssueActivity.
                activity.reqCall()
            }
        })
    }

    override fun initData() {

    }





}
