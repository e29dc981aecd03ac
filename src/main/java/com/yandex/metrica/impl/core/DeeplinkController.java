/*
 * Keeps at most one deeplink string, mirrored in PreferenceStorage, and passes its parsed form to
 * a DeferredDeeplinkHandler that holds the app's listeners. On construction the stored link is
 * loaded and parsed for the handler, or wiped if deeplinks are disabled. A DeeplinkLoadTask is
 * also submitted to the executor unless storage reports that loading already happened. After that,
 * saveDeeplink accepts only the first non-empty link.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;

/**
 * Контроллер, управляющий дефферед-диплинком.
 */
public class DeeplinkController {
    private String deeplink;
    final PreferenceStorage storage;
    final ServiceCommandSender reporter;
    private final DeferredDeeplinkHandler deeplinkListeners;
    /**
     * Read from storage once, at construction. When true, saveDeeplink ignores every link, and the
     * constructor clears any link already stored.
     */
    private final boolean isDeeplinkDisabled;
    private final DeeplinkParser deeplinkParser;

    public DeeplinkController(@NonNull ServiceCommandSender reporter,
                              @NonNull PreferenceStorage storage,
                              @NonNull TaskExecutor taskExecutor) {
        this(reporter, storage, taskExecutor, storage.isDeeplinkDisabled());
    }

    /**
     * First write wins: a non-empty link is stored, persisted and parsed for the listeners only
     * while no link is held. For example, saving link A and then link B keeps A and ignores B.
     */
    final void saveDeeplink(String deeplink) {
        final boolean shouldNotSaveDeeplink = isDeeplinkDisabled || TextUtils.isEmpty(deeplink);

        if (!shouldNotSaveDeeplink && TextUtils.isEmpty(this.deeplink)) {
            synchronized (this) {
                this.deeplink = deeplink;
                storage.putDeeplink(deeplink);
                deeplinkListeners.setStartupInfo(deeplinkParser.parse(deeplink));
            }
        }
    }

    /**
     * Supplies the remaining collaborators. The identifier provider is built from the reporter's
     * context, and the handler gets the same disabled flag as the controller.
     */
    private DeeplinkController(@NonNull ServiceCommandSender reporter,
                               @NonNull PreferenceStorage storage,
                               @NonNull TaskExecutor taskExecutor,
                               boolean isDeeplinkDisabled) {
        this(reporter,
                storage,
                new IdentifierProvider(reporter.getContext()),
                taskExecutor,
                isDeeplinkDisabled,
                new DeferredDeeplinkHandler(isDeeplinkDisabled),
                new DeeplinkParser());
    }

    /**
     * The link is sent as a legacy event first and only then saved. The event therefore goes out
     * even when saving is skipped because a link is already held or deeplinks are disabled.
     */
    @Deprecated
    public void reportDeeplink(String deeplink) {
        reporter.sendLegacyEvent(deeplink);
        saveDeeplink(deeplink);
    }

    /**
     * markListenerSet runs in finally, so storage records the listener as set even if the handler
     * throws.
     */
    public synchronized void setDeeplinkListener(DeferredDeeplinkListener listener) {
        try {
            deeplinkListeners.setDeeplinkListener(listener);
        } finally {
            storage.markListenerSet();
        }
    }

    public synchronized void setDeeplinkParametersListener(DeferredDeeplinkParametersListener listener) {
        try {
            deeplinkListeners.setParametersListener(listener);
        } finally {
            storage.markListenerSet();
        }
    }

    @VisibleForTesting
    DeeplinkController(@NonNull ServiceCommandSender reporter, @NonNull PreferenceStorage storage,
                       @NonNull IdentifierProvider identifierProvider, @NonNull TaskExecutor taskExecutor,
                       boolean isDeeplinkDisabled, DeferredDeeplinkHandler deeplinkHandler,
                       DeeplinkParser deeplinkParser) {
        this.reporter = reporter;
        this.storage = storage;
        // Loaded first, so a link saved in an earlier run is picked up again.
        this.deeplink = storage.getDeeplink();
        this.isDeeplinkDisabled = isDeeplinkDisabled;
        this.deeplinkListeners = deeplinkHandler;
        this.deeplinkParser = deeplinkParser;
        // In disabled mode storage is overwritten with null, so no earlier link can reach
        // listeners later.
        if (isDeeplinkDisabled) {
            this.storage.putDeeplink(null);
            this.deeplink = null;
        } else {
            // The stored value is parsed even when no link is stored, so the handler always
            // receives a parse result at construction.
            deeplinkHandler.setStartupInfo(deeplinkParser.parse(this.deeplink));
        }
        // The load task gets this controller and the identifier provider. It is submitted whether
        // or not deeplinks are disabled.
        if (!this.storage.isDeeplinkLoaded()) {
            taskExecutor.execute(new DeeplinkLoadTask(this, identifierProvider));
        }
    }

}
