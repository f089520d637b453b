/*
 * Builds the UpdateDevice GraphQL mutation around one UpdateDeviceInput and maps its reply into
 * immutable objects. Variables stores the input under the key "input", which is the variable that
 * the definition and the argument map in Data.$responseFields both name. The client sends the
 * input through Variables.marshaller. The reply flows through Data.Mapper, then
 * UpdateDevice.Mapper, which reads the id as an ID custom scalar and converts the status string
 * into a Status. Both reply classes can be written back through their marshallers in the same
 * field order, and they memoize toString and hashCode.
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
import com.zenmetix.type.Status;
import com.zenmetix.type.UpdateDeviceInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Updates this device's registration (token, status); the reply carries the device id and
 * status.
 */
public final class UpdateDeviceMutation implements Mutation<UpdateDeviceMutation.Data, UpdateDeviceMutation.Data, UpdateDeviceMutation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateDevice($input: UpdateDeviceInput!) {\n"
      + "  updateDevice(input: $input) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    status\n"
      + "  }\n"
      + "}";

  /**
   * The definition uses no fragment spreads, so the document sent is the definition alone.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance; name() returns the name written after "mutation" in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateDevice";
    }
  };

  private final UpdateDeviceMutation.Variables variables;

  /**
   * Rejects a null input with "input == null" before the variables are created.
   */
  public UpdateDeviceMutation(@Nonnull UpdateDeviceInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateDeviceMutation.Variables(input);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "99ae48e4a45b7c32a37fb117e26e189d686c8bd701f419fb0267287b742e44b5";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateDeviceMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateDeviceMutation.Data> responseFieldMapper() {
    return new UpdateDeviceMutation.Data.Mapper();
  }

  @Override
  public UpdateDeviceMutation.Data wrapData(UpdateDeviceMutation.Data data) {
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
    private @Nonnull UpdateDeviceInput input;

    Builder() {
    }

    public Builder input(@Nonnull UpdateDeviceInput input) {
      this.input = input;
      return this;
    }

    public UpdateDeviceMutation build() {
      // Fails with "input == null" if input(...) was never called or was passed null.
      Utils.checkNotNull(input, "input == null");
      return new UpdateDeviceMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @Nonnull UpdateDeviceInput input;

    /**
     * The single key, "input", must equal the variable name $input in the definition. The map is
     * transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull UpdateDeviceInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @Nonnull UpdateDeviceInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the map filled in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input under the same key as valueMap; the input object supplies its own
          // fields through its marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The updateDevice field takes its "input" argument from the variable named input, not from a
     * literal. The true flag marks the field optional, so Data.updateDevice may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateDevice", "updateDevice", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable UpdateDevice updateDevice;

    /**
     * These three fields cache toString and hashCode after the first call. Volatile publishes the
     * stored values to other threads, and final fields mean a race only recomputes the same value.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateDevice updateDevice) {
      this.updateDevice = updateDevice;
    }

    public @Nullable UpdateDevice updateDevice() {
      return this.updateDevice;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null updateDevice is written as a null object and its marshaller is not called.
          writer.writeObject($responseFields[0], updateDevice != null ? updateDevice.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateDevice=" + updateDevice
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
        return ((this.updateDevice == null) ? (that.updateDevice == null) : this.updateDevice.equals(that.updateDevice));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null updateDevice the result is 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (updateDevice == null) ? 0 : updateDevice.hashCode();
        // The hash is written before the volatile flag, so any thread that sees the flag set also
        // sees the hash and does not return the default 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for each nested object that Mapper reads.
       */
      final UpdateDevice.Mapper updateDeviceFieldMapper = new UpdateDevice.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is passed to updateDeviceFieldMapper; updateDevice is null when the
        // reply carries none.
        final UpdateDevice updateDevice = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateDevice>() {
          @Override
          public UpdateDevice read(ResponseReader reader) {
            return updateDeviceFieldMapper.map(reader);
          }
        });
        return new Data(updateDevice);
      }
    }
  }

  public static class UpdateDevice {
    /**
     * Entry 1 is built with forCustomType, which is what makes the CustomTypeField casts in
     * marshaller and Mapper valid. Entries 0 and 1 are required (false) and status is optional
     * (true).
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

    public UpdateDevice(@Nonnull String __typename, @Nonnull String id, @Nullable Status status) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A null __typename or id from the reply throws here and fails the whole mapping; only
      // status may be null.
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
          // The cast holds because entry 1 was created by forCustomType, and CustomType.ID travels
          // with the field so the writer knows the scalar type of id.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // The status goes out as its constant name, the same string form that Mapper turns back
          // into a Status.
          writer.writeString($responseFields[2], status != null ? status.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateDevice{"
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
      if (o instanceof UpdateDevice) {
        UpdateDevice that = (UpdateDevice) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Three rounds of h = (h * 1000003) ^ fieldHash, with int overflow wrapping; a null status
        // contributes 0 in the last round.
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

    public static final class Mapper implements ResponseFieldMapper<UpdateDevice> {
      @Override
      public UpdateDevice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Returns the ID scalar as a String, which the constructor then requires to be non-null.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String statusStr = reader.readString($responseFields[2]);
        // A null status string stays null without calling safeValueOf; any other string goes
        // through Status.safeValueOf.
        final Status status = statusStr != null ? Status.safeValueOf(statusStr) : null;
        return new UpdateDevice(__typename, id, status);
      }
    }
  }
}
