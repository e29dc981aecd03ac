/*
 * Defers building a SocialRegStartFragment until call time and reads the SocialRegComponent from
 * the shared Ref only then, so the component may be stored after this callable is created. A null
 * element or any other type fails the cast.
 */
package com.yandex.passport.domik.result

import androidx.fragment.app.Fragment
import com.yandex.passport.a.t.i.x.start.SocialRegStartFragment
import com.yandex.passport.internal.ui.social.SocialRegComponent
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class FragmentRefCallable<V>(socialRegRef: Ref.ObjectRef<*>) :
    Callable<Fragment> {
    @JvmField
    val socialRegRef = socialRegRef
    override fun call(): Fragment {
        return SocialRegStartFragment.Companion.newInstance(socialRegRef.element as SocialRegComponent)
    }
}
