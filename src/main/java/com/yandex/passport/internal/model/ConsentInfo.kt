/*
 * Holds a consent request: an id, an optional title and icon URL, a confirmation flag, and three
 * lists of scope groups that each contain permissions. Each list goes into a Parcel as a count
 * followed by every element's own writeToParcel. The creators read the counts and elements back in
 * the same sequence and hand nested groups and permissions to their own CREATORs. The format has
 * no field tags, so a change to write order or types must be repeated in the matching
 * createFromParcel, or every later read shifts.
 */
package com.yandex.passport.internal.model

import android.os.Parcel
import android.os.Parcelable

class ConsentInfo(
    val requestId: String,
    val title: String?,
    val iconUrl: String?,
    val scopes: List<ScopeGroup>,
    val isRequireUserConfirm: Boolean,
    val alreadyGrantedScopes: List<ScopeGroup>,
    val requestedScopes: List<ScopeGroup>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestId)
        dest.writeString(title)
        dest.writeString(iconUrl)

        // The count tells the creator how many ScopeGroup records follow. An empty list writes
        // only 0.
        dest.writeInt(scopes.size)
        for (scopeGroup in scopes) {
            scopeGroup.writeToParcel(dest, 0)
        }

        // The boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (isRequireUserConfirm) 1 else 0)

        // This list and the next use the same count-then-records layout, after the flag, matching
        // the creator's read order.
        dest.writeInt(alreadyGrantedScopes.size)
        for (scopeGroup in alreadyGrantedScopes) {
            scopeGroup.writeToParcel(dest, 0)
        }

        dest.writeInt(requestedScopes.size)
        for (scopeGroup in requestedScopes) {
            scopeGroup.writeToParcel(dest, 0)
        }
    }

    class ScopeGroup(
        val title: String,
        val permissions: List<Permission>
    ) : Parcelable {
        /**
         * Computed on every access, not cached. For example, permissions titled "Read" and "Write"
         * give ["Read", "Write"].
         */
        val permissionTitles: List<String>
            get() = permissions.map { it.title }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)

            // Count prefix for the nested Permission records, written right after the group title.
            dest.writeInt(permissions.size)
            for (permission in permissions) {
                permission.writeToParcel(dest, 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScopeGroup> = object : Parcelable.Creator<ScopeGroup> {
                override fun createFromParcel(source: Parcel): ScopeGroup {
                    // The title must be non-null, and the !! throws if a null string was stored.
                    val title = source.readString()!!

                    val permissionsCount = source.readInt()
                    // Sized from the count. The loop reads exactly that many Permission records,
                    // each of which consumes two strings from the parcel.
                    val permissions = ArrayList<Permission>(permissionsCount)
                    for (i in 0 until permissionsCount) {
                        permissions.add(Permission.CREATOR.createFromParcel(source))
                    }

                    return ScopeGroup(title, permissions)
                }

                override fun newArray(size: Int) = arrayOfNulls<ScopeGroup>(size)
            }
        }
    }

    class Permission(
        val title: String,
        val code: String
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(code)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Permission> = object : Parcelable.Creator<Permission> {
                // Kotlin evaluates arguments left to right, so title is read before code, matching
                // the write order.
                override fun createFromParcel(source: Parcel) =
                    Permission(source.readString()!!, source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Permission>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentInfo> = object : Parcelable.Creator<ConsentInfo> {
            override fun createFromParcel(source: Parcel): ConsentInfo {
                // Only requestId is forced non-null, while title and iconUrl may come back as
                // null.
                val requestId = source.readString()!!
                val title = source.readString()
                val iconUrl = source.readString()

                // Each of the three list reads consumes a count and then that many ScopeGroup
                // records. For example, a count of 2 reads two groups before the flag.
                val scopesCount = source.readInt()
                val scopes = ArrayList<ScopeGroup>(scopesCount)
                for (i in 0 until scopesCount) {
                    scopes.add(ScopeGroup.CREATOR.createFromParcel(source))
                }

                // Read between the first and second lists, mirroring where writeToParcel places
                // it.
                val requireUserConfirm = source.readInt() != 0

                val alreadyGrantedScopesCount = source.readInt()
                val alreadyGrantedScopes = ArrayList<ScopeGroup>(alreadyGrantedScopesCount)
                for (i in 0 until alreadyGrantedScopesCount) {
                    alreadyGrantedScopes.add(ScopeGroup.CREATOR.createFromParcel(source))
                }

                val requestedScopesCount = source.readInt()
                val requestedScopes = ArrayList<ScopeGroup>(requestedScopesCount)
                for (i in 0 until requestedScopesCount) {
                    requestedScopes.add(ScopeGroup.CREATOR.createFromParcel(source))
                }

                return ConsentInfo(
                    requestId,
                    title,
                    iconUrl,
                    scopes,
                    requireUserConfirm,
                    alreadyGrantedScopes,
                    requestedScopes
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ConsentInfo>(size)
        }
    }
}
