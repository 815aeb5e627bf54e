/*
 * Collects a new shipping address (receiver, phone, region and detail) and posts it as JSON to the
 * address-save endpoint, closing the screen on success. The region parts mProvince, mCity and
 * mDistrict are shared state. They are filled either by the region picker dialog or by a one-shot
 * location fix through onLocationChanged and setAddress. The save handler refuses to submit until
 * all three are set. Phone and receiver can come from a picked contact: a permission request leads
 * to ACTION_PICK, and onActivityResult then reads the contact through uriToPhoneContacts.
 */
package com.veldavio.power.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.orhanobut.logger.Logger
import com.veldavio.power.R
import com.veldavio.power.mode.base.BaseDialog
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.ext.defaultOption
import com.veldavio.power.mode.net.AddressRequest
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.daltatia.robot.base.ext.GsonUtil
import com.daltatia.robot.base.ext.RegexUtil
import com.veldavio.power.mode.util.XxPermissionsTool
import com.veldavio.power.ui.dialog.AddressDialog
import kotlinx.android.synthetic.main.activity_add_shipping_address.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

class AddShippingAddressActivity : MyActivity(), AMapLocationListener {

  /**
   * Created lazily by initLocation on the first location tap; onDestroy checks isInitialized
   * because it may never exist.
   */
  lateinit var mLocationClient: AMapLocationClient
  /**
   * Each region part stays null until chosen in the dialog or set from a location fix.
   */
  var mProvince: String? = null
  var mCity: String? = null
  var mDistrict: String? = null

  override fun getLayoutId(): Int = R.layout.activity_add_shipping_address
  override fun initView() {
    rlLocation.setOnClickListener {
      // Later taps reuse the client and request another fix; onLocationChanged stops it after each
      // result.
      if (::mLocationClient.isInitialized) {
        mLocationClient.startLocation()
      } else {
        initLocation()
      }
    }
    rlIvReceiver.setOnClickListener {
      // The picker is launched only from the permission callback, so contacts are read only after
      // READ_CONTACTS is granted.
      XxPermissionsTool.req(this@AddShippingAddressActivity
          , object : XxPermissionsTool.PermissionsCall {
        override fun call() {
          val intent: Intent = Intent(Intent.ACTION_PICK)
          intent.data = ContactsContract.Contacts.CONTENT_URI
          // Request code 0 is what onActivityResult matches to read the chosen contact.
          startActivityForResult(intent, 0)
        }
      }, Manifest.permission.READ_CONTACTS)
    }
    tvCity.setOnClickListener {
      AddressDialog.Builder(this@AddShippingAddressActivity)
          .setTitle(getString(R.string.address_title))
          .setListener(object : AddressDialog.OnListener {

            override fun onSelected(dialog: BaseDialog, province: String, city: String, area: String) {
              // Parts are joined with no separator: province "A", city "B" and area "C" show as
              // "ABC".
              findViewById<TextView>(R.id.tvCity).text = "$province$city$area"
              mProvince = province
              mCity = city
              mDistrict = area
            }

            override fun onCancel(dialog: BaseDialog) {

            }
          })
          .show()
    }
    btnSaveAddShippingAddress.setOnClickListener {
      val etPhone = etPhone.text.toString()
      val etReceiver = etReceiver.text.toString()
      val etAddressDetail = etAddressDetail.text.toString()
      // Checks run in order and only the first failing one shows a toast, so an empty receiver is
      // reported before a missing phone.
      when {
        etReceiver.isEmpty() -> toast("请输入收货人")
        etPhone.isEmpty() -> toast("请输入手机号")
        !RegexUtil.isMobileExact(etPhone) -> toast("请正确的手机号")
        etAddressDetail.isEmpty() -> toast("请输入详细地址")
        // A null region part blocks the save; the !! calls below rely on these three checks.
        mProvince == null -> toast("请选择省市区")
        mCity == null -> toast("请选择省市区")
        mDistrict == null -> toast("请选择省市区")
        else -> {
          // 保存为新地址 (addressId 0)
          RetrofitClient.client().addressesSave(0, GsonUtil.gToJson(AddressRequest(etPhone, etReceiver, mProvince!!, mCity!!, mDistrict!!, etAddressDetail, false))
              .toRequestBody("application/json".toMediaType())).enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
            override fun onSuccess(call: Call<BaseResult<Any>>?, response: BaseResult<Any>?) {
              // On a true status the screen closes; otherwise the server's error message is shown.
              if (response?.resultStatus!!) finish() else toast(response.errorMessage)
            }
          })
        }
      }
    }
  }

  private fun initLocation() {
    //初始化定位
    mLocationClient = AMapLocationClient(this).apply {
      // The listener is registered before startLocation so the first fix reaches
      // onLocationChanged.
      setLocationOption(defaultOption())
      setLocationListener(this@AddShippingAddressActivity)
      //启动定位
      startLocation()
    }
  }

  override fun initData() {

  }

  override fun onDestroy() {
    if (::mLocationClient.isInitialized) mLocationClient.onDestroy()
    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // A cancelled pick gives null data, so the fields stay unchanged.
    if (requestCode == 0) {
      data?.data?.let {
        uriToPhoneContacts(it)?.let {
          var phone = it.number
          //如果拿到的联系电话里面包含"+",截取带最后的字符
          if (phone != null) {
            if (phone.contains("+")) {
              // The first three characters are dropped, so "+12 345 678" becomes " 345 678" and
              // then "345678" after spaces are removed.
              phone = phone.substring(3, phone.length)
            }
            //并将联系电话里面的空格去掉
            phone = phone.replace(" ", "")
            etPhone.setText(phone)
          }
          // The name is set even when the contact has no phone number.
          val name = it.displayName
          //set联系人别名
          etReceiver.setText(name)
        }
      }
    }
  }

  /**
   * Reads the picked contact's display name and _ID from its first row, then queries the phone
   * table by that ID and keeps the first number if there is one. It returns null only when the
   * first query gives no cursor.
   */
  fun Context.uriToPhoneContacts(uri: Uri): Contacts? {
    var number: String? = null
    contentResolver.query(uri, null, null, null, null)?.use {
      it.moveToFirst()
      val displayName =
          it.getString(it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
      //取得联系人Id
      val contactId =
          it.getString(it.getColumnIndex(ContactsContract.Contacts._ID))
      // The contact ID is appended into the selection string to filter phone rows.
      contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null)?.use { phoneCursor ->
        // a contact may have no phone number
        if (phoneCursor.moveToFirst()) {
          number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
        }
      }
      return Contacts(displayName, number)
    }
    return null
  }

  data class Contacts(val displayName: String, val number: String?)

  override fun onLocationChanged(location: AMapLocation?) {
    if (location != null) {
      // Error code 0 marks a successful fix. The client is stopped on both branches, so each start
      // yields one update.
      if (location.errorCode == 0) { //定位成功获取对象里面的Address详细内容，也可以分别调用get方法获取信息
        mLocationClient.stopLocation() //停止定位
        setAddress(location.province, location.city, location.district)
      } else {
        Logger.e("定位失败," + location.errorCode
            + ": " + location.errorInfo)
        mLocationClient.stopLocation() //停止定位
      }
    }
  }

  /**
   * Uses the same joined, separator-free display as the dialog selection.
   */
  private fun setAddress(province: String?, city: String?, area: String?) {
    mProvince = province
    mCity = city
    mDistrict = area
    findViewById<TextView>(R.id.tvCity).text = mProvince + mCity + mDistrict
  }


}
