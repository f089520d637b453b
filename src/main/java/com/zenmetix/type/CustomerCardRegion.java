/*
 * Names the four regions a customer card can belong to, one of them NONE.
 */
package com.zenmetix.type;

public enum CustomerCardRegion {
  EAST,
  
  NONE,
  
  QUEBEC,
  
  WEST
}
