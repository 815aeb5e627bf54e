/*
 * A centered popup that shows a version label and release notes, and leaves the actual download to
 * a caller-supplied DownloadCallback. Tapping the update button reveals the progress bar and
 * passes it to the callback, which drives the bar from then on. The close button dismisses the
 * popup, but it is removed from the layout when forceUpdate is set.
 */
package com.veldavio.power.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.veldavio.power.R

class UpdateDialog(context: Context, val content: String, private val versionCode: String,private val forceUpdate: Boolean, val callback: DownloadCallback) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.update_dailog
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv_update_name).text = versionCode
        findViewById<AppCompatTextView>(R.id.tv_update_content).text = content
        findViewById<AppCompatTextView>(R.id.tv_update_close).setOnClickListener {
            dismiss()
        }
        // GONE takes the close button out of the layout entirely, so under a forced update the
        // only control offered is the update button.
        if(forceUpdate){findViewById<AppCompatTextView>(R.id.tv_update_close).visibility = View.GONE}
        val pb_update_progress = findViewById<ProgressBar>(R.id.pb_update_progress)
        findViewById<AppCompatTextView>(R.id.tv_update_update).setOnClickListener {
            pb_update_progress.visibility =View.VISIBLE
            // The dialog never hides the bar again or tracks progress itself; each tap shows the
            // bar and calls download again with the same bar.
            callback.download(pb_update_progress)
        }
    }

    interface DownloadCallback {
        fun download(progressBar: ProgressBar)
    }
}
