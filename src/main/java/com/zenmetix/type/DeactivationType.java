/*
 * Lists eleven deactivation reasons: who deactivated which kind of account, plus expiry and
 * never-activated states.
 */
package com.zenmetix.type;

public enum DeactivationType {
  BUSINESS_BY_BUSINESS_OWNER,
  
  BUSINESS_BY_EMPLOYEE,
  
  BUSINESS_OWNER_BY_EMPLOYEE,
  
  BUSINESS_OWNER_BY_SELF,
  
  EXPIRATION_PENDING,
  
  EXPIRED,
  
  MEMBER_BY_BUSINESS_MANAGER,
  
  MEMBER_BY_BUSINESS_OWNER,
  
  MEMBER_BY_EMPLOYEE,
  
  MEMBER_BY_SELF,
  
  NEVER_ACTIVATED
}
