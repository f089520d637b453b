/*
 * Fetches the ui settings object, which takes no variables, and turns the reply into Data holding
 * a nullable Ui. Every instance uses Operation.EMPTY_VARIABLES, so nothing is marshalled as input.
 * Data.Mapper reads the ui field and hands its body to Ui.Mapper, which reads __typename as a
 * string and reads featureFlags and url through readCustomType with CustomType.MAP, so both are
 * typed only as Object here and callers must cast them. Data and Ui write their fields back in
 * table order through marshaller() and cache toString and hashCode after first use.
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
import com.zenmetix.type.CustomType;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The app's remote settings: feature flags and feedback survey URLs, each a Map scalar handed
 * over as the raw JSON object.
 */
public final class UIConfigQuery implements Query<UIConfigQuery.Data, UIConfigQuery.Data, Operation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "query UIConfig {\n"
      + "  ui {\n"
      + "    __typename\n"
      + "    featureFlags\n"
      + "    url\n"
      + "  }\n"
      + "}";

  /**
   * Same text as OPERATION_DEFINITION, because the selection has no fragment spreads to append.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * The returned name must match the name after "query" in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UIConfig";
    }
  };

  /**
   * The query declares no variables, so the shared empty instance is reused for every operation.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "3db414c3b96bdc18f9714261e146f93772b7c7c5768faa58cc0835ccdbdb3af3";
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
  public ResponseFieldMapper<UIConfigQuery.Data> responseFieldMapper() {
    // A new mapper per call; its only state is the nested Ui.Mapper.
    return new UIConfigQuery.Data.Mapper();
  }

  @Override
  public UIConfigQuery.Data wrapData(UIConfigQuery.Data data) {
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
   * There is nothing to set, so build() is equivalent to the implicit no-argument constructor.
   */
  public static final class Builder {
    Builder() {
    }

    public UIConfigQuery build() {
      return new UIConfigQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Null arguments because ui takes none; the true flag lets ui be null in the reply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("ui", "ui", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply's ui is null, which the true flag above permits.
     */
    final @Nullable Ui ui;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Ui ui) {
      this.ui = ui;
    }

    public @Nullable Ui ui() {
      return this.ui;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null ui is written as an explicit null rather than calling Ui's marshaller.
          writer.writeObject($responseFields[0], ui != null ? ui.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "ui=" + ui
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
        return ((this.ui == null) ? (that.ui == null) : this.ui.equals(that.ui));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Final fields make the unsynchronized memo give the same result on every computation; with
      // ui null, h = 1 × 1000003 XOR 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (ui == null) ? 0 : ui.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Ui.Mapper uiFieldMapper = new Ui.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader calls uiFieldMapper only when ui is a non-null object.
        final Ui ui = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Ui>() {
          @Override
          public Ui read(ResponseReader reader) {
            return uiFieldMapper.map(reader);
          }
        });
        return new Data(ui);
      }
    }
  }

  public static class Ui {
    /**
     * Entries 1 and 2 come from forCustomType, which is why marshaller() and Mapper cast them to
     * CustomTypeField; changing either entry to another factory such as forString would make those
     * casts throw.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("featureFlags", "featureFlags", null, true, CustomType.MAP, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("url", "url", null, true, CustomType.MAP, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Holds whatever the MAP scalar decoded to; equals and hashCode delegate to this object, so
     * equality depends on its own equals.
     */
    final @Nullable Object featureFlags;

    final @Nullable Object url;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked, and featureFlags and url keep a null from the reply.
     */
    public Ui(@Nonnull String __typename, @Nullable Object featureFlags, @Nullable Object url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.featureFlags = featureFlags;
      this.url = url;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Object featureFlags() {
      return this.featureFlags;
    }

    public @Nullable Object url() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeCustom takes the field descriptor so the scalar's type, CustomType.MAP, travels
          // with the value.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], featureFlags);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Ui{"
          + "__typename=" + __typename + ", "
          + "featureFlags=" + featureFlags + ", "
          + "url=" + url
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Ui) {
        Ui that = (Ui) o;
        // __typename needs no null guard because the constructor rejects null, but the two scalars
        // are compared null-aware.
        return this.__typename.equals(that.__typename)
         && ((this.featureFlags == null) ? (that.featureFlags == null) : this.featureFlags.equals(that.featureFlags))
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies the running value by 1000003 before XOR, so field order changes the
      // result; a null field contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (featureFlags == null) ? 0 : featureFlags.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Ui> {
      @Override
      public Ui map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Indices must follow the table: 1 is featureFlags, 2 is url.
        final Object featureFlags = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object url = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Ui(__typename, featureFlags, url);
      }
    }
  }
}
