/*
 * Defines a GraphQL query with no variables that asks for the current membership's
 * passwordChangeRequired flag, and turns the response into immutable objects. The client takes the
 * query text, operation id and name from the outer class, then calls responseFieldMapper().
 * Data.Mapper reads the membership object and hands it to Membership.Mapper. The marshaller
 * methods walk the same field tables to write the objects back out. Each nested class keeps a
 * static $responseFields table, and its mapper and marshaller both address fields by index in that
 * table's order.
 */
package com.zenmetix;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Whether the signed-in member must change the password.
 */
public final class PasswordChangeRequiredQuery implements Query<PasswordChangeRequiredQuery.Data, PasswordChangeRequiredQuery.Data, Operation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "query PasswordChangeRequired {\n"
      + "  membership {\n"
      + "    __typename\n"
      + "    passwordChangeRequired\n"
      + "  }\n"
      + "}";

  /**
   * The text sent for the request is exactly the operation definition.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance reports the name that follows the query keyword in
   * OPERATION_DEFINITION, so the two strings must stay equal.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "PasswordChangeRequired";
    }
  };

  /**
   * The query declares no variables, so each instance holds the library's shared empty variables
   * object.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "9f2229762ea59ff43bbc3fa537bc7c452e883274f4e499b2cecb7ae1645a2bb7";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<PasswordChangeRequiredQuery.Data> responseFieldMapper() {
    // Each call makes a new mapper, and that mapper carries its own Membership mapper for the
    // nested read.
    return new PasswordChangeRequiredQuery.Data.Mapper();
  }

  @Override
  public PasswordChangeRequiredQuery.Data wrapData(PasswordChangeRequiredQuery.Data data) {
    // The parsed Data is already the result type, so it is returned as is.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The builder has no setters, and build() returns a new query with empty variables.
   */
  public static final class Builder {
    Builder() {
    }

    public PasswordChangeRequiredQuery build() {
      return new PasswordChangeRequiredQuery();
    }
  }

  /**
   * Immutable root of the response, holding the membership object or null.
   */
  public static class Data implements Operation.Data {
    /**
     * Index 0 is the membership object, marked optional (true), so Data.membership may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("membership", "membership", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Membership membership;

    /**
     * The string and the hash are filled lazily on first use. All data fields are final, so a race
     * that computes either one twice still stores the same value.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Membership membership) {
      this.membership = membership;
    }

    public @Nullable Membership membership() {
      return this.membership;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null membership is written as a null object, which avoids calling marshaller() on
          // null.
          writer.writeObject($responseFields[0], membership != null ? membership.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "membership=" + membership
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects are equal when both memberships are null or the memberships are equal.
        return ((this.membership == null) ? (that.membership == null) : this.membership.equals(that.membership));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With membership null, h = 1 * 1000003 = 1000003, and then 1000003 ^ 0 = 1000003. The hash
      // is stored before the flag is set.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (membership == null) ? 0 : membership.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Membership.Mapper membershipFieldMapper = new Membership.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader for the membership object is passed to the shared Membership mapper.
        final Membership membership = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Membership>() {
          @Override
          public Membership read(ResponseReader reader) {
            return membershipFieldMapper.map(reader);
          }
        });
        return new Data(membership);
      }
    }
  }

  public static class Membership {
    /**
     * Index 0, __typename, is required (false), and index 1 is optional. The mapper reads and the
     * marshaller writes by these indexes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("passwordChangeRequired", "passwordChangeRequired", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Boolean passwordChangeRequired;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Membership(@Nonnull String __typename, @Nullable Boolean passwordChangeRequired) {
      // A null __typename fails here, so every Membership has a type name.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.passwordChangeRequired = passwordChangeRequired;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Boolean passwordChangeRequired() {
      return this.passwordChangeRequired;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], passwordChangeRequired);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Membership{"
          + "__typename=" + __typename + ", "
          + "passwordChangeRequired=" + passwordChangeRequired
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Membership) {
        Membership that = (Membership) o;
        // __typename is compared directly because the constructor rejects null. The Boolean is
        // compared null-safely, so null equals only null.
        return this.__typename.equals(that.__typename)
         && ((this.passwordChangeRequired == null) ? (that.passwordChangeRequired == null) : this.passwordChangeRequired.equals(that.passwordChangeRequired));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field is folded in by a multiply and then an xor, in the same order as equals, so
        // equal objects hash equally. A null flag adds 0.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (passwordChangeRequired == null) ? 0 : passwordChangeRequired.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Membership> {
      @Override
      public Membership map(ResponseReader reader) {
        // Fields are read in table order. A null __typename makes the constructor below throw,
        // which fails the whole membership read.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean passwordChangeRequired = reader.readBoolean($responseFields[1]);
        return new Membership(__typename, passwordChangeRequired);
      }
    }
  }
}
