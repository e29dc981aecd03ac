/*
 * Three ways to deliver a code, each bound to a snake_case string that both getValue and toString
 * return.
 */
package com.yandex.passport.delivery;

public enum CodeDeliveryMethod {
  BY_CALL("by_call"),
  BY_FLASH_CALL("by_flash_call"),
  BY_SMS("by_sms");

  public final String value;

  CodeDeliveryMethod(String v) {
    value = v;
  }

  public final String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return value;
  }

}
