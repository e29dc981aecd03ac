/*
 * Reporter factory whose create() ignores its type parameter and returns a new ReportingModule
 * that does nothing on every call, never a shared instance.
 */
package com.yandex.metrica.impl.core;

// заглушка, передающая null в BaseReporterFactory
public class DefaultReporterFactory extends BaseReporterFactory {
    public DefaultReporterFactory() {
        super(null);
    }

    // переопределяет метод create() из BaseReporterFactory
    @Override
    public <C extends ReportContext> ReportingModule create() {

        // возвращает ReportingModule, который ничего не делает
        return new ReportingModule() {
            @Override
            public void execute() {
            }
        };
    }

}
