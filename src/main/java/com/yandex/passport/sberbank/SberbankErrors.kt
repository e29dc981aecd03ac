/*
 * Error strings the view model emits when its own redirect checks fail.
 */
package com.yandex.passport.sberbank

object SberbankErrors {
    object Messages {
        const val ERROR_LOCAL_DATA_NULL = "local data null"
        const val ERROR_STATE_NOT_EQUALS = "state not equals"
        const val ERROR_CODE_NULL = "code null"
    }

}
