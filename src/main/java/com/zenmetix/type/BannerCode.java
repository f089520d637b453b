package com.zenmetix.type;

/**
 * ALL is an ordinary constant here, with no special handling.
 */
public enum BannerCode {
  ALL,
  
  LOWES,
  
  RENODEPOT,
  
  RONA;

  /** The constant with this name, or null for a name this client does not know. */
  public static BannerCode safeValueOf(String name) {
    try {
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
