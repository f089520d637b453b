/*
 * Sends a RemoveDeviceInput as the $input variable and reports only whether a removeDevice object
 * came back. A caller makes the operation through the constructor or the Builder, either of which
 * wraps the input in Variables, and the client sends QUERY_DOCUMENT or operationId along with
 * Variables.marshaller output. The reply goes to responseFieldMapper, where Data.Mapper reads the
 * removeDevice field and hands its body to RemoveDevice.Mapper, and wrapData returns the result
 * unchanged. Data and RemoveDevice are immutable values that compute toString and hashCode once
 * and cache them in volatile fields.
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
import com.zenmetix.type.RemoveDeviceInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Removes this device's registration. Only the presence of the removed device in the reply is
 * checked, so nothing but __typename is selected.
 */
public final class RemoveDeviceMutation implements Mutation<RemoveDeviceMutation.Data, RemoveDeviceMutation.Data, RemoveDeviceMutation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "mutation RemoveDevice($input: RemoveDeviceInput!) {\n"
      + "  removeDevice(input: $input) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  /**
   * Same text as OPERATION_DEFINITION, because the selection has no fragment spreads to append;
   * queryDocument() returns it as is.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance; the returned name must match the name after "mutation" in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RemoveDevice";
    }
  };

  private final RemoveDeviceMutation.Variables variables;

  /**
   * Fails fast on a null input, so Variables and the marshalled variables never carry a null
   * $input.
   */
  public RemoveDeviceMutation(@Nonnull RemoveDeviceInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new RemoveDeviceMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "80c3e4cd1e6501a3480180b3784233cd4d7ba1c8943790be0c9436ed80e38539";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public RemoveDeviceMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<RemoveDeviceMutation.Data> responseFieldMapper() {
    // A fresh mapper per call; it holds only a RemoveDevice.Mapper and no per-response state.
    return new RemoveDeviceMutation.Data.Mapper();
  }

  @Override
  public RemoveDeviceMutation.Data wrapData(RemoveDeviceMutation.Data data) {
    // Data already serves as the caller-facing type, so no conversion is needed.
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
   * Setters may be called in any order, but build() checks input, so build() without input(...)
   * throws instead of producing a mutation with no variable.
   */
  public static final class Builder {
    private @Nonnull RemoveDeviceInput input;

    Builder() {
    }

    public Builder input(@Nonnull RemoveDeviceInput input) {
      this.input = input;
      return this;
    }

    public RemoveDeviceMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new RemoveDeviceMutation(input);
    }
  }

  /**
   * Exposes the single $input variable two ways: valueMap for generic access and marshaller() for
   * writing the JSON variables object.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull RemoveDeviceInput input;

    /**
     * Transient keeps the map out of Java serialization, and the constructor fills it with the one
     * "input" entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull RemoveDeviceInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @Nonnull RemoveDeviceInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers cannot add or replace variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must equal the variable name declared in OPERATION_DEFINITION, and the input
          // object writes its own fields through its marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The arguments map binds removeDevice's "input" argument to the variable named "input", and
     * the true flag lets the field be null, matching the nullable removeDevice below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("removeDevice", "removeDevice", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply's removeDevice is null; presence is the only result this operation gives
     * callers.
     */
    final @Nullable RemoveDevice removeDevice;

    /**
     * Built lazily by toString; two threads may both build it, and since the fields are final they
     * store equal strings.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable RemoveDevice removeDevice) {
      this.removeDevice = removeDevice;
    }

    public @Nullable RemoveDevice removeDevice() {
      return this.removeDevice;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null removeDevice is written as an explicit null and its marshaller is not called.
          writer.writeObject($responseFields[0], removeDevice != null ? removeDevice.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "removeDevice=" + removeDevice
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
        return ((this.removeDevice == null) ? (that.removeDevice == null) : this.removeDevice.equals(that.removeDevice));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The memo is unsynchronized, but final fields make every computation give the same value.
      // Worked example: with removeDevice null, h = 1 × 1000003 XOR 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (removeDevice == null) ? 0 : removeDevice.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final RemoveDevice.Mapper removeDeviceFieldMapper = new RemoveDevice.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader runs only for a non-null object in the reply, so a null field reaches
        // Data as null.
        final RemoveDevice removeDevice = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RemoveDevice>() {
          @Override
          public RemoveDevice read(ResponseReader reader) {
            return removeDeviceFieldMapper.map(reader);
          }
        });
        return new Data(removeDevice);
      }
    }
  }

  /**
   * The removed device; only its presence is read.
   */
  public static class RemoveDevice {
    /**
     * The false flag marks __typename as non-null, which the constructor enforces.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public RemoveDevice(@Nonnull String __typename) {
      // checkNotNull returns its argument, so the check and the assignment happen in one step.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RemoveDevice{"
          + "__typename=" + __typename
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RemoveDevice) {
        RemoveDevice that = (RemoveDevice) o;
        // The constructor guarantees __typename is non-null, so no null guard is needed here.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<RemoveDevice> {
      @Override
      public RemoveDevice map(ResponseReader reader) {
        // The index must match the table's order; here there is only entry 0.
        final String __typename = reader.readString($responseFields[0]);
        return new RemoveDevice(__typename);
      }
    }
  }
}
