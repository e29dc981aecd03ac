/*
 * Lists installed apps that can send email, as OpenWithItem entries. loadMailAppsInBackground runs
 * a ListRefreshRunnable off the main thread. queryMailApps resolves activities for a mailto SENDTO
 * intent and keeps one entry per package, with a label and a bitmap icon. It then hands the list
 * to the main looper through a ListCallbackRunnable. When no app is found, or when
 * ActivityNotFoundException is caught, an empty list is delivered instead.
 */
package com.yandex.passport.authflow

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.yandex.passport.internal.Logger
import com.yandex.passport.async.Task
import com.yandex.passport.a.t.i.password.click.OpenWithItem

class MailAppChooserViewModel(private val context: Context,
                              @JvmField internal val onSuccessMainThread: (List<OpenWithItem>) -> Unit)
        : BaseViewModel() {

    fun loadMailAppsInBackground() {
        addDisposable(Task.runAsync(ListRefreshRunnable(this)))
    }

    fun queryMailApps() {
        try {
            val uri = Uri.fromParts("mailto", "noreplay@mail.example", null)
            val emailIntent = Intent(Intent.ACTION_SENDTO, uri)

            val packageManager = context.packageManager
            val resolvedActivityList = packageManager.queryIntentActivities(emailIntent, 0)
            if (resolvedActivityList.isEmpty()) {
                deliverMailApps(emptyList())
                return;
            }

            // mutableMapOf keeps insertion order, so the list follows the order
            // queryIntentActivities returned. Later activities from an already seen package are
            // skipped.
            val packages = mutableMapOf<String, OpenWithItem>()
            for (info in resolvedActivityList) {
                val currentPackageName = info.activityInfo.packageName
                if (packages.containsKey(currentPackageName)) {
                    continue
                }

                val label = getAppLabel(info)
                val icon = drawableToBitmap(info.loadIcon(packageManager))
                packages[currentPackageName] = OpenWithItem(currentPackageName,
                        label, icon)
            }
            deliverMailApps(packages.values.toList())
        } catch (e: ActivityNotFoundException) {
            Logger.e("chooseMailAppClient()", e)
            deliverMailApps(emptyList())
        }
    }

    private fun deliverMailApps(mailApps: List<OpenWithItem>) {
        mainHandler.post(ListCallbackRunnable(this, mailApps))
    }

    private fun getAppLabel(info: ResolveInfo): String {
        // Dots become spaces, so a label "Mail.Pro" shows as "Mail Pro".
        return context.packageManager.getApplicationLabel(info.activityInfo.applicationInfo)
                .toString()
                .replace('.', ' ')
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable that holds a bitmap is returned as is. Other drawables are drawn into a
        // new ARGB_8888 bitmap of their intrinsic size.
        if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable
            if (bitmapDrawable.bitmap != null) {
                return bitmapDrawable.bitmap
            }
        }

        val bitmap: Bitmap
        // Drawables without an intrinsic size, such as a plain colour that reports -1, get a 1x1
        // bitmap, so createBitmap never receives zero or negative sizes.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread
     * queryMailApps runs on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

}
