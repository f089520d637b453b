/*
 * Lists the two barcode encodings a customer card may use.
 */
package com.zenmetix.type;

public enum CardEncoding {
  /**
   * Code 128
   */
  CODE128,
  
  /**
   * Code 39
   */
  CODE39
}
