/*
 * Shows the signed-in user's profile page inside HomeActivity. initView makes each entry row open
 * its own screen and fills the nickname, id and avatar from SpUtil. onResume reads those values
 * again and asks the server for the user's package name to show in meSurplusTv. Logging out goes
 * through a confirmation dialog whose confirm button calls logOut. On a successful server answer,
 * logOut wipes SpUtil, sets the home tip flag again, closes the activity stack except
 * LoginActivity and opens the login screen.
 */
package com.veldavio.power.ui.fragment

import android.text.TextUtils
import android.widget.TextView
import com.bumptech.glide.Glide
import com.veldavio.power.R
import com.veldavio.power.mode.base.BaseDialog
import com.veldavio.power.mode.bean.LogOutBean
import com.veldavio.power.mode.bean.MePackageBean
import com.veldavio.power.mode.common.MyFragment
import com.veldavio.power.mode.helper.ActivityStackManager
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.activity.AddressManagerActivity
import com.veldavio.power.ui.activity.CouponActivity
import com.veldavio.power.ui.activity.HomeActivity
import com.veldavio.power.ui.activity.InviteFriendActivity
import com.veldavio.power.ui.activity.LoginActivity
import com.veldavio.power.ui.activity.MyBatteryActivity
import com.veldavio.power.ui.activity.OpinionActivity
import com.veldavio.power.ui.activity.OrderRecordActivity
import com.veldavio.power.ui.activity.PersonalDataActivity
import com.veldavio.power.ui.activity.SetMealActivity
import com.veldavio.power.ui.activity.SettingActivity
import com.veldavio.power.ui.activity.TransactionRecordActivity
import com.veldavio.power.ui.activity.WalletActivity
import com.veldavio.power.ui.dialog.MessageDialog
import kotlinx.android.synthetic.main.me_fragment.*
import org.jetbrains.anko.support.v4.startActivity
import retrofit2.Call

/**
 **  我的fragment_page
 **/
class MeFragment : MyFragment<HomeActivity>() {
    companion object {
        /**
         * Builds the fragment with no arguments; everything it shows comes from SpUtil or the
         * network.
         */
        fun newInstance(): MeFragment {
            return MeFragment()
        }

        /**
         * Of these keys, only IS_ME is read in this class, as the extra name passed to
         * CouponActivity.
         */
        const val DIJUAN = "dijuan"
        const val MANJUAN = "manjuan"
        const val IS_ME = "is_me"
        const val IS_TO_USE = "is_to_use"

    }

    override fun initData() {


    }

    override fun initView() {


        taocanTV.setOnClickListener {
            startActivity<SetMealActivity>()
        }
        headIv.setOnClickListener {
            startActivity<PersonalDataActivity>()
        }
        opinion_sb.setOnClickListener {
            startActivity<OpinionActivity>()
        }
        walletLl.setOnClickListener {
            startActivity<WalletActivity>()
        }
        orderRecordLl.setOnClickListener {
            startActivity<OrderRecordActivity>()
        }
        batteryLl.setOnClickListener{
            startActivity<MyBatteryActivity>()

        }

        addressLl.setOnClickListener {
            startActivity<AddressManagerActivity>()
        }
        record_sb.setOnClickListener {
            startActivity<TransactionRecordActivity>()
        }
        coupon_sb.setOnClickListener {
            startActivity<CouponActivity>(IS_ME to 2)
        }
        yaoqing_sb.setOnClickListener {
            startActivity<InviteFriendActivity>()
        }
        setting.setOnClickListener {
            startActivity<SettingActivity>()
        }

        // Logout takes two steps: only the dialog's confirm callback calls logOut, and cancelling
        // leaves the session as it is.
        exit_btn.setOnClickListener {
            MessageDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("是否立即退出登录")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            logOut()
                        }
                    })
                    .show()
        }

        nicknameTV.text = "昵称:" + SpUtil.getString("user_nickname")

        userIdTV.text = "id:" + SpUtil.getString("user_id")

        val useravatarSp = SpUtil.getString("user_avatar")


        // The avatar loads only when a non-empty string is stored; otherwise headIv is left
        // unchanged here.
        if (!TextUtils.isEmpty(useravatarSp)) {
            SpUtil.put("user_avatar", useravatarSp)
            Glide.with(this).load(useravatarSp).into(headIv)

        }


    }

    fun logOut() {

        RetrofitClient.client().logOut().enqueue(object : BaseRetrofitCallback<LogOutBean>() {
            override fun onSuccess(call: Call<LogOutBean>, response: LogOutBean?) {
                // Nothing happens unless the server reports success, so a failed logout keeps all
                // stored session data.
                if (response!!.isResultStatus) {
                    // Clearing comes before the put, so the home tip flag is the one value that
                    // survives the wipe.
                    SpUtil.clear()
                    SpUtil.put("is_show_home_tip", true)
                    // Every other activity is finished so Back cannot return to the logged-out
                    // user's screens; then LoginActivity is started and finish is called.
                    ActivityStackManager.getInstance()
                            .finishAllActivities(LoginActivity::class.java)
                    startActivity<LoginActivity>()
                    finish()
                }
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.me_fragment
    }

    override fun onResume() {
        super.onResume()

        // The profile values are read again on every resume, so changes written to SpUtil while
        // another screen was on top show up on return. Unlike initView, the avatar is passed to
        // Glide even when it is empty.
        val useravatarSp = SpUtil.getString("user_avatar")
        val usernickname = SpUtil.getString("user_nickname")
        val userid = SpUtil.getInt("user_id")
        nicknameTV.text = "昵称: $usernickname"
        userIdTV.text = "id: $userid"
        Glide.with(this).load(useravatarSp).into(headIv)

        // The package name is fetched with the fixed arguments 100 and 1 each time the fragment
        // resumes.
        RetrofitClient.client().frontUserCombo(100, 1).enqueue(object : BaseRetrofitCallback<MePackageBean>() {
            override fun onSuccess(call: Call<MePackageBean>, response: MePackageBean) {
                if (response.isResultStatus) {
                    // If resultData is null, meSurplusTv keeps whatever text it had; an answer
                    // arriving after the view is gone is dropped.
                    response.resultData?.let {
                        val comboName = it.comboName
                        view?.findViewById<TextView>(R.id.meSurplusTv)?.text = comboName
                    }
                }
            }
        })


    }


    override fun isStatusBarEnabled(): Boolean {
        return true
    }
}
