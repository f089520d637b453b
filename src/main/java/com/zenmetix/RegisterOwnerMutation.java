/*
 * Defines a GraphQL mutation that sends one RegisterOwnerInput under the variable name register
 * and maps the reply into a tree of immutable objects. The variable name differs from the argument
 * name: the operation passes $register as the input argument, and Data.$responseFields records
 * that binding. On a reply, Data.Mapper reads registerOwner, and RegisterOwner.Mapper reads
 * __typename, then loginToken and business through their own nested mappers, then
 * passwordChangeRequired, each in the order of its class's $responseFields table. Each marshaller
 * writes the same tables back out, and every result class caches its toString and hashCode after
 * first use.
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
import com.zenmetix.type.CustomType;
import com.zenmetix.type.RegisterOwnerInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Registers a business owner and the business. The reply's login token, business and
 * passwordChangeRequired are all non-null: the caller reads them without checks.
 */
public final class RegisterOwnerMutation implements Mutation<RegisterOwnerMutation.Data, RegisterOwnerMutation.Data, RegisterOwnerMutation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "mutation RegisterOwner($register: RegisterOwnerInput!) {\n"
      + "  registerOwner(input: $register) {\n"
      + "    __typename\n"
      + "    loginToken {\n"
      + "      __typename\n"
      + "      token\n"
      + "    }\n"
      + "    business {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "    passwordChangeRequired\n"
      + "  }\n"
      + "}";

  /**
   * Nothing is added to the operation text, so the document sent is this same string.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance; the name it returns must match the one after "mutation" in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RegisterOwner";
    }
  };

  /**
   * Set once in the constructor; variables() returns this same object each time.
   */
  private final RegisterOwnerMutation.Variables variables;

  /**
   * A null register fails here with a NullPointerException carrying "register == null", since
   * $register is declared required (RegisterOwnerInput!) in the operation.
   */
  public RegisterOwnerMutation(@Nonnull RegisterOwnerInput register) {
    Utils.checkNotNull(register, "register == null");
    variables = new RegisterOwnerMutation.Variables(register);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "5839d08f10cb939ce102bd5fef5901115927d77f5a71525ace14090444cd4326";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public RegisterOwnerMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<RegisterOwnerMutation.Data> responseFieldMapper() {
    // A fresh mapper on each call; its nested mappers carry no state between responses.
    return new RegisterOwnerMutation.Data.Mapper();
  }

  @Override
  public RegisterOwnerMutation.Data wrapData(RegisterOwnerMutation.Data data) {
    // The raw and wrapped data types are both Data, so the reply passes through unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Starts null; register() accepts any value, and only build() rejects a null.
     */
    private @Nonnull RegisterOwnerInput register;

    Builder() {
    }

    public Builder register(@Nonnull RegisterOwnerInput register) {
      this.register = register;
      return this;
    }

    public RegisterOwnerMutation build() {
      Utils.checkNotNull(register, "register == null");
      return new RegisterOwnerMutation(register);
    }
  }

  /**
   * Carries the single variable register, both by name through valueMap() and as request JSON
   * through marshaller().
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull RegisterOwnerInput register;

    /**
     * Transient keeps the map out of Java serialization; it holds one entry, register, pointing at
     * the same object as the field.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull RegisterOwnerInput register) {
      this.register = register;
      // The key is the variable name used in OPERATION_DEFINITION, not the argument name input.
      this.valueMap.put("register", register);
    }

    public @Nonnull RegisterOwnerInput register() {
      return register;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view of the live map, so callers cannot change the variables sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The input's own marshaller writes its fields inside the register object.
          writer.writeObject("register", register.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The arguments map gives the server field's input argument the value of the operation
     * variable register, i.e. registerOwner(input: $register). The true marks registerOwner
     * optional at this level, so Data accepts a null registerOwner even though the fields inside
     * it are required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("registerOwner", "registerOwner", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "register")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries no registerOwner object.
     */
    final @Nullable RegisterOwner registerOwner;

    /**
     * Caches toString(); racing threads may each build it, but they build the same text.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Turned true only after $hashCode is written, so a thread that sees it reads the stored hash
     * and not the default zero.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable RegisterOwner registerOwner) {
      this.registerOwner = registerOwner;
    }

    public @Nullable RegisterOwner registerOwner() {
      return this.registerOwner;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null registerOwner is written as null; otherwise its marshaller writes the four
          // nested fields.
          writer.writeObject($responseFields[0], registerOwner != null ? registerOwner.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "registerOwner=" + registerOwner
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
        // Null-aware comparison: two Data objects both holding no registerOwner are equal.
        return ((this.registerOwner == null) ? (that.registerOwner == null) : this.registerOwner.equals(that.registerOwner));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Worked example: with registerOwner null, h = (1 * 1000003) ^ 0 = 1000003.
        h ^= (registerOwner == null) ? 0 : registerOwner.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for each registerOwner it reads.
       */
      final RegisterOwner.Mapper registerOwnerFieldMapper = new RegisterOwner.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback receives a reader scoped to the nested object and delegates to the shared
        // mapper.
        final RegisterOwner registerOwner = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RegisterOwner>() {
          @Override
          public RegisterOwner read(ResponseReader reader) {
            return registerOwnerFieldMapper.map(reader);
          }
        });
        return new Data(registerOwner);
      }
    }
  }

  public static class RegisterOwner {
    /**
     * The Mapper reads and the marshaller writes by index 0 to 3, so order here matters. All four
     * are marked required (false); unlike Data.registerOwner, none of these may be absent.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("loginToken", "loginToken", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("business", "business", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("passwordChangeRequired", "passwordChangeRequired", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull LoginToken loginToken;

    final @Nonnull Business business;

    /**
     * A primitive boolean, so it has no null state; equals compares it with == and hashCode boxes
     * it.
     */
    final boolean passwordChangeRequired;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename, loginToken or business with a NullPointerException naming the
     * field; passwordChangeRequired, being primitive, needs no check.
     */
    public RegisterOwner(@Nonnull String __typename, @Nonnull LoginToken loginToken,
        @Nonnull Business business, boolean passwordChangeRequired) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.loginToken = Utils.checkNotNull(loginToken, "loginToken == null");
      this.business = Utils.checkNotNull(business, "business == null");
      this.passwordChangeRequired = passwordChangeRequired;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull LoginToken loginToken() {
      return this.loginToken;
    }

    public @Nonnull Business business() {
      return this.business;
    }

    public boolean passwordChangeRequired() {
      return this.passwordChangeRequired;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // loginToken and business are non-null by construction, so their marshallers are called
          // without a null guard; each writes its own two fields.
          writer.writeObject($responseFields[1], loginToken.marshaller());
          writer.writeObject($responseFields[2], business.marshaller());
          // Index 3 must stay a forBoolean entry, matching the readBoolean call in the Mapper.
          writer.writeBoolean($responseFields[3], passwordChangeRequired);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RegisterOwner{"
          + "__typename=" + __typename + ", "
          + "loginToken=" + loginToken + ", "
          + "business=" + business + ", "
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
      if (o instanceof RegisterOwner) {
        RegisterOwner that = (RegisterOwner) o;
        // No null checks are needed here: the constructor rejected nulls for every object field,
        // and the boolean is compared by value.
        return this.__typename.equals(that.__typename)
         && this.loginToken.equals(that.loginToken)
         && this.business.equals(that.business)
         && this.passwordChangeRequired == that.passwordChangeRequired;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Mixes fields as h = (h * 1000003) ^ fieldHash in table order, computed once and then
        // cached.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= loginToken.hashCode();
        h *= 1000003;
        h ^= business.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false; both are nonzero, so the flag
        // always changes the final hash.
        h ^= Boolean.valueOf(passwordChangeRequired).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<RegisterOwner> {
      /**
       * Both nested mappers are built along with this Mapper and reused across calls.
       */
      final LoginToken.Mapper loginTokenFieldMapper = new LoginToken.Mapper();

      final Business.Mapper businessFieldMapper = new Business.Mapper();

      @Override
      public RegisterOwner map(ResponseReader reader) {
        // Fields are read in table order: __typename, loginToken, business, then
        // passwordChangeRequired.
        final String __typename = reader.readString($responseFields[0]);
        // The callback gets a reader scoped to the loginToken object and hands it to the shared
        // LoginToken mapper; business below works the same way.
        final LoginToken loginToken = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<LoginToken>() {
          @Override
          public LoginToken read(ResponseReader reader) {
            return loginTokenFieldMapper.map(reader);
          }
        });
        final Business business = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Business>() {
          @Override
          public Business read(ResponseReader reader) {
            return businessFieldMapper.map(reader);
          }
        });
        final boolean passwordChangeRequired = reader.readBoolean($responseFields[3]);
        // The constructor's null checks turn a missing __typename, loginToken or business in the
        // reply into a NullPointerException here.
        return new RegisterOwner(__typename, loginToken, business, passwordChangeRequired);
      }
    }
  }

  /**
   * Nested reply object holding the token string; both fields are required in its table and
   * checked non-null in the constructor.
   */
  public static class LoginToken {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("token", "token", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String token;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A null __typename or token fails with a NullPointerException naming that field.
     */
    public LoginToken(@Nonnull String __typename, @Nonnull String token) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.token = Utils.checkNotNull(token, "token == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String token() {
      return this.token;
    }

    /**
     * Writes __typename and then token, the same order the Mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], token);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LoginToken{"
          + "__typename=" + __typename + ", "
          + "token=" + token
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LoginToken) {
        LoginToken that = (LoginToken) o;
        // Both fields are non-null by construction, so they are compared without null checks.
        return this.__typename.equals(that.__typename)
         && this.token.equals(that.token);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Shape of the result: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ tokenHash, stored on
      // the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= token.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<LoginToken> {
      @Override
      public LoginToken map(ResponseReader reader) {
        // A null token from the reader fails in the constructor with "token == null".
        final String __typename = reader.readString($responseFields[0]);
        final String token = reader.readString($responseFields[1]);
        return new LoginToken(__typename, token);
      }
    }
  }

  /**
   * Nested reply object carrying the business's __typename and its id.
   */
  public static class Business {
    /**
     * id is typed with CustomType.ID; entry 1 must stay a forCustomType field for the casts in
     * marshaller() and Mapper to hold.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A null __typename or id fails here with a NullPointerException naming the field.
     */
    public Business(@Nonnull String __typename, @Nonnull String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds only because entry 1 is built by forCustomType; reordering the table
          // would make it throw ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Business{"
          + "__typename=" + __typename + ", "
          + "id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Business) {
        Business that = (Business) o;
        // Both fields were checked non-null in the constructor, so plain equals calls are enough.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked shape: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ idHash, computed once and
        // cached.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Business> {
      @Override
      public Business map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // id is read through the CustomType.ID field rather than as a plain string; a null result
        // fails in the constructor with "id == null".
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Business(__typename, id);
      }
    }
  }
}
