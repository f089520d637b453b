/*
 * Enumerates five kinds of customer card, including AIR_MILES and CRP.
 */
package com.zenmetix.type;

public enum CustomerCardType {
  AIR_MILES,
  
  CRP,
  
  RENODEPOT,
  
  RONA_CASH,
  
  RONA_CHARGE
}
