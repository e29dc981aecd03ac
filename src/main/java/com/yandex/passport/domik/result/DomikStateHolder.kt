/*
 * The error mapper a sign-in view model holds (BaseViewModel.errorMapper): the backend error codes
 * and their texts of DomikErrors, one per view model.
 */
package com.yandex.passport.domik.result

import com.yandex.passport.ui.shared.DomikErrors

open class DomikStateHolder : DomikErrors()
