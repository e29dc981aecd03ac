/*
 * Collects the views under an activity's content root into a ViewCollection. A parser built for
 * each call walks the root. When the config turns on relative text size calculation, a writer
 * built from that parser's settings then runs over every parsed view. Both factories can be
 * replaced through the package-private constructor.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.view.ViewGroup;

public class ViewHierarchyScanner {
    private final ParserFactory parserFactory;
    private final WriterFactory writerFactory;

    static class ParserFactory {
        ParserFactory() {
        }

        ViewParser createParser(UiParsingConfig config, ErrorReporter reporter, ViewFilter filter, DebugEventFilter debugFilter) {
            return new ViewParser(config, reporter, filter, debugFilter);
        }
    }

    static class WriterFactory {
        WriterFactory() {
        }

        ViewWriter createWriter(ViewParser parser) {
            return new ViewWriter(parser.getSettings());
        }
    }

    public ViewHierarchyScanner() {
        this(new ParserFactory(), new WriterFactory());
    }

    /**
     * Returns a new collection on every call, left unfilled when the content root is missing or is
     * not a ViewGroup.
     */
    public ViewCollection collectViews(Activity activity, ProviderErrorReporter providerErrorReporter, UiParsingConfig config, DebugEventFilter debugEventFilter, ErrorReporter errorReporter, ViewFilter filter) {
        ViewGroup contentView = null;
        ViewCollection result = new ViewCollection();
        try {
            // A failed lookup, or a root that is not a ViewGroup, throws here (the cast raises
            // ClassCastException). The error is reported under "ui_parsing_root" and the root
            // stays null.
            contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        } catch (Throwable e) {
            errorReporter.reportError("ui_parsing_root", e);
        }
        if (contentView != null) {
            ViewParser parser = this.parserFactory.createParser(config, errorReporter, filter, debugEventFilter);
            result.collect(parser, contentView, providerErrorReporter);
            // The writer is made only after collect has run, because it takes the parser's
            // settings and walks the views that the parser gathered.
            if (config.relativeTextSizeCalculation) {
                ViewWriter writer = this.writerFactory.createWriter(parser);
                for (ParsedView view : parser.getViews()) {
                    writer.write(view);
                }
            }
        }
        return result;
    }

    ViewHierarchyScanner(ParserFactory parserFactory, WriterFactory writerFactory) {
        this.parserFactory = parserFactory;
        this.writerFactory = writerFactory;
    }
}
