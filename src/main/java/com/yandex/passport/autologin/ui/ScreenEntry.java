/*
 * Describes one screen for the back stack: a factory for its fragment, a tag, whether it goes on
 * the back stack, an animation type and an optional parent. A null factory marks a pop-back entry,
 * which createPopBack produces. The parent can be set only once.
 */
package com.yandex.passport.autologin.ui;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Callable;

public class ScreenEntry {
    public final Callable<Fragment> fragmentFactory;
    public final String tag;
    public final boolean addToBackStack;
    public AnimationType animation;
    public ScreenEntry parent;

    public ScreenEntry(Callable<Fragment> fragmentFactory, String tag, boolean addToBackStack, AnimationType animation) {
        this.fragmentFactory = fragmentFactory;
        this.tag = tag;
        this.addToBackStack = addToBackStack;
        this.animation = animation;
    }

    public ScreenEntry(Callable<Fragment> fragmentFactory, String tag, boolean addToBackStack) {
        // Entries built without an animation type default to SLIDE.
        this(fragmentFactory, tag, addToBackStack, AnimationType.SLIDE);
    }

    /** The registration router's way to skip a screen's transition: with defaultOptions, none shows. */
    public void applyOptions(AnimationType animation) {
        this.animation = animation;
    }

    public static AnimationType defaultOptions() {
        return AnimationType.NONE;
    }

    public static ScreenEntry createPopBack() {
        // A null factory is what makes isPopBack true. Calling createFragment on such an entry
        // ends in IllegalStateException.
        return new ScreenEntry(null, "pop_back", false);
    }

    public Fragment createFragment() {
        try {
            // Exceptions from the factory are rethrown as IllegalStateException.
            return fragmentFactory.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public AnimationType getAnimation() {
        return animation;
    }

    public ScreenEntry getParent() {
        return parent;
    }

    public String getTag() {
        return tag;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public boolean isPopBack() {
        return fragmentFactory == null;
    }

    public ScreenEntry withParent(ScreenEntry parent) {
        // The parent can be set only once. A second call throws, even with the same parent.
        // withParent returns this, so calls can be chained.
        if (this.parent != null) {
            throw new IllegalStateException("Overriding parent not supported");
        }

        this.parent = parent;
        return this;
    }

    public enum AnimationType {
        SLIDE,
        DIALOG,
        NONE
    }
}
