/*
 * Supplies ViewModels through ViewModelProviders using a Callable instead of reflection.
 * getViewModel scopes the model to an activity, and get returns an instance already in the store,
 * calling create only when none exists. create accepts exactly the class the factory was built
 * for.
 */
package com.yandex.passport.internal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.yandex.passport.autologin.ui.AuthViewModel;

import java.util.concurrent.Callable;

/**
 * Factory for internal ViewModels. It creates objects only of one class and doesn't use reflection.
 *
 * @param <Z> passport viewmodel class.
 */
public class PassportViewModelFactory<Z extends AuthViewModel> implements ViewModelProvider.Factory {
    public final Class<Z> modelClass;
    public final Callable<Z> modelCallable;

    public PassportViewModelFactory(Class<Z> modelClass, Callable<Z> modelCallable) {
        this.modelClass = modelClass;
        this.modelCallable = modelCallable;
    }

    public static <Z extends AuthViewModel> Z getViewModel(
            FragmentActivity activity, Class<Z> modelClass, Callable<Z> modelCallable) {
        return ViewModelProviders.of(
                activity,
                new PassportViewModelFactory<>(modelClass, modelCallable)
        ).get(modelClass);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Compared by identity, so a subclass or superclass of modelClass is rejected with
        // IllegalStateException.
        if (modelClass == this.modelClass) {
            try {
                //noinspection unchecked
                return (T) modelCallable.call();
            } catch (RuntimeException e) {
                // Runtime exceptions from the callable propagate unchanged; checked ones are
                // wrapped because create cannot declare them.
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            throw new IllegalStateException("Unknown ViewModel class");
        }
    }

    /**
     * Creates the model up front and keys the provider by the model's runtime class.
     */
    public static <T extends AuthViewModel> T getFragmentViewModel(Fragment fragment, Callable<T> modelCallable) {
        final T preLoadedViewModel;
        try {
            // The callable always runs, even when the fragment's store already holds a model of
            // this class; the fresh instance is then discarded and the stored one returned.
            preLoadedViewModel = modelCallable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The runtime class becomes the key, so the identity check in create always matches it.
        final Class modelClass = preLoadedViewModel.getClass();
        //noinspection unchecked
        return (T) ViewModelProviders.of(
                fragment,
                new PassportViewModelFactory(modelClass, () -> preLoadedViewModel)
        ).get(modelClass);
    }
}
