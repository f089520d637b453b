package com.zenmetix.type;

/**
 * ALL is an ordinary constant here, with no special handling.
 */
public enum BannerCode {
  ALL,
  
  LOWES,
  
  RENODEPOT,
  
  RONA
}
