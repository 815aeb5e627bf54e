/*
 * Shows and edits the signed-in user's profile. Each time the screen resumes, it fetches the
 * account with frontUser and fills the avatar, masked phone, nickname, identity-data, verification
 * and WeChat bars, and keeps the avatar URL in mHeadUrl. A new avatar goes through PhotoActivity,
 * then uploadHead, then the OSS upload, then updateData. A changed nickname goes from InputDialog
 * straight to updateData. Both changes share updateData, which caches and shows only the non-empty
 * field it is given. WeChat binding runs the social login, then bindWx with the returned openId.
 */
package com.veldavio.power.ui.activity

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.daltatia.robot.base.model.Upload
import com.daltatia.robot.base.utils.OSS
import com.veldavio.power.R
import com.veldavio.power.mode.aop.SingleClick
import com.veldavio.power.mode.base.BaseDialog
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.net.UserInfo
import com.veldavio.power.mode.util.SocialUtil
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.dialog.InputDialog
import com.veldavio.power.ui.widget.layout.SettingBar
import de.hdodenhof.circleimageview.CircleImageView
import net.brivoza.socialhelper.callback.SocialLoginCallback
import net.brivoza.socialhelper.entities.ThirdInfoEntity
import org.jetbrains.anko.startActivity
import retrofit2.Call
import java.io.File

