/*
 * Empty class with no fields or methods; it adds no behaviour.
 */
package com.yandex.passport.domik.registration;

public class SuggestHolderBase
{

}
