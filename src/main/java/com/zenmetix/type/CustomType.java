/*
 * Maps each GraphQL custom scalar name the client uses to the Java class that represents it,
 * implementing Apollo's ScalarType so the input classes can pass these constants to writeCustom.
 * Only ID maps to String. Date, UtcDatetime, Map, Decimal and Time all map to Object, so at the
 * type level their values may be of any class.
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  DATE {
    @Override
    public String typeName() {
      return "Date";
    }

    @Override
    public Class javaType() {
      return Object.class;
    }
  },

  UTCDATETIME {
    @Override
    public String typeName() {
      return "UtcDatetime";
    }

    @Override
    public Class javaType() {
      return Object.class;
    }
  },

  MAP {
    @Override
    public String typeName() {
      return "Map";
    }

    @Override
    public Class javaType() {
      return Object.class;
    }
  },

  DECIMAL {
    @Override
    public String typeName() {
      return "Decimal";
    }

    @Override
    public Class javaType() {
      return Object.class;
    }
  },

  TIME {
    @Override
    public String typeName() {
      return "Time";
    }

    @Override
    public Class javaType() {
      return Object.class;
    }
  },

  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  }
}