class PersonalDataActivity : MyActivity() {
    /**
     * Avatar URL from the most recent frontUser response, set in onResume. A non-empty value makes
     * an avatar tap open the image viewer, and an empty one opens the photo picker.
     */
    private var mHeadUrl: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_personal_data
    }

    override fun initView() {
        // The WeChat bar is not registered here. onResume gives it its own listener, and only
        // while the account is unbound.
        setOnClickListener(R.id.iv_person_data_avatar, R.id.fl_person_data_head, R.id.sb_person_data_name, R.id.sb_complete_data)
        setOnClickListener(R.id.sb_person_data_auth)

    }

    // Masks the middle four digits of an 11-digit mobile number
    fun mobileEncrypt(mobile: String): String {
        // For example, "13812345678" becomes "138****5678". Empty input, or any length other than
        // 11 such as a 10-digit string, is returned unchanged.
        return if ((TextUtils.isEmpty(mobile) || (mobile.length != 11))) mobile else mobile.replace(
            Regex("(\\d{3})\\d{4}(\\d{4})"),
            "$1****$2"
        )
    }

    override fun initData() {

    }

    @SingleClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_person_data_avatar -> {
                if (!TextUtils.isEmpty(mHeadUrl)) {
                    // An avatar exists, so it is shown full size instead of being replaced.
                    ImageActivity.start(activity, mHeadUrl)
                } else {
                    // With no avatar yet, the tap is re-dispatched as a tap on the head frame, so
                    // the user lands in the picker.
                    onClick(findViewById(R.id.fl_person_data_head))
                }
            }

            // The picker result goes to uploadHead. A cancelled pick does nothing.
            R.id.fl_person_data_head -> PhotoActivity.start(activity, object : PhotoActivity.OnPhotoSelectListener {
                override fun onSelected(data: List<String>) {
                    uploadHead(data)
                }

                override fun onCancel() {}

            })
            R.id.sb_person_data_name -> {
                InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_name_hint))
                    .setContent(findViewById<SettingBar>(R.id.sb_person_data_name)!!.rightText)
                    .setListener(object : InputDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?, content: String) {
                            // The update is sent only when the text differs from the bar. The
                            // empty avatar argument tells updateData to leave the cached avatar
                            // and image alone.
                            if (findViewById<SettingBar>(R.id.sb_person_data_name)!!.rightText != content) {
                                updateData("", content)
                            }
                        }

                    }).show()
            }
            R.id.sb_person_data_auth, R.id.sb_complete_data -> {
                // Both the verification bar and the complete-data bar lead to the same screen.
                // onResume disables the complete-data bar once both card images exist.
                startActivity<AuthenticationActivity>()
            }
        }
    }

    private fun uploadHead(data: List<String>) {
        RetrofitClient.client()
            .ossUpload()
            .enqueue(object : BaseRetrofitCallback<BaseResult<Upload>>() {
                override fun onSuccess(
                    call: Call<BaseResult<Upload>>?,
                    response: BaseResult<Upload>?
                ) {
                    // Only the first selected path is uploaded, and any further paths are ignored.
                    val path = data[0]
                    if (response?.resultStatus!!) {
                        response.resultData?.let {
                            // Credentials come from ossUpload first. The file is then sent with
                            // them, and only the returned URL is saved to the profile, through
                            // updateData with an empty nickname.
                            // OSS uploads on the calling thread, so it runs off the main thread.
                            Thread {
                                // The URL from the upload callback becomes the avatar field, and
                                // the nickname is passed empty so it is not overwritten locally.
                                OSS.INSTANCE.uploadSingleFile(it, File(path), { url ->
                                    updateData(url, "")
                                })
                            }.start()
                        }

                    }
                }
            })
    }

    /**
     * Sends a UserInfo built from the stored user_id, the given avatar and nickname, and empty
     * strings for the remaining fields. On a successful result, each argument that is non-empty is
     * written to SpUtil and shown, and each empty one is skipped. For example, updateData("",
     * "Tom") updates only user_nickname and the name bar.
     */
    fun updateData(avatar: String, nickname: String) {
        RetrofitClient.client().userupdate(
            UserInfo(SpUtil.getInt("user_id"), avatar, nickname, "", "", "", "", "")
        )
            .enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
                override fun onSuccess(
                    call: Call<BaseResult<Any>>?, response: BaseResult<Any>?
                ) {
                    if (response?.resultStatus!!) {
                        if (!TextUtils.isEmpty(avatar)) {
                            SpUtil.put("user_avatar", avatar)
                            // The new avatar is drawn at once. mHeadUrl itself is only refreshed
                            // by the next onResume.
                            Glide.with(activity)
                                .load(avatar)
                                .into(findViewById<CircleImageView>(R.id.iv_person_data_avatar)!!)
                        }
                        if (!TextUtils.isEmpty(nickname)) {
                            SpUtil.put("user_nickname", nickname)
                            findViewById<SettingBar>(R.id.sb_person_data_name)!!.setRightText(
                                nickname
                            )
                        }
                    }

                }
            })
    }


    override fun onResume() {
        // This runs on every resume, so returning from AuthenticationActivity, PhotoActivity or
        // the WeChat login re-reads the account and redraws every bar.
        super.onResume()
        RetrofitClient.client().frontUser(
        )
            .enqueue(object : BaseRetrofitCallback<BaseResult<Account>>() {
                override fun onSuccess(
                    call: Call<BaseResult<Account>>?,
                    response: BaseResult<Account>?
                ) {
                    if (response?.resultStatus!!) {
                        response?.resultData?.let {
                            it.run {
                                // Data counts as complete only when both card images are
                                // non-empty. For example, a front image with an empty reverse
                                // image shows the incomplete label and keeps the bar clickable.
                                if (!TextUtils.isEmpty(frontCardImg) && !TextUtils.isEmpty(reverserCardImg)) {
                                    findViewById<SettingBar>(R.id.sb_complete_data).rightText =
                                        "已完善"
                                    findViewById<SettingBar>(R.id.sb_complete_data).isEnabled =
                                        false
                                } else {
                                    findViewById<SettingBar>(R.id.sb_complete_data).rightText =
                                        "未完善"
                                    findViewById<SettingBar>(R.id.sb_complete_data).isEnabled =
                                        true
                                }
                            }
                            mHeadUrl = it.avatar
                            findViewById<SettingBar>(R.id.sb_person_data_phone)!!.setRightText(
                                mobileEncrypt(it.phone)
                            )
                            findViewById<SettingBar>(R.id.sb_person_data_name)!!.setRightText(
                                it.nickname
                            )
                            // Only isAuth == 1 shows the verified label, and every other value
                            // shows the unverified one.
                            if (it.isAuth != 1)
                                findViewById<SettingBar>(R.id.sb_person_data_auth)!!.setRightText(
                                    "未认证"
                                )
                            else
                                findViewById<SettingBar>(R.id.sb_person_data_auth)!!.setRightText(
                                    "已认证"
                                )

                            // A bound account gets no click listener here. An unbound one gets a
                            // listener that starts the WeChat login, and on success passes the
                            // openId to bindWx.
                            if (it.isbindWx) {
                                findViewById<SettingBar>(R.id.sb_person_data_bind_wx)!!.rightText =
                                    "已绑定"
                            } else {
                                findViewById<SettingBar>(R.id.sb_person_data_bind_wx)!!.rightText =
                                    "未绑定"
                                findViewById<SettingBar>(R.id.sb_person_data_bind_wx)!!.setOnClickListener(
                                    object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            SocialUtil.INSTANCE.socialHelper.loginWX(
                                                activity,
                                                object : SocialLoginCallback {
                                                    override fun loginSuccess(info: ThirdInfoEntity) {
                                                        bindWx(info.openId)
                                                    }

                                                    // Login errors are ignored, so the bar stays unbound
                                                    // and can be tapped again.
                                                    override fun socialError(msg: String?) {

                                                    }

                                                })
                                        }

                                    }
                                )
                            }
                            // The placeholder and error drawables cover a missing or failing
                            // avatar URL, and the image is cropped to a circle.
                            Glide.with(activity).load(it.avatar)
                                .placeholder(R.drawable.img_defualt)
                                .error(R.drawable.img_defualt)
                                .circleCrop()
                                .into(findViewById<CircleImageView>(R.id.iv_person_data_avatar)!!)
                        }
                    }


                }
            })
    }

    /**
     * Shows the loading dialog before the request and hides it on both the success and failure
     * callbacks. A rejected result shows the server's errorMessage and keeps the unbound label.
     * Only the label changes here, and the bar's click listener stays attached.
     */
    fun bindWx(openId: String) {
        showDialog()
        RetrofitClient.client().bindWx(openId)
            .enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
                override fun onSuccess(
                    call: Call<BaseResult<Any>>?,
                    response: BaseResult<Any>?
                ) {
                    hideDialog()
                    if (response?.resultStatus!!) {

                        findViewById<SettingBar>(R.id.sb_person_data_bind_wx)!!.rightText =
                            "已绑定"
                    } else {
                        toast(response.errorMessage)

                        findViewById<SettingBar>(R.id.sb_person_data_bind_wx)!!.rightText =
                            "未绑定"
                    }

                }

                override fun onFailure(call: Call<BaseResult<Any>>, e: Throwable) {
                    // The base failure handling runs first, and then the dialog is dismissed so it
                    // does not stay on screen.
                    super.onFailure(call, e)
                    hideDialog()
                }
            })
    }
}
