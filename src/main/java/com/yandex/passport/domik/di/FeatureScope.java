/*
 * A second runtime-retained javax.inject scope, set for both Java and Kotlin retention and
 * distinct from @Injectable.
 */
package com.yandex.passport.domik.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.RUNTIME)
@Scope
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface FeatureScope {
}
