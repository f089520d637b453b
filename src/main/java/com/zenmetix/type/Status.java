package com.zenmetix.type;

/**
 * Declaration order fixes ordinal() and values() order, so reordering changes both.
 */
public enum Status {
  ACTIVE,
  ALL,
  INACTIVE
}
