/*
 * Builds a GraphQL mutation that the Apollo client can send, and turns the JSON reply back into
 * typed objects. A caller makes the operation through the constructor or the Builder with a
 * non-null RegisterDeviceInput. Variables stores that input under the key "input" and writes it
 * out through its marshaller. For a reply, Data.Mapper reads the registerDevice object and hands a
 * nested reader to RegisterDevice.Mapper, which reads __typename, id and status in the order of
 * RegisterDevice.$responseFields. The marshallers write the same fields from the same tables, and
 * both result classes are immutable, caching toString and hashCode after their first call.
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
import com.zenmetix.type.RegisterDeviceInput;
import com.zenmetix.type.Status;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Registers this device for push notifications; the reply carries the device id and status.
 */
public final class RegisterDeviceMutation implements Mutation<RegisterDeviceMutation.Data, RegisterDeviceMutation.Data, RegisterDeviceMutation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "mutation RegisterDevice($input: RegisterDeviceInput!) {\n"
      + "  registerDevice(input: $input) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    status\n"
      + "  }\n"
      + "}";

  /**
   * The document sent is the single operation with nothing added, so it is the same string as
   * OPERATION_DEFINITION.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance for every RegisterDeviceMutation; the name it returns must match the name
   * after "mutation" in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RegisterDevice";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() hands out the same object on
   * every call.
   */
  private final RegisterDeviceMutation.Variables variables;

  /**
   * A null input fails here with a NullPointerException carrying "input == null", before any
   * request can be built without the required $input variable.
   */
  public RegisterDeviceMutation(@Nonnull RegisterDeviceInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new RegisterDeviceMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "ffa39cd1558b873719a4a50ebdd3c34634e371b94117b4cc1cc216cf876eee61";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public RegisterDeviceMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<RegisterDeviceMutation.Data> responseFieldMapper() {
    // A new mapper on each call; it holds a nested RegisterDevice.Mapper but keeps no state from
    // one response to the next.
    return new RegisterDeviceMutation.Data.Mapper();
  }

  @Override
  public RegisterDeviceMutation.Data wrapData(RegisterDeviceMutation.Data data) {
    // Data is both the raw and the wrapped type in this Mutation's type arguments, so nothing
    // needs converting.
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
     * Starts null, and input() accepts null as well, so a missing input is caught only when
     * build() runs.
     */
    private @Nonnull RegisterDeviceInput input;

    Builder() {
    }

    public Builder input(@Nonnull RegisterDeviceInput input) {
      this.input = input;
      return this;
    }

    public RegisterDeviceMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new RegisterDeviceMutation(input);
    }
  }

  /**
   * Holds the one operation variable in two forms: valueMap() for lookup by name, and marshaller()
   * for writing it into the request's variables.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull RegisterDeviceInput input;

    /**
     * Transient keeps the map out of Java serialization; it holds a single entry, "input",
     * pointing at the same object as the field.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull RegisterDeviceInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @Nonnull RegisterDeviceInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers cannot add or drop variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must match the $input variable name in OPERATION_DEFINITION; the input object
          // writes its own fields through its marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The arguments map binds the field's input argument to the operation variable named input,
     * giving registerDevice(input: $input). The true marks the field optional, which matches the
     * nullable registerDevice field below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("registerDevice", "registerDevice", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries no registerDevice object.
     */
    final @Nullable RegisterDevice registerDevice;

    /**
     * Caches toString(); two threads racing here may both build the string, but each builds the
     * same text.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set only after $hashCode is stored, so a thread that sees true reads the finished hash
     * rather than the default zero.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable RegisterDevice registerDevice) {
      this.registerDevice = registerDevice;
    }

    public @Nullable RegisterDevice registerDevice() {
      return this.registerDevice;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when there is no nested object; otherwise the nested marshaller writes its
          // three fields.
          writer.writeObject($responseFields[0], registerDevice != null ? registerDevice.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "registerDevice=" + registerDevice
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
        // Null-aware comparison: two Data objects that both lack registerDevice are equal.
        return ((this.registerDevice == null) ? (that.registerDevice == null) : this.registerDevice.equals(that.registerDevice));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: with registerDevice null, h is 1 * 1000003 and then XOR 0, giving
        // 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (registerDevice == null) ? 0 : registerDevice.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper, reused for every response this Mapper reads.
       */
      final RegisterDevice.Mapper registerDeviceFieldMapper = new RegisterDevice.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives the callback a reader placed inside the nested registerDevice object,
        // and the callback delegates to the shared field mapper.
        final RegisterDevice registerDevice = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RegisterDevice>() {
          @Override
          public RegisterDevice read(ResponseReader reader) {
            return registerDeviceFieldMapper.map(reader);
          }
        });
        return new Data(registerDevice);
      }
    }
  }

  public static class RegisterDevice {
    /**
     * The Mapper reads and the marshaller writes by index in this order. __typename and id are
     * required (false) and status is optional; id is typed with CustomType.ID.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable Status status;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A reply missing __typename or id fails here with a NullPointerException naming the field;
     * status may stay null.
     */
    public RegisterDevice(@Nonnull String __typename, @Nonnull String id, @Nullable Status status) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.status = status;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable Status status() {
      return this.status;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds only because entry 1 was built with forCustomType; moving entries in
          // the table would turn this into a ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // Writes the status as its name() text, the same text the Mapper passes back to
          // Status.safeValueOf, or null when there is no status.
          writer.writeString($responseFields[2], status != null ? status.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RegisterDevice{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "status=" + status
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RegisterDevice) {
        RegisterDevice that = (RegisterDevice) o;
        // __typename and id are compared directly because the constructor already rejected nulls
        // for them; only status needs a null check.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is mixed as h = (h * 1000003) ^ fieldHash; with status null the last step
        // XORs in 0, so the multiply alone still changes h.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<RegisterDevice> {
      @Override
      public RegisterDevice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // id is read as the CustomType.ID custom type rather than a plain string, matching the
        // writeCustom call in marshaller().
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String statusStr = reader.readString($responseFields[2]);
        // A null status string stays null; any other string is handed to Status.safeValueOf to
        // produce the Status.
        final Status status = statusStr != null ? Status.safeValueOf(statusStr) : null;
        return new RegisterDevice(__typename, id, status);
      }
    }
  }
}
