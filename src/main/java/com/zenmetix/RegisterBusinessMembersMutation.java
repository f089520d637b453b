/*
 * Wraps one RegisterMembersInput as the $register variable of a GraphQL mutation and reads back a
 * single nullable Boolean. The constructor, called directly or through Builder, rejects a null
 * input and stores it in Variables. Variables has a marshaller that writes the input under the key
 * "register" and a valueMap that exposes it read-only. On the response side, Data.Mapper reads the
 * one field through the shared $responseFields entry, and Data.marshaller writes it back through
 * that same entry. wrapData returns the parsed Data unchanged, so the data and result types are
 * the same.
 */
package com.zenmetix;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.zenmetix.type.RegisterMembersInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Registers members of a business; a non-null registerMembers means the server accepted them.
 */
public final class RegisterBusinessMembersMutation implements Mutation<RegisterBusinessMembersMutation.Data, RegisterBusinessMembersMutation.Data, RegisterBusinessMembersMutation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "mutation RegisterBusinessMembers($register: RegisterMembersInput!) {\n"
      + "  registerMembers(input: $register)\n"
      + "}";

  /**
   * Identical to the definition because nothing is appended to it; queryDocument hands this string
   * out as is.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance whose name is the operation name written in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RegisterBusinessMembers";
    }
  };

  private final RegisterBusinessMembersMutation.Variables variables;

  /**
   * A null input is rejected here, so every instance carries a non-null input inside its
   * Variables.
   */
  public RegisterBusinessMembersMutation(@Nonnull RegisterMembersInput register) {
    Utils.checkNotNull(register, "register == null");
    variables = new RegisterBusinessMembersMutation.Variables(register);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "6547b072da659825e8640755e429a6c97a3bda6c0b8bf16ecca97920684b1541";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public RegisterBusinessMembersMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<RegisterBusinessMembersMutation.Data> responseFieldMapper() {
    return new RegisterBusinessMembersMutation.Data.Mapper();
  }

  @Override
  public RegisterBusinessMembersMutation.Data wrapData(RegisterBusinessMembersMutation.Data data) {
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
   * Calling register more than once keeps the last value; leaving it unset makes build fail its
   * null check instead of producing a mutation.
   */
  public static final class Builder {
    private @Nonnull RegisterMembersInput register;

    Builder() {
    }

    public Builder register(@Nonnull RegisterMembersInput register) {
      this.register = register;
      return this;
    }

    public RegisterBusinessMembersMutation build() {
      Utils.checkNotNull(register, "register == null");
      return new RegisterBusinessMembersMutation(register);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @Nonnull RegisterMembersInput register;

    /**
     * Transient and filled only in the constructor. Its single key "register" matches the
     * $register variable, the key the marshaller writes and the variableName in
     * Data.$responseFields.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull RegisterMembersInput register) {
      this.register = register;
      this.valueMap.put("register", register);
    }

    public @Nonnull RegisterMembersInput register() {
      return register;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or replace variables behind the
      // operation's back.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates to the input's own marshaller, so all of its fields are written as one
          // nested object under "register".
          writer.writeObject("register", register.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map tells the server to substitute the register variable for input. The true
     * flag marks the field optional, which is why registerMembers may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forBoolean("registerMembers", "registerMembers", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "register")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Boolean registerMembers;

    /**
     * Lazily filled caches for toString and hashCode; the field they derive from is final, so a
     * cached value never goes out of date.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Boolean registerMembers) {
      this.registerMembers = registerMembers;
    }

    public @Nullable Boolean registerMembers() {
      return this.registerMembers;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], registerMembers);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "registerMembers=" + registerMembers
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
        return ((this.registerMembers == null) ? (that.registerMembers == null) : this.registerMembers.equals(that.registerMembers));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The first call computes the hash and later calls reuse it. $hashCode is written before the
      // volatile flag, so a thread that sees the flag set also sees the stored hash. Example: null
      // gives 1 * 1000003 ^ 0 = 1000003, and TRUE (hash 1231) gives 1000003 ^ 1231 = 1001100.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (registerMembers == null) ? 0 : registerMembers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // A null value in the response is read as a null Boolean and stored that way.
        final Boolean registerMembers = reader.readBoolean($responseFields[0]);
        return new Data(registerMembers);
      }
    }
  }
}
