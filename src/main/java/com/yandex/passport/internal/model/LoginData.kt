/*
 * Groups the master token, user info, optional session info and optional payment-auth arguments of
 * a login.
 */
package com.yandex.passport.internal.model

import com.yandex.passport.internal.DomikEnvironment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.UserInfo2

class LoginData @JvmOverloads constructor(
    val masterToken: MasterToken,

    val userInfo: UserInfo2,

    val sessionInfo: DomikEnvironment?,

    val arguments: PaymentAuthArguments? = null
)
