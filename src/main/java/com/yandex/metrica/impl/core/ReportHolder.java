/*
 * The owner of NoOpBooleanCallback, a Boolean listener that ignores the value. The sources show
 * none of its members.
 */
package com.yandex.metrica.impl.core;

class ReportHolder {
}
