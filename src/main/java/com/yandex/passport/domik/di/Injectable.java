/*
 * A runtime-retained javax.inject scope; LoginComponent carries it, so its scoped bindings live
 * once per component.
 */
package com.yandex.passport.domik.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.RUNTIME)
@Scope
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface Injectable {
}
