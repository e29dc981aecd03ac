/*
 * Groups analytics event names into per-screen enums under one object. Every enum implements the
 * marker interface AnalyticsEvent declared at the end, so any of their constants can be passed
 * where that interface is expected. Constants are lowercase identifiers, and an enum's name and
 * default toString equal the identifier, so renaming one changes the text it yields. The same
 * identifier, such as regSuccess or smsSent, appears in many enums; these are distinct constants
 * of distinct types and compare unequal even though their names match.
 */
package com.yandex.passport.analytics

object PassportEvents {

    /**
     * Declaration order sets each constant's ordinal and the order of values(), so reordering or
     * inserting constants shifts ordinals in every enum here.
     */
    enum class RegistrationRequiredEvent : AnalyticsEvent {
        regRequired,
        authSuccess,
        regSuccess
    }

    enum class PhoneRegistrationEvent : AnalyticsEvent {
        liteReg,
        phoneConfirmed,
        smsSent,
        callRequested,
        portalAuth
    }

    enum class PasswordRegistrationEvent : AnalyticsEvent {
        regSuccess,
        password
    }

    enum class SmsRegistrationEvent : AnalyticsEvent {
        phoneConfirmed,
        smsSent,
        regSuccess
    }

    enum class PhoneConfirmEvent : AnalyticsEvent {
        phoneConfirmed,
        skip
    }

    enum class SmsSendingEvent : AnalyticsEvent {
        smsSendingSuccess,
        phoneIsConfirmed,
        authSuccessBySms
    }

    enum class SmsEvent : AnalyticsEvent {
        smsSent,
        username,
        successPhonishAuth
    }

    enum class PasswordEvent : AnalyticsEvent {
        password,
        accountNotFound,
        liteRegistration,
        error,
        magicLinkSent,
        smsSendingSuccess
    }

    enum class TotpEvent : AnalyticsEvent {
        totpRequired,
        authSuccess
    }

    enum class RegistrationFlowEvent : AnalyticsEvent {
        regSuccess,
        phoneConfirmed,
        smsSent,
        skip
    }

    enum class LoginSkipEvent : AnalyticsEvent {
        login,
        skip
    }

    enum class UsernameRegistrationEvent : AnalyticsEvent {
        usernameInput,
        regSuccess
    }

    enum class PhoneRegistrationSuccessEvent : AnalyticsEvent {
        phoneConfirmed,
        regSuccess
    }

    /**
     * RegistrationOnlyEvent, RegistrationDoneEvent, RegistrationSuccessOnlyEvent and
     * RegistrationCompletedEvent each hold only regSuccess, yet as separate types none can be used
     * where another is declared.
     */
    enum class RegistrationOnlyEvent : AnalyticsEvent {
        regSuccess
    }

    enum class AuthSuccessOnlyEvent : AnalyticsEvent {
        authSuccess
    }

    enum class RegistrationDoneEvent : AnalyticsEvent {
        regSuccess
    }

    enum class RegistrationSuccessOnlyEvent : AnalyticsEvent {
        regSuccess
    }

    enum class RegistrationCompletedEvent : AnalyticsEvent {
        regSuccess
    }

    enum class RegistrationSkipEvent : AnalyticsEvent {
        regSuccess,
        skip
    }

    enum class ReloginEvent : AnalyticsEvent {
        phoneConfirmed,
        relogin,
        smsSent
    }

    enum class BindEvent : AnalyticsEvent {
        relogin,
        phoneConfirmed,
        successBind
    }

    /**
     * SmsAuth holds the same two names as the last two constants of SmsSendingEvent, but it is a
     * separate type.
     */
    enum class SmsAuth : AnalyticsEvent {
        phoneIsConfirmed,
        authSuccessBySms
    }

    // Auth

    enum class AuthResultEvent : AnalyticsEvent {
        /**
         * AuthResultEvent is the widest set here, with fifteen constants that mix outcome names
         * such as authSuccess with method names such as sberbank or social.
         */
        authSuccess,
        captchaRequired,
        totpRequired,
        passwordWithError,
        registrationPhoneConfirmed,
        registrationSmsSent,
        registrationCallRequested,
        password,
        liteRegistration,
        magicLinkSent,
        sberbank,
        social,
        phone,
        registration,
        restoreLogin
    }

    enum class AuthSuccessEvent : AnalyticsEvent {
        authSuccess
    }

    enum class CookieAuthEvent : AnalyticsEvent {
        authSuccessByCookie,
        authSuccess,
        captchaRequired,
        totpRequired,
        accountNotFound,
        liteRegistration,
        magicLinkSent,
        otherAccount
    }

    enum class ExternalAuthEvent : AnalyticsEvent {
        successTaskId,
        showExternal
    }

    enum class SuggestionEvent : AnalyticsEvent {
        suggestionIsEmpty,
        notMyAccount,
        suggestionSelected,
        successNeoPhonishAuth,
        smsSent
    }

    enum class PhonishAuthEvent : AnalyticsEvent {
        suggestionRequested,
        successPhonishAuth,
        successNeoPhonishAuth,
        smsSent
    }

    enum class UsernameEvent : AnalyticsEvent {
        username,
        successPhonishAuth
    }

    enum class NeoPhonishAuthEvent : AnalyticsEvent {
        successNeoPhonishAuth
    }

    enum class NeoPhonishRegistrationEvent : AnalyticsEvent {
        successNeoPhonishReg
    }

    enum class MagicLinkEvent : AnalyticsEvent {
        magicLinkSent
    }

    enum class MagicLinkPasswordEvent : AnalyticsEvent {
        password,
        magicLinkSent
    }

    enum class MagicLinkReceivedEvent : AnalyticsEvent {
        magicLinkReceived
    }

    enum class LoginChosenEvent : AnalyticsEvent {
        loginChosen
    }

    /**
     * It has no members, so it only marks types; implementing it adds no behaviour to an enum.
     */
    interface AnalyticsEvent
}
