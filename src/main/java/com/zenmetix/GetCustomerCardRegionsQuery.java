/*
 * Fetches the list of customer card regions stored under ui.dropdown and maps the reply into
 * nested value objects. The query has no variables, so variables() returns the shared empty set
 * and the builder only creates a new query. Data.Mapper reads ui, Ui.Mapper reads dropdown, and
 * Dropdown.Mapper reads the list, handing each element to UiCustomerCardRegion.Mapper. That last
 * mapper converts the code string into a CustomerCardRegion. Each response class pairs a static
 * $responseFields table with a Mapper that reads it and a marshaller that writes it back by the
 * same positions. Each class also caches toString and hashCode once they are computed.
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
import com.zenmetix.type.CustomerCardRegion;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The display names and order of the customer card regions.
 */
public final class GetCustomerCardRegionsQuery implements Query<GetCustomerCardRegionsQuery.Data, GetCustomerCardRegionsQuery.Data, Operation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "query GetCustomerCardRegions {\n"
      + "  ui {\n"
      + "    __typename\n"
      + "    dropdown {\n"
      + "      __typename\n"
      + "      uiCustomerCardRegions {\n"
      + "        __typename\n"
      + "        code\n"
      + "        name\n"
      + "        sortOrder\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Identical to OPERATION_DEFINITION; queryDocument returns this value.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance. Its name matches the operation name inside OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetCustomerCardRegions";
    }
  };

  /**
   * The shared empty set, since the query declares no variables. Every instance sends the same
   * request body.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "514ce4c4f5a9cd97dc650e8001fd660fdad2d0447b354ef0b4dc2306d54a0667";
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
  public ResponseFieldMapper<GetCustomerCardRegionsQuery.Data> responseFieldMapper() {
    // A new mapper on each call. It keeps no state between responses beyond its child mapper.
    return new GetCustomerCardRegionsQuery.Data.Mapper();
  }

  @Override
  public GetCustomerCardRegionsQuery.Data wrapData(GetCustomerCardRegionsQuery.Data data) {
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
   * Has no setters because there is nothing to configure. build returns an equivalent query every
   * time.
   */
  public static final class Builder {
    Builder() {
    }

    public GetCustomerCardRegionsQuery build() {
      return new GetCustomerCardRegionsQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * ui takes no arguments and is optional, so a reply without ui yields Data with a null ui.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("ui", "ui", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Ui ui;

    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag, because 0 is a valid hash and cannot mark the cache as empty.
     */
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
          // A null ui is written out as a null object.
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
      // For a null ui the result is 1 × 1000003 ^ 0 = 1000003.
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
      /**
       * Created once per Data.Mapper and reused for every response it maps.
       */
      final Ui.Mapper uiFieldMapper = new Ui.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Ui.Mapper runs only when the reply holds an object under ui.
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
     * Entry 0 is the required __typename; entry 1 is the optional dropdown object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("dropdown", "dropdown", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Dropdown dropdown;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Ui(@Nonnull String __typename, @Nullable Dropdown dropdown) {
      // __typename must be present; a null value throws NullPointerException with the message
      // given.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.dropdown = dropdown;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Dropdown dropdown() {
      return this.dropdown;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null dropdown is written out as a null object.
          writer.writeObject($responseFields[1], dropdown != null ? dropdown.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Ui{"
          + "__typename=" + __typename + ", "
          + "dropdown=" + dropdown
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
        return this.__typename.equals(that.__typename)
         && ((this.dropdown == null) ? (that.dropdown == null) : this.dropdown.equals(that.dropdown));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Running value 1000003 XOR the typename hash, then multiplied by 1000003 again before the
        // dropdown hash is XORed in.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (dropdown == null) ? 0 : dropdown.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Ui> {
      final Dropdown.Mapper dropdownFieldMapper = new Dropdown.Mapper();

      @Override
      public Ui map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Dropdown dropdown = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Dropdown>() {
          @Override
          public Dropdown read(ResponseReader reader) {
            return dropdownFieldMapper.map(reader);
          }
        });
        return new Ui(__typename, dropdown);
      }
    }
  }

  public static class Dropdown {
    /**
     * uiCustomerCardRegions is read as a list and may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("uiCustomerCardRegions", "uiCustomerCardRegions", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Holds the regions in the order the server sent them. Nothing here sorts them by sortOrder,
     * so a caller that needs that order must sort the list itself.
     */
    final @Nullable List<UiCustomerCardRegion> uiCustomerCardRegions;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Dropdown(@Nonnull String __typename,
        @Nullable List<UiCustomerCardRegion> uiCustomerCardRegions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.uiCustomerCardRegions = uiCustomerCardRegions;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<UiCustomerCardRegion> uiCustomerCardRegions() {
      return this.uiCustomerCardRegions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes each region through its own marshaller, keeping the list order.
          writer.writeList($responseFields[1], uiCustomerCardRegions, new ResponseWriter.ListWriter<UiCustomerCardRegion>() {
            @Override
            public void write(List<UiCustomerCardRegion> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (UiCustomerCardRegion item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Dropdown{"
          + "__typename=" + __typename + ", "
          + "uiCustomerCardRegions=" + uiCustomerCardRegions
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Dropdown) {
        Dropdown that = (Dropdown) o;
        // The list is compared with List.equals, so the same regions in a different order are not
        // equal.
        return this.__typename.equals(that.__typename)
         && ((this.uiCustomerCardRegions == null) ? (that.uiCustomerCardRegions == null) : this.uiCustomerCardRegions.equals(that.uiCustomerCardRegions));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (uiCustomerCardRegions == null) ? 0 : uiCustomerCardRegions.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Dropdown> {
      final UiCustomerCardRegion.Mapper uiCustomerCardRegionFieldMapper = new UiCustomerCardRegion.Mapper();

      @Override
      public Dropdown map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each item is read as an object and mapped by the shared region mapper, giving one
        // UiCustomerCardRegion per JSON item.
        final List<UiCustomerCardRegion> uiCustomerCardRegions = reader.readList($responseFields[1], new ResponseReader.ListReader<UiCustomerCardRegion>() {
          @Override
          public UiCustomerCardRegion read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UiCustomerCardRegion>() {
              @Override
              public UiCustomerCardRegion read(ResponseReader reader) {
                return uiCustomerCardRegionFieldMapper.map(reader);
              }
            });
          }
        });
        return new Dropdown(__typename, uiCustomerCardRegions);
      }
    }
  }

  /**
   * One region: its code, a display name such as "East (...)" and its place in lists.
   */
  public static class UiCustomerCardRegion {
    /**
     * code is declared as a plain string in the reply, but the Mapper turns it into a
     * CustomerCardRegion. sortOrder is an optional int.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Converted from the reply's string by the Mapper. It stays null when the reply has no code.
     */
    final @Nullable CustomerCardRegion code;

    final @Nullable String name;

    final @Nullable Integer sortOrder;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UiCustomerCardRegion(@Nonnull String __typename, @Nullable CustomerCardRegion code,
        @Nullable String name, @Nullable Integer sortOrder) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.code = code;
      this.name = name;
      this.sortOrder = sortOrder;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable CustomerCardRegion code() {
      return this.code;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable Integer sortOrder() {
      return this.sortOrder;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Goes back out as its name() string, so a read-then-write round trip gives the same
          // text that valueOf accepted.
          writer.writeString($responseFields[1], code != null ? code.name() : null);
          writer.writeString($responseFields[2], name);
          writer.writeInt($responseFields[3], sortOrder);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UiCustomerCardRegion{"
          + "__typename=" + __typename + ", "
          + "code=" + code + ", "
          + "name=" + name + ", "
          + "sortOrder=" + sortOrder
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UiCustomerCardRegion) {
        UiCustomerCardRegion that = (UiCustomerCardRegion) o;
        // All four fields take part. Two nulls compare equal.
        return this.__typename.equals(that.__typename)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        // The fourth round, which XORs in the sortOrder hash. An Integer hashes to its own value,
        // so sortOrder 3 XORs in 3.
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UiCustomerCardRegion> {
      @Override
      public UiCustomerCardRegion map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String codeStr = reader.readString($responseFields[1]);
        // A missing code stays null. Any other string is passed to CustomerCardRegion.valueOf.
        final CustomerCardRegion code = codeStr != null ? CustomerCardRegion.valueOf(codeStr) : null;
        final String name = reader.readString($responseFields[2]);
        final Integer sortOrder = reader.readInt($responseFields[3]);
        return new UiCustomerCardRegion(__typename, code, name, sortOrder);
      }
    }
  }
}
