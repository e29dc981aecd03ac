/*
 * The screens of a BackStackActivity, oldest first. push makes the entry's fragment and puts it on
 * top (an entry not kept on the back stack takes the top's place; a pop-back entry pops); pop drops
 * the top. prepareTransition hands over the top fragment with its tag and the enter/exit animations
 * of its kind, sliding forward after a push and back after a pop. The entries (fragment class,
 * tag, arguments, animation) go into the instance state; a restored entry's fragment is made again
 * from its class and arguments when it is next shown. Listeners hear of each push and pop.
 */
package com.yandex.passport.internal.ui.base

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.yandex.passport.R
import com.yandex.passport.autologin.ui.BackStackEntryCreator
import com.yandex.passport.autologin.ui.ScreenEntry

class FragmentBackStack {
    private val entries = ArrayList<BackStackEntry>()
    private var poppedLast = false
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<Listener>()

    fun push(screen: ScreenEntry) {
        if (screen.isPopBack) {
            pop()
            return
        }
        if (entries.isNotEmpty() && !screen.isAddToBackStack) {
            entries.removeAt(entries.size - 1)
        }
        val fragment = screen.createFragment()
        entries.add(
            BackStackEntry(
                fragment.javaClass.name, screen.tag, fragment.arguments, screen.animation,
                screen.isAddToBackStack
            ).also { it.fragment = fragment }
        )
        poppedLast = false
        notifyListeners()
    }

    fun pop() {
        if (entries.isNotEmpty()) {
            entries.removeAt(entries.size - 1)
        }
        poppedLast = true
        notifyListeners()
    }

    /** The listener hears of each push and pop until it is removed (it may remove itself then). */
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private fun notifyListeners() {
        for (listener in listeners) {
            listener.onBackStackChanged(this)
        }
    }

    fun isEmpty() = entries.isEmpty()

    fun size() = entries.size

    fun contains(tag: String) = entries.any { it.tag == tag }

    /** Null when there is no screen to show. */
    fun prepareTransition(activity: Activity, fragmentManager: FragmentManager): Transition? {
        val top = entries.lastOrNull() ?: return null
        val fragment = top.fragment
            ?: fragmentManager.fragmentFactory.instantiate(activity.classLoader, top.className).also {
                it.arguments = top.arguments
                top.fragment = it
            }
        val animations = when (top.animation) {
            ScreenEntry.AnimationType.NONE -> intArrayOf(0, 0)
            ScreenEntry.AnimationType.DIALOG -> intArrayOf(android.R.anim.fade_in, android.R.anim.fade_out)
            ScreenEntry.AnimationType.SLIDE -> if (poppedLast) {
                intArrayOf(R.anim.passport_slide_left_in, R.anim.passport_slide_left_out)
            } else {
                intArrayOf(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out)
            }
        }
        return Transition(fragment, top.tag, animations)
    }

    fun saveState(outState: Bundle) {
        outState.putParcelableArrayList(KEY_BACK_STACK, ArrayList(entries))
    }

    fun restoreState(savedState: Bundle) {
        savedState.classLoader = BackStackEntry::class.java.classLoader
        val restored = savedState.getParcelableArrayList<BackStackEntry>(KEY_BACK_STACK) ?: return
        entries.clear()
        entries.addAll(restored)
    }

    interface Listener {
        fun onBackStackChanged(fragmentBackStack: FragmentBackStack)
    }

    class Transition(val fragment: Fragment, val tag: String, val animations: IntArray)

    class BackStackEntry(
        val className: String,
        val tag: String,
        val arguments: Bundle?,
        val animation: ScreenEntry.AnimationType,
        val addToBackStack: Boolean
    ) : Parcelable {
        var fragment: Fragment? = null

        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readBundle(BackStackEntry::class.java.classLoader),
            ScreenEntry.AnimationType.values()[parcel.readInt()],
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(className)
            parcel.writeString(tag)
            parcel.writeBundle(arguments)
            parcel.writeInt(animation.ordinal)
            parcel.writeInt(if (addToBackStack) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator()
        }
    }

    private companion object {
        const val KEY_BACK_STACK = "fragment_back_stack"
    }
}
