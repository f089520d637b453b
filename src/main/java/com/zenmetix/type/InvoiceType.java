/*
 * Names five invoice kinds. Four match CustomerCardType constants, with CASH in place of
 * AIR_MILES.
 */
package com.zenmetix.type;

public enum InvoiceType {
  CASH,
  
  CRP,
  
  RENODEPOT,
  
  RONA_CASH,
  
  RONA_CHARGE
}
