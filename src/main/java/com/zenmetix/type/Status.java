package com.zenmetix.type;

/**
 * Declaration order fixes ordinal() and values() order, so reordering changes both.
 */
public enum Status {
  ACTIVE,
  ALL,
  INACTIVE;

  /** The constant with this name, or null for a name this client does not know. */
  public static Status safeValueOf(String name) {
    try {
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
