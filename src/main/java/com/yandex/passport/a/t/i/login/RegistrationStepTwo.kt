/*
 * The registration's login step under the name the registration router gives it: the choose-login
 * screen (RegistrationStepTwo.newInstance(regTrack), RegistrationStepTwo.TAG).
 */
package com.yandex.passport.a.t.i.login

internal typealias RegistrationStepTwo = ChooseLoginFragment
