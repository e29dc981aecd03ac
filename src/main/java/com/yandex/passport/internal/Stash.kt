/*
 * Stores string values in an immutable map keyed by cell name. Each write returns a new Stash
 * rather than changing this one. Only names in KNOWN_KEYS can be written or read through withValue
 * and readCell, and getValue narrows reads further to PassportStashCell cells. A write can also
 * record a time under "timestamp_" plus the cell name, which merge uses to choose between two
 * stashes key by key. Instances are also built from a Parcel, a StashRow or a JSON object, and
 * toJson turns them back into JSON.
 */
package com.yandex.passport.internal

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportStash
import com.yandex.passport.api.PassportStashCell
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("ParcelCreator")
data class Stash(val storage: Map<String, String>) : PassportStash, Parcelable {

    /**
     * Declared in the body, not the primary constructor, so the data class equals, hashCode and
     * copy ignore it.
     */
    private val clock = PassportTimeSource()

    /**
     * Writes the entry count and then alternating key and value strings. createFromParcel depends
     * on this exact layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(storage.size)
        for ((key, value) in storage) {
            writeString(key)
            writeString(value)
        }
    }

    override fun describeContents() = 0

    /**
     * An empty stash gives null rather than "{}".
     */
    fun toJson() = if (storage.isEmpty()) null else JSONObject(storage).toString()

    override fun getValue(cell: String) =
        if (isCell(cell)) {
            readCell(cell)
        } else {
            null
        }

    /**
     * Accepts any known key, including StashKeys entries that getValue would reject because they
     * are not cells.
     */
    fun readCell(cell: String) =
        if (isKnownKey(cell)) {
            storage[cell]
        } else {
            null
        }

    /**
     * An unknown cell returns this unchanged, with no timestamp written. A null value removes the
     * cell, but its timestamp is still stored when withTimestamp is true, which lets merge treat
     * the removal as the newer change.
     */
    fun withValue(cell: String, value: String?, withTimestamp: Boolean = true): Stash {
        if (!isKnownKey(cell)) {
            return this
        }
        val storage = if (value == null) {
            storage - cell
        } else {
            storage + (cell to value)
        }
        val storageWithTimestamp = if (withTimestamp) {
            val timestampKey = TIMESTAMP_PREFIX + cell
            val timeMs = clock.currentTimeMillis()
            storage + (timestampKey to timeMs.toString())
        } else {
            // With withTimestamp false, any timestamp already stored for the cell is kept as it
            // was.
            storage
        }
        return withStorage(storageWithTimestamp)
    }

    fun withValueAndTimestamp(cell: String, value: String?) = withValue(cell, value, withTimestamp = true)

    // The value with the newer timestamp wins; without timestamps the other stash's value is preferred
    fun merge(other: Stash): Stash {
        val keys = this.storage.keys + other.storage.keys
        val result = mutableMapOf<String, String?>()
        for (key in keys) {
            // Timestamp keys are skipped here because each one is handled together with its base
            // key.
            if (key.startsWith(TIMESTAMP_PREFIX)) {
                continue
            }
            val timestampKey = TIMESTAMP_PREFIX + key
            // A stored timestamp that is not a valid long makes toLong throw NumberFormatException
            // and aborts the merge.
            val thisStamp = this.storage[timestampKey]?.toLong()
            val otherStamp = other.storage[timestampKey]?.toLong()
            val thisValue = this.storage[key]
            val otherValue = other.storage[key]
            if (thisStamp != null && otherStamp != null) {
                // Equal stamps go to the else branch, so other wins a tie.
                if (thisStamp > otherStamp) {
                    result[key] = thisValue
                    result[timestampKey] = thisStamp.toString()
                } else {
                    result[key] = otherValue
                    result[timestampKey] = otherStamp.toString()
                }
            } else if (thisStamp != null) {
                result[key] = thisValue
                result[timestampKey] = thisStamp.toString()
            } else if (otherStamp != null) {
                result[key] = otherValue
                result[timestampKey] = otherStamp.toString()
            } else if (otherValue != null) {
                result[key] = otherValue
            } else if (thisValue != null) {
                result[key] = thisValue
            }
        }

        // Keys whose chosen value is null are dropped, but their timestamps stay. For example,
        // this {timestamp_a=200} merged with other {a=x, timestamp_a=100} gives {timestamp_a=200},
        // with no a.
        val realResult = result
            .filter { it.value != null }
            .mapValues { it.value!! }

        return withStorage(realResult)
    }

    private fun withStorage(storage: Map<String, String>) = Stash(storage)

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<Stash> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(dest: Parcel): Stash {
                // Reads the count written first by writeToParcel. The insertion-ordered map keeps
                // the parcel's entry order.
                var size = dest.readInt()
                val storage = LinkedHashMap<String?, String?>(size)
                while (size != 0) {
                    storage[dest.readString()] = dest.readString()
                    size--
                }
                return Stash(storage as Map<String, String>)
            }

            override fun newArray(size: Int) = arrayOfNulls<Stash>(size)
        }

        private const val TIMESTAMP_PREFIX = "timestamp_"

        // Copied into a HashSet so that isCell lookups are constant-time.
        private val CELLS = HashSet(PassportStashCell.ALL_CELLS.toList())

        // Every cell also counts as a known key, so any name getValue accepts can be written and
        // read with readCell.
        private val KNOWN_KEYS = HashSet(listOf(*StashKeys.ALL_KEYS))
            .apply {
                addAll(CELLS)
            }

        @JvmStatic
        fun empty() = Stash(HashMap())

        @JvmStatic
        fun ofPinCodes(diskCode: String?, mailCode: String?) = Stash(
            HashMap<String, String>()
                .apply {
                    diskCode?.let {
                        put("disk_pin_code", it)
                    }
                    mailCode?.let {
                        put("mail_pin_code", it)
                    }
                }
        )

        @JvmStatic
        fun fromRow(row: StashRow?) = row?.let { his ->
            ofPinCodes(
                diskCode = his.diskPinCode,
                mailCode = his.mailPinCode
            )
        } ?: empty()

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: String) = JSONObject(json).let { his ->
            val result = HashMap<String, String>()
            for (key in his.keys()) {
                // JSON null values are skipped rather than stored. Other values are read as
                // strings through getString.
                if (his.isNull(key)) {
                    continue
                }
                result[key] = his.getString(key)
            }
            Stash(result)
        }

        private fun isCell(it: String) = CELLS.contains(it)

        private fun isKnownKey(it: String) = KNOWN_KEYS.contains(it)
    }
}
