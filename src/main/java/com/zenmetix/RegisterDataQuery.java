/*
 * Fetches, with no variables, a tree of option lists: a nullable ui object holds a nullable
 * dropdown object, which carries three nullable lists. Those lists hold business sizes, business
 * segments (each with nested subsegments) and industry groups (each with nested industries). Every
 * nested class pairs a static $responseFields table with a Mapper that reads fields by index and a
 * marshaller that writes them by the same indices, so table order, reads and writes must stay
 * aligned. Each Mapper holds its children's mappers and calls them through ObjectReader or
 * ListReader callbacks, so parsing descends the tree depth-first from Data.Mapper. Every class
 * below Data rejects a null __typename, and every class caches its toString and hashCode after
 * first use.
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
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The lists the registration steps and the profile's business screens choose from: business sizes,
 * segments with their sub-segments, and industry groups (models.RegisterDataHolder.queryRegisterData).
 */
public final class RegisterDataQuery implements Query<RegisterDataQuery.Data, RegisterDataQuery.Data, Operation.Variables> {
  public static final String OPERATION_DEFINITION = "query RegisterData {\n"
      + "  ui {\n"
      + "    __typename\n"
      + "    dropdown {\n"
      + "      __typename\n"
      + "      uiBusinessSizes {\n"
      + "        __typename\n"
      + "        code\n"
      + "        name\n"
      + "        sortOrder\n"
      + "      }\n"
      + "      uiBusinessSegments {\n"
      + "        __typename\n"
      + "        code\n"
      + "        name\n"
      + "        sortOrder\n"
      + "        subsegments {\n"
      + "          __typename\n"
      + "          code\n"
      + "          name\n"
      + "          sortOrder\n"
      + "        }\n"
      + "      }\n"
      + "      uiIndustryGroups {\n"
      + "        __typename\n"
      + "        code\n"
      + "        industries {\n"
      + "          __typename\n"
      + "          name\n"
      + "          value\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Identical to the definition because nothing is appended to it; queryDocument returns this
   * exact string.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance whose name matches the query name in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RegisterData";
    }
  };

  /**
   * The query declares no variables, so variables() always returns this shared empty instance.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "a04f69436cb5ea84850c56ca2c6c23f7ffb77c60793ae289894436068d293d3f";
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
  public ResponseFieldMapper<RegisterDataQuery.Data> responseFieldMapper() {
    // A fresh Mapper per call; each one builds its chain of child mappers once in its field
    // initialisers.
    return new RegisterDataQuery.Data.Mapper();
  }

  @Override
  public RegisterDataQuery.Data wrapData(RegisterDataQuery.Data data) {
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
   * There is nothing to configure, so build simply returns a new query each time it is called.
   */
  public static final class Builder {
    Builder() {
    }

    public RegisterDataQuery build() {
      return new RegisterDataQuery();
    }
  }

  /**
   * Root of the response; its only field is the optional ui object.
   */
  public static class Data implements Operation.Data {
    /**
     * No arguments, optional, and no conditions; index 0 is shared by Mapper.map and marshaller.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("ui", "ui", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Ui ui;

    /**
     * Lazily filled caches for toString and hashCode; every field is final, so a cached value
     * never goes out of date.
     */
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
          // Passes null for an absent ui instead of calling marshaller on it, so an empty result
          // serialises as a null object.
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
        // Null-aware comparison: two Data objects are equal when both ui values are null or when
        // Ui.equals holds.
        return ((this.ui == null) ? (that.ui == null) : this.ui.equals(that.ui));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once, then cached. $hashCode is written before the volatile flag, so a reader
      // that sees the flag also sees the hash. Example: a null ui gives 1 * 1000003 ^ 0 = 1000003.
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
       * Created once per Data.Mapper and reused for every ui object this mapper reads.
       */
      final Ui.Mapper uiFieldMapper = new Ui.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader hands the nested reader, positioned on the ui object, to
        // uiFieldMapper.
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

  /**
   * Holds the response's dropdown object together with the server's type name for ui.
   */
  public static class Ui {
    /**
     * __typename is marked required (false), while dropdown is optional; map and marshaller
     * address both by these indices.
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
      // A response without a type name fails here, during mapping, so equals and hashCode can use
      // __typename without null checks.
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
          // Null guard, as in Data: an absent dropdown is written as a null object.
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
        // __typename is compared directly because the constructor guarantees it is non-null;
        // dropdown needs the null-aware form.
        return this.__typename.equals(that.__typename)
         && ((this.dropdown == null) ? (that.dropdown == null) : this.dropdown.equals(that.dropdown));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field adds one round: multiply by 1000003, with int overflow wrapping, then XOR in
      // the field's hash, with null counting as 0. The result is cached after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (dropdown == null) ? 0 : dropdown.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Ui> {
      /**
       * Created once per Ui.Mapper and reused for every dropdown object it reads.
       */
      final Dropdown.Mapper dropdownFieldMapper = new Dropdown.Mapper();

      @Override
      public Ui map(ResponseReader reader) {
        // Reads happen in table order, index 0 and then index 1, which is the same order
        // marshaller writes them.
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

  /**
   * Groups the three option lists under one object; each list may be null independently of the
   * others.
   */
  public static class Dropdown {
    /**
     * Index 0 is the type name and indices 1 to 3 are the three optional lists. Map and marshaller
     * rely on these exact positions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("uiBusinessSizes", "uiBusinessSizes", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("uiBusinessSegments", "uiBusinessSegments", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("uiIndustryGroups", "uiIndustryGroups", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable List<UiBusinessSize> uiBusinessSizes;

    final @Nullable List<UiBusinessSegment> uiBusinessSegments;

    final @Nullable List<UiIndustryGroup> uiIndustryGroups;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The lists are kept by reference. hashCode and toString cache results built from their
     * contents at first call, so the lists are expected to stay unchanged after construction.
     */
    public Dropdown(@Nonnull String __typename, @Nullable List<UiBusinessSize> uiBusinessSizes, @Nullable List<UiBusinessSegment> uiBusinessSegments, @Nullable List<UiIndustryGroup> uiIndustryGroups) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.uiBusinessSizes = uiBusinessSizes;
      this.uiBusinessSegments = uiBusinessSegments;
      this.uiIndustryGroups = uiIndustryGroups;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<UiBusinessSize> uiBusinessSizes() {
      return this.uiBusinessSizes;
    }

    public @Nullable List<UiBusinessSegment> uiBusinessSegments() {
      return this.uiBusinessSegments;
    }

    public @Nullable List<UiIndustryGroup> uiIndustryGroups() {
      return this.uiIndustryGroups;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each list is written element by element, and every element serialises itself through
          // its own marshaller. The same pattern repeats for segments and industry groups below,
          // at indices 2 and 3.
          writer.writeList($responseFields[1], uiBusinessSizes, new ResponseWriter.ListWriter<UiBusinessSize>() {
            @Override
            public void write(List<UiBusinessSize> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (UiBusinessSize item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeList($responseFields[2], uiBusinessSegments, new ResponseWriter.ListWriter<UiBusinessSegment>() {
            @Override
            public void write(List<UiBusinessSegment> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (UiBusinessSegment item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeList($responseFields[3], uiIndustryGroups, new ResponseWriter.ListWriter<UiIndustryGroup>() {
            @Override
            public void write(List<UiIndustryGroup> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (UiIndustryGroup item : items) {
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
        // Built once; the list parts use List.toString, which in turn calls each element's own
        // cached toString.
        $toString = "Dropdown{"
          + "__typename=" + __typename + ", "
          + "uiBusinessSizes=" + uiBusinessSizes + ", "
          + "uiBusinessSegments=" + uiBusinessSegments + ", "
          + "uiIndustryGroups=" + uiIndustryGroups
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
        // List.equals compares element by element in order, so the same options received in a
        // different order make two Dropdowns unequal.
        return this.__typename.equals(that.__typename)
         && ((this.uiBusinessSizes == null) ? (that.uiBusinessSizes == null) : this.uiBusinessSizes.equals(that.uiBusinessSizes))
         && ((this.uiBusinessSegments == null) ? (that.uiBusinessSegments == null) : this.uiBusinessSegments.equals(that.uiBusinessSegments))
         && ((this.uiIndustryGroups == null) ? (that.uiIndustryGroups == null) : this.uiIndustryGroups.equals(that.uiIndustryGroups));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four rounds of multiply-and-XOR, one per field, with null counting as 0. List.hashCode
      // depends on element order and on each element's cached hashCode.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (uiBusinessSizes == null) ? 0 : uiBusinessSizes.hashCode();
        h *= 1000003;
        h ^= (uiBusinessSegments == null) ? 0 : uiBusinessSegments.hashCode();
        h *= 1000003;
        h ^= (uiIndustryGroups == null) ? 0 : uiIndustryGroups.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Dropdown> {
      /**
       * Three child mappers, created once per Dropdown.Mapper and shared across every element of
       * their respective lists.
       */
      final UiBusinessSize.Mapper uiBusinessSizeFieldMapper = new UiBusinessSize.Mapper();

      final UiBusinessSegment.Mapper uiBusinessSegmentFieldMapper = new UiBusinessSegment.Mapper();

      final UiIndustryGroup.Mapper uiIndustryGroupFieldMapper = new UiIndustryGroup.Mapper();

      @Override
      public Dropdown map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls the ListReader once per list element. Each element is read as an object
        // and turned into a UiBusinessSize by the shared mapper, so the resulting list keeps the
        // server's order.
        final List<UiBusinessSize> uiBusinessSizes = reader.readList($responseFields[1], new ResponseReader.ListReader<UiBusinessSize>() {
          @Override
          public UiBusinessSize read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UiBusinessSize>() {
              @Override
              public UiBusinessSize read(ResponseReader reader) {
                return uiBusinessSizeFieldMapper.map(reader);
              }
            });
          }
        });
        // Same per-element path as the sizes, using index 2 and the segment mapper, which in turn
        // descends into subsegments.
        final List<UiBusinessSegment> uiBusinessSegments = reader.readList($responseFields[2], new ResponseReader.ListReader<UiBusinessSegment>() {
          @Override
          public UiBusinessSegment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UiBusinessSegment>() {
              @Override
              public UiBusinessSegment read(ResponseReader reader) {
                return uiBusinessSegmentFieldMapper.map(reader);
              }
            });
          }
        });
        // Same per-element path, using index 3 and the industry-group mapper, which in turn
        // descends into industries.
        final List<UiIndustryGroup> uiIndustryGroups = reader.readList($responseFields[3], new ResponseReader.ListReader<UiIndustryGroup>() {
          @Override
          public UiIndustryGroup read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<UiIndustryGroup>() {
              @Override
              public UiIndustryGroup read(ResponseReader reader) {
                return uiIndustryGroupFieldMapper.map(reader);
              }
            });
          }
        });
        // A null __typename makes the Dropdown constructor fail here, which stops the whole parse
        // at this level.
        return new Dropdown(__typename, uiBusinessSizes, uiBusinessSegments, uiIndustryGroups);
      }
    }
  }

  /**
   * A business size: its code (OneToFive, FiveToTwenty, TwentyPlus), display name and place in lists.
   */
  public static class UiBusinessSize {
    /**
     * Index 0 is the required type name; code, name and the integer sortOrder are optional strings
     * and ints at indices 1 to 3.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String code;

    final @Nullable String name;

    /**
     * Kept as received; nothing in this class sorts by it, and list order is the order the server
     * sent.
     */
    final @Nullable Integer sortOrder;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; any of the other three values may be null.
     */
    public UiBusinessSize(@Nonnull String __typename, @Nullable String code, @Nullable String name, @Nullable Integer sortOrder) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.code = code;
      this.name = name;
      this.sortOrder = sortOrder;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String code() {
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
          writer.writeString($responseFields[1], code);
          writer.writeString($responseFields[2], name);
          // sortOrder is written as an Integer, so a null value is passed through rather than
          // unboxed.
          writer.writeInt($responseFields[3], sortOrder);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UiBusinessSize{"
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
      if (o instanceof UiBusinessSize) {
        UiBusinessSize that = (UiBusinessSize) o;
        // Null-aware, field-by-field comparison; sortOrder uses Integer.equals, so 3 equals 3 but
        // null never equals 0.
        return this.__typename.equals(that.__typename)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached after the first call. Integer.hashCode is the value itself, so sortOrder 2
      // contributes an XOR with 2 in the last round, while null contributes 0 and gives the same
      // final step as sortOrder 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UiBusinessSize> {
      @Override
      public UiBusinessSize map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String code = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // readInt yields an Integer, so a null sortOrder survives into the object instead of
        // becoming 0.
        final Integer sortOrder = reader.readInt($responseFields[3]);
        return new UiBusinessSize(__typename, code, name, sortOrder);
      }
    }
  }

  /**
   * A business segment with its sub-segments.
   */
  public static class UiBusinessSegment {
    /**
     * Same first four fields as a business size, plus the subsegments list at index 4, which map
     * and marshaller both address by that index.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("subsegments", "subsegments", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String code;

    final @Nullable String name;

    final @Nullable Integer sortOrder;

    /**
     * Kept by reference like the Dropdown lists, so it is expected to stay unchanged once hashCode
     * or toString has cached a value.
     */
    final @Nullable List<Subsegment> subsegments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UiBusinessSegment(@Nonnull String __typename, @Nullable String code, @Nullable String name, @Nullable Integer sortOrder, @Nullable List<Subsegment> subsegments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.code = code;
      this.name = name;
      this.sortOrder = sortOrder;
      this.subsegments = subsegments;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String code() {
      return this.code;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable Integer sortOrder() {
      return this.sortOrder;
    }

    public @Nullable List<Subsegment> subsegments() {
      return this.subsegments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], code);
          writer.writeString($responseFields[2], name);
          writer.writeInt($responseFields[3], sortOrder);
          // Written last so the write order follows the table, index 0 through 4; each Subsegment
          // serialises itself.
          writer.writeList($responseFields[4], subsegments, new ResponseWriter.ListWriter<Subsegment>() {
            @Override
            public void write(List<Subsegment> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Subsegment item : items) {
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
        $toString = "UiBusinessSegment{"
          + "__typename=" + __typename + ", "
          + "code=" + code + ", "
          + "name=" + name + ", "
          + "sortOrder=" + sortOrder + ", "
          + "subsegments=" + subsegments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UiBusinessSegment) {
        UiBusinessSegment that = (UiBusinessSegment) o;
        // The subsegments comparison goes through List.equals into Subsegment.equals, so two
        // segments are equal only if their sub-segment lists match in content and order.
        return this.__typename.equals(that.__typename)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder))
         && ((this.subsegments == null) ? (that.subsegments == null) : this.subsegments.equals(that.subsegments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five rounds of multiply-and-XOR. The subsegments round uses List.hashCode, which combines
      // each Subsegment's own cached hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        h *= 1000003;
        h ^= (subsegments == null) ? 0 : subsegments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UiBusinessSegment> {
      /**
       * One Subsegment.Mapper per segment mapper, reused for every sub-segment of every segment it
       * reads.
       */
      final Subsegment.Mapper subsegmentFieldMapper = new Subsegment.Mapper();

      @Override
      public UiBusinessSegment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String code = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final Integer sortOrder = reader.readInt($responseFields[3]);
        // Reads each sub-segment as an object through the shared mapper, keeping the server's
        // order.
        final List<Subsegment> subsegments = reader.readList($responseFields[4], new ResponseReader.ListReader<Subsegment>() {
          @Override
          public Subsegment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Subsegment>() {
              @Override
              public Subsegment read(ResponseReader reader) {
                return subsegmentFieldMapper.map(reader);
              }
            });
          }
        });
        return new UiBusinessSegment(__typename, code, name, sortOrder, subsegments);
      }
    }
  }

  /**
   * Same four fields and rules as UiBusinessSize but a separate type, so a change to one does not
   * reach the other.
   */
  public static class Subsegment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String code;

    final @Nullable String name;

    final @Nullable Integer sortOrder;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Subsegment(@Nonnull String __typename, @Nullable String code, @Nullable String name, @Nullable Integer sortOrder) {
      // A sub-segment without a type name fails during mapping, which also aborts the enclosing
      // segment's mapping.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.code = code;
      this.name = name;
      this.sortOrder = sortOrder;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String code() {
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
          writer.writeString($responseFields[1], code);
          writer.writeString($responseFields[2], name);
          // Writes follow table order, indices 0 to 3, matching the reads in Mapper.map.
          writer.writeInt($responseFields[3], sortOrder);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Subsegment{"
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
      if (o instanceof Subsegment) {
        Subsegment that = (Subsegment) o;
        // Null-aware, field-by-field comparison, used by UiBusinessSegment.equals through
        // List.equals.
        return this.__typename.equals(that.__typename)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four rounds of multiply-and-XOR with null counting as 0; the cached result feeds the
      // enclosing segment's List.hashCode.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Subsegment> {
      @Override
      public Subsegment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String code = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // readInt keeps a missing sortOrder as null rather than 0.
        final Integer sortOrder = reader.readInt($responseFields[3]);
        return new Subsegment(__typename, code, name, sortOrder);
      }
    }
  }

  /**
   * A group of industries (trades, services) with the industries in it.
   */
  public static class UiIndustryGroup {
    /**
     * Unlike sizes and segments, a group has no name or sortOrder: only a type name, an optional
     * code and the optional industries list at index 2.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("industries", "industries", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String code;

    final @Nullable List<Industry> industries;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UiIndustryGroup(@Nonnull String __typename, @Nullable String code, @Nullable List<Industry> industries) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.code = code;
      // The industries list is kept by reference and is expected to stay unchanged once cached
      // values exist.
      this.industries = industries;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String code() {
      return this.code;
    }

    public @Nullable List<Industry> industries() {
      return this.industries;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], code);
          // Each Industry serialises itself through its own marshaller; the write order matches
          // the table, indices 0 to 2.
          writer.writeList($responseFields[2], industries, new ResponseWriter.ListWriter<Industry>() {
            @Override
            public void write(List<Industry> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Industry item : items) {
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
        $toString = "UiIndustryGroup{"
          + "__typename=" + __typename + ", "
          + "code=" + code + ", "
          + "industries=" + industries
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UiIndustryGroup) {
        UiIndustryGroup that = (UiIndustryGroup) o;
        // Industries are compared with List.equals, so both their content and their order must
        // match.
        return this.__typename.equals(that.__typename)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.industries == null) ? (that.industries == null) : this.industries.equals(that.industries));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three rounds of multiply-and-XOR. Example: with code and industries both null, the result
      // is ((1000003 ^ t) * 1000003) * 1000003, where t is the type name's hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (industries == null) ? 0 : industries.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UiIndustryGroup> {
      /**
       * One Industry.Mapper per group mapper, reused for every industry in every group it reads.
       */
      final Industry.Mapper industryFieldMapper = new Industry.Mapper();

      @Override
      public UiIndustryGroup map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String code = reader.readString($responseFields[1]);
        // readList calls back once per industry, reading each as an object through the shared
        // mapper and keeping the server's order.
        final List<Industry> industries = reader.readList($responseFields[2], new ResponseReader.ListReader<Industry>() {
          @Override
          public Industry read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Industry>() {
              @Override
              public Industry read(ResponseReader reader) {
                return industryFieldMapper.map(reader);
              }
            });
          }
        });
        return new UiIndustryGroup(__typename, code, industries);
      }
    }
  }

  /**
   * One entry of an industry group: a display name and a separate value string, both optional and
   * both read as plain strings.
   */
  public static class Industry {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String name;

    final @Nullable String value;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; name and value may each be null.
     */
    public Industry(@Nonnull String __typename, @Nullable String name, @Nullable String value) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.value = value;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String value() {
      return this.value;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          // Writes follow table order, indices 0 to 2, matching the reads in Mapper.map.
          writer.writeString($responseFields[2], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Industry{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "value=" + value
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Industry) {
        Industry that = (Industry) o;
        // Null-aware comparison of name and value, used by UiIndustryGroup.equals through
        // List.equals.
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.value == null) ? (that.value == null) : this.value.equals(that.value));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three rounds of multiply-and-XOR. Example: with name and value null, h becomes ((1000003 ^
      // t) * 1000003) * 1000003, with int overflow wrapping, where t is the type name's hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Industry> {
      @Override
      public Industry map(ResponseReader reader) {
        // Reads indices 0 to 2 in table order; a null type name makes the constructor below fail.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String value = reader.readString($responseFields[2]);
        return new Industry(__typename, name, value);
      }
    }
  }
}
