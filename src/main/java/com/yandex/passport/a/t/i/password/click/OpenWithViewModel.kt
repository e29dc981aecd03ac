/*
 * Holds the app list for the open-with sheet, which starts empty. loadItems runs the chooser
 * loader, whose callback delivers results through postValue.
 */
package com.yandex.passport.a.t.i.password.click

import android.content.Context
import com.yandex.passport.authflow.MailAppChooserViewModel
import com.yandex.passport.autologin.ui.AuthViewModel
import com.yandex.passport.internal.ui.theme.MainThreadLiveData

internal class OpenWithViewModel(
    applicationContext: Context
) : AuthViewModel() {

    val itemsLiveData = MainThreadLiveData.createWithValue<List<OpenWithItem>>(emptyList())

    private val loader = addInteraction(MailAppChooserViewModel(applicationContext) { itemsLiveData.postValue(it) })

    fun loadItems() {
        loader.loadMailAppsInBackground()
    }
}
