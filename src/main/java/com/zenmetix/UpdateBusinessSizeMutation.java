/*
 * Builds the UpdateBusinessSize GraphQL mutation around one BusinessInput and turns its reply into
 * immutable value objects. A caller creates an instance through the constructor or Builder.
 * Variables stores the input under the name "business", and both the query text and the argument
 * map in Data.$responseFields refer to that name. The client writes the variables through
 * Variables.marshaller. It reads the reply by passing a ResponseReader to the Data.Mapper from
 * responseFieldMapper, which hands the nested object to Business.Mapper. Data and Business can be
 * written back through marshallers that use the same field tables, and each caches its toString
 * and hashCode.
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
import com.zenmetix.type.BusinessInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Updates the business size; the reply carries the size the server stored.
 */
public final class UpdateBusinessSizeMutation implements Mutation<UpdateBusinessSizeMutation.Data, UpdateBusinessSizeMutation.Data, UpdateBusinessSizeMutation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateBusinessSize($business: BusinessInput!) {\n"
      + "  business(input: $business) {\n"
      + "    __typename\n"
      + "    size\n"
      + "  }\n"
      + "}";

  /**
   * The definition spreads no fragments, so the document sent is the definition alone.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance whose name() returns the operation name written after "mutation" in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateBusinessSize";
    }
  };

  private final UpdateBusinessSizeMutation.Variables variables;

  /**
   * Rejects a null input with the message "business == null", so a mutation cannot be built
   * without its input.
   */
  public UpdateBusinessSizeMutation(@Nonnull BusinessInput business) {
    Utils.checkNotNull(business, "business == null");
    variables = new UpdateBusinessSizeMutation.Variables(business);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "7124e2430b44e64823563bf7e2d6bcce85f2eb610161e79557b0c374073dd8ab";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateBusinessSizeMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateBusinessSizeMutation.Data> responseFieldMapper() {
    return new UpdateBusinessSizeMutation.Data.Mapper();
  }

  @Override
  public UpdateBusinessSizeMutation.Data wrapData(UpdateBusinessSizeMutation.Data data) {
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
    private @Nonnull BusinessInput business;

    Builder() {
    }

    public Builder business(@Nonnull BusinessInput business) {
      this.business = business;
      return this;
    }

    public UpdateBusinessSizeMutation build() {
      // Fails with "business == null" if business(...) was never called or was given null; the
      // constructor then repeats the same check.
      Utils.checkNotNull(business, "business == null");
      return new UpdateBusinessSizeMutation(business);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @Nonnull BusinessInput business;

    /**
     * Keyed by the variable name that $business uses in the definition. The LinkedHashMap keeps
     * insertion order, and transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull BusinessInput business) {
      this.business = business;
      this.valueMap.put("business", business);
    }

    public @Nonnull BusinessInput business() {
      return business;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the map filled in the constructor cannot be altered
      // through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must match the variable name in the definition; the input object writes its
          // own fields through its own marshaller.
          writer.writeObject("business", business.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single entry is the business field, whose "input" argument is bound to the variable
     * named business instead of a literal value. The true flag marks the field optional, which is
     * why Data.business may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("business", "business", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "business")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Business business;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache the results of toString and hashCode.
     * Volatile makes a value stored by one thread visible to others. Because business is final,
     * two threads racing to fill the cache store the same value.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Business business) {
      this.business = business;
    }

    public @Nullable Business business() {
      return this.business;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null business is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[0], business != null ? business.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "business=" + business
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
        return ((this.business == null) ? (that.business == null) : this.business.equals(that.business));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null business, h = 1 * 1000003 = 1000003, and 1000003 ^ 0 leaves it unchanged, so
        // the hash is 1000003.
        h *= 1000003;
        h ^= (business == null) ? 0 : business.hashCode();
        // The hash is stored before the flag is set. A thread that reads the volatile flag as true
        // therefore also sees the stored hash; the reverse order could let it return 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Mapper and reused for every business object that Mapper reads.
       */
      final Business.Mapper businessFieldMapper = new Business.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader hands the nested object to businessFieldMapper; business is null when
        // the reply carries none.
        final Business business = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Business>() {
          @Override
          public Business read(ResponseReader reader) {
            return businessFieldMapper.map(reader);
          }
        });
        return new Data(business);
      }
    }
  }

  public static class Business {
    /**
     * Index order is shared by marshaller and Mapper: entry 0 is __typename (required, false) and
     * entry 1 is size (optional, true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("size", "size", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String size;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Business(@Nonnull String __typename, @Nullable String size) {
      // If the Mapper reads a null __typename, this check throws and the whole reply fails to map.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.size = size;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String size() {
      return this.size;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], size);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Business{"
          + "__typename=" + __typename + ", "
          + "size=" + size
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
        return this.__typename.equals(that.__typename)
         && ((this.size == null) ? (that.size == null) : this.size.equals(that.size));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each field is folded in as h = (h * 1000003) ^ fieldHash, with int overflow wrapping; a
        // null size contributes 0 in the last step.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (size == null) ? 0 : size.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Business> {
      @Override
      public Business map(ResponseReader reader) {
        // Fields are read by index into $responseFields, so these indexes must stay in step with
        // the table and with marshaller.
        final String __typename = reader.readString($responseFields[0]);
        final String size = reader.readString($responseFields[1]);
        return new Business(__typename, size);
      }
    }
  }
}
