/*
 * Holds the login properties, login, track id and DomikResult for a phone-binding submit step, and
 * lets them travel between Android components as a Parcelable. The account, token, uid and
 * environment are not stored. Each access reads them through domikResult or properties, and self
 * turns the object back into a plain AuthTrack.
 */
package com.yandex.passport.a.t.oauth

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.internal.BindPhoneProperties
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.Uid

class BindPhoneSubmitParams(
    override val properties: LoginProperties,
    override val login: String?,
    override val trackId: String?,
    val domikResult: DomikResult
) : BaseActivity(properties, login, null, null, trackId), Parcelable {

    /**
     * Goes through uid and then bindPhoneProperties, so it throws in the same way they do when no
     * BindPhoneProperties are set.
     */
    override val environment: Environment
        get() = bindPhoneUid.environment

    /**
     * The resulting AuthTrack keeps properties, login and trackId but not domikResult.
     */
    override fun toAuthTrack(): AuthTrack {
        return AuthTrack.createFromProperties(properties).withLogin(login).withTrackId(trackId)
    }

    fun withPhoneNumber(phoneNumber: String): BindPhoneSubmitParams {
        return BindPhoneSubmitParams(properties, login, phoneNumber, domikResult)
    }

    fun withTrackId(trackId: String): BindPhoneSubmitParams {
        return BindPhoneSubmitParams(properties, trackId, this.trackId, domikResult)
    }

    /**
     * Throws NullPointerException when properties carries no bindPhoneProperties; uid and
     * environment depend on this too.
     */
    val bindPhoneProperties: BindPhoneProperties
        get() = properties.bindPhoneProperties!!

    val domikFlow: MasterAccount
        get() = domikResult.masterAccount

    val domikStatus: MasterToken
        get() = domikResult.masterAccount.masterToken

    val bindPhoneUid: Uid
        get() = bindPhoneProperties.uid

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in a fixed order (properties, login, trackId, domikResult). createFromParcel
     * must read them back in exactly that order, and changing only one side corrupts the restored
     * object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        properties.writeToParcel(parcel, 0)
        parcel.writeString(login)
        parcel.writeString(trackId)
        parcel.writeParcelable(domikResult, flags)
    }

    class ParamsCreator : Parcelable.Creator<BindPhoneSubmitParams> {
        /**
         * Fails with NullPointerException if the parcel held no DomikResult, since the constructor
         * requires a non-null one.
         */
        override fun createFromParcel(parcel: Parcel): BindPhoneSubmitParams {
            return BindPhoneSubmitParams(
                LoginProperties.CREATOR.createFromParcel(parcel) as LoginProperties,
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<DomikResult>(BindPhoneSubmitParams::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<BindPhoneSubmitParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmStatic
        fun create(properties: LoginProperties, domikResult: DomikResult): BindPhoneSubmitParams {
            return BindPhoneSubmitParams(properties, null, null, domikResult)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BindPhoneSubmitParams> = ParamsCreator()
    }
}
