/*
 * Dagger factory that creates a new LocalDatabase on every get call, using the current context and
 * database helper values from the injected providers.
 */
package com.yandex.passport.account.refresh;

import android.content.Context;

import com.yandex.passport.db.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<LocalDatabase> {
    public final Provider<Context> context;
    public final Provider<DatabaseHelper> clientFactory;

    public ContextFactory(Provider<Context> provider, Provider<DatabaseHelper> provider2) {
        this.context = provider;
        this.clientFactory = provider2;
    }

    public static ContextFactory create(Provider<Context> provider, Provider<DatabaseHelper> provider2) {
        return new ContextFactory(provider, provider2);
    }

    @Override
    public LocalDatabase get() {
        return new LocalDatabase(this.context.get(), this.clientFactory.get());
    }
}
