/*
 * Enum of the two registration kinds, sent by constant name.
 */
package com.zenmetix.type;

public enum RegistrationType {
  MULTI,
  SINGLE
}
