/*
 * Requests one page of the stores connection, up to first stores after the cursor after. It maps
 * the response into immutable nested value classes down to each store's banner, location, phone
 * numbers, weekly schedule and repeating overrides, plus the page's pageInfo. The query holds only
 * its Variables; the client sends queryDocument and variables, then parses the response with the
 * mapper from responseFieldMapper. Parsing descends through Data, Stores, Edge per list item,
 * Node, then Banner, PhoneNumbers, OperatingHours, Schedule per item, Overrides and Repeating per
 * item, with PageInfo read after the edges. Each marshaller writes its class's $responseFields
 * table back in the same order.
 */
package com.zenmetix;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.zenmetix.type.BannerCode;
import com.zenmetix.type.CustomType;
import com.zenmetix.type.ScheduleStatus;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One page of the stores connection: at most "first" stores after the cursor "after", with
 * pageInfo telling whether another page follows. The store fields keep the names and order of
 * StoreListQuery's selection, limited to the ones the app stores.
 */
public final class GetAllStoresQuery implements Query<GetAllStoresQuery.Data, GetAllStoresQuery.Data, GetAllStoresQuery.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "query GetAllStores($first: Int!, $after: String) {\n"
      + "  stores(first: $first, after: $after) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        id\n"
      + "        banner {\n"
      + "          __typename\n"
      + "          code\n"
      + "        }\n"
      + "        active\n"
      + "        name\n"
      + "        municipality\n"
      + "        address\n"
      + "        country\n"
      + "        postalCode\n"
      + "        region\n"
      + "        latitude\n"
      + "        longitude\n"
      + "        phoneNumbers {\n"
      + "          __typename\n"
      + "          commercial\n"
      + "          main\n"
      + "          stephensons\n"
      + "        }\n"
      + "        operatingHours {\n"
      + "          __typename\n"
      + "          schedule {\n"
      + "            __typename\n"
      + "            isoWeekday\n"
      + "            startTime\n"
      + "            endTime\n"
      + "          }\n"
      + "          overrides {\n"
      + "            __typename\n"
      + "            repeating {\n"
      + "              __typename\n"
      + "              startDate\n"
      + "              endDate\n"
      + "              startTime\n"
      + "              endTime\n"
      + "              status\n"
      + "              key\n"
      + "            }\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "    pageInfo {\n"
      + "      __typename\n"
      + "      hasNextPage\n"
      + "      endCursor\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Returned by queryDocument and hashed for operationId. The query has no fragments, so the
   * definition is used as is.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A shared name object whose string equals the name after the query keyword in
   * OPERATION_DEFINITION, so the two change together.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetAllStores";
    }
  };

  /**
   * Set once in the constructor. The query has no other state, so one instance sends the same page
   * request every time it is executed.
   */
  private final GetAllStoresQuery.Variables variables;

  /**
   * first is a primitive and needs no null check, but after must be an Input wrapper and never
   * null itself. Input.absent() leaves the variable out, while a wrapped value, whether a cursor
   * or null, sends it.
   */
  public GetAllStoresQuery(int first, @Nonnull Input<String> after) {
    Utils.checkNotNull(after, "after == null");
    variables = new GetAllStoresQuery.Variables(first, after);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "543b4cebaaf137d0ad8863ff320de6937a1ab8b00c9e0aed7baf8562af6ab52a";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetAllStoresQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper. Its field initializers build the whole chain of child mappers,
   * down to PageInfo.Mapper and Repeating.Mapper, anew for each call.
   */
  @Override
  public ResponseFieldMapper<GetAllStoresQuery.Data> responseFieldMapper() {
    return new GetAllStoresQuery.Data.Mapper();
  }

  /**
   * Data is both the parsed and the wrapped type, so the parsed page is returned unchanged.
   */
  @Override
  public GetAllStoresQuery.Data wrapData(GetAllStoresQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starts a builder with first at 0 and after absent.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unlike BusinessMembersInfoQuery's builder, this one's build checks nothing. first keeps its
   * int default of 0 when first() is never called, and after stays absent until after() is called,
   * so builder().build() asks for a first page of size 0.
   */
  public static final class Builder {
    private int first;

    /**
     * Input.absent() leaves defined false, so an unset cursor is left out of both valueMap and the
     * marshalled variables rather than sent as null.
     */
    private Input<String> after = Input.absent();

    Builder() {
    }

    /**
     * Stored as given, with no range check; a negative or zero count passes through unchanged. A
     * later call replaces the earlier value.
     */
    public Builder first(int first) {
      this.first = first;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined whatever it is, so a cursor string is sent as
     * after. A later call replaces any earlier cursor.
     */
    public Builder after(@Nullable String after) {
      this.after = Input.fromNullable(after);
      return this;
    }

    /**
     * Hands first and after to the public constructor. Its only check, after != null, always
     * passes here, because the field starts as Input.absent() and after() stores the Input
     * returned by fromNullable.
     */
    public GetAllStoresQuery build() {
      return new GetAllStoresQuery(first, after);
    }
  }

  /**
   * Holds the page request variables in two views kept in step: the fields, which marshaller
   * writes, and valueMap, which valueMap() exposes. Both decide whether to include after from the
   * same defined flag, so the two views never disagree about which keys exist.
   */
  public static final class Variables extends Operation.Variables {
    private final int first;

    private final @Nonnull Input<String> after;

    /**
     * Transient, so Java serialization leaves it out. A LinkedHashMap keeps "first" ahead of
     * "after", the order they were put in.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so outside this package Variables come only from the query constructor,
     * which has checked after for null.
     */
    Variables(int first, @Nonnull Input<String> after) {
      this.first = first;
      this.after = after;
      // Always present, since first is a primitive. It is autoboxed to Integer for the map, so
      // first = 20 gives {first=20} before the after check.
      this.valueMap.put("first", first);
      // after(null) still defines the variable, so the first page sends "after": null.
      if (after.defined) {
        this.valueMap.put("after", after.value);
      }
    }

    public int first() {
      return first;
    }

    public @Nonnull Input<String> after() {
      return after;
    }

    /**
     * Returns a read-only view on every call, so callers can't add or drop variables. With after
     * absent and first 20, it holds only first=20.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same keys as valueMap: first always, as an Int, and after only when it is
     * defined.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("first", first);
          if (after.defined) {
            // after.value may be null here when the Input was made from null; writeString then
            // receives that null.
            writer.writeString("after", after.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The only root field is stores. Its first and after arguments both point at the query
     * variables of the same names rather than at literal values, and the true flag makes the field
     * optional, so a null stores is accepted. Because the map is built with both keys, the after
     * argument is listed even when the variable itself is absent.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("stores", "stores", new UnmodifiableMapBuilder<String, Object>(2)
        .put("first", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "first")
        .build())
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response holds null for stores. A non-null Stores always has a pageInfo,
     * because its constructor rejects a null one.
     */
    final @Nullable Stores stores;

    /**
     * Caches for toString and hashCode, filled on first use and never recomputed. volatile
     * publishes a filled value to other threads.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set only after $hashCode is written, so a thread that reads true also sees the stored hash.
     * Zero alone could not mark an empty cache, since zero is a valid hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Stores stores) {
      this.stores = stores;
    }

    public @Nullable Stores stores() {
      return this.stores;
    }

    /**
     * Writes stores through its own marshaller, or a null object when stores is null, using the
     * table entry the Mapper reads.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], stores != null ? stores.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once from stores.toString(), which itself caches, and reused afterwards; the
        // string nests every edge and store on the page.
        $toString = "Data{"
          + "stores=" + stores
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
        // Equal when both stores are null, or when the two Stores are equal down to every edge,
        // node and pageInfo.
        return ((this.stores == null) ? (that.stores == null) : this.stores.equals(that.stores));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null stores the hash is 1 * 1000003 ^ 0 = 1000003. Otherwise the Stores hash is
      // XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (stores == null) ? 0 : stores.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Stores.Mapper storesFieldMapper = new Stores.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Parses the stores object with storesFieldMapper, which sees only that sub-object's
        // fields.
        final Stores stores = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Stores>() {
          @Override
          public Stores read(ResponseReader reader) {
            return storesFieldMapper.map(reader);
          }
        });
        // A page whose stores is null still maps to a Data, just with no stores inside.
        return new Data(stores);
      }
    }
  }

  /**
   * One page of the connection: a required __typename, a nullable list of edges and a required
   * pageInfo.
   */
  public static class Stores {
    /**
     * Index 0 is __typename, 1 is edges and 2 is pageInfo, addressed by position in both the
     * marshaller and the Mapper. pageInfo is marked not optional (false), unlike edges.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable List<Edge> edges;

    /**
     * Never null once constructed, so hasNextPage and endCursor can be read without a null check
     * on pageInfo.
     */
    final @Nonnull PageInfo pageInfo;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Checks both required fields. A missing pageInfo throws with the message "pageInfo == null",
     * so no Stores exists without one, while a null edges list is stored as given.
     */
    public Stores(@Nonnull String __typename, @Nullable List<Edge> edges,
        @Nonnull PageInfo pageInfo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.edges = edges;
      this.pageInfo = Utils.checkNotNull(pageInfo, "pageInfo == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Edge> edges() {
      return this.edges;
    }

    public @Nonnull PageInfo pageInfo() {
      return this.pageInfo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes each edge as a nested object in list order through the edge's own marshaller.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter<Edge>() {
            @Override
            public void write(List<Edge> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Edge item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          // No null check is needed, since the constructor guarantees pageInfo. It is written
          // after the edges, matching table index 2.
          writer.writeObject($responseFields[2], pageInfo.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stores{"
          + "__typename=" + __typename + ", "
          + "edges=" + edges + ", "
          + "pageInfo=" + pageInfo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Stores) {
        Stores that = (Stores) o;
        // Edges compare with List.equals, so order matters: the same stores in another order make
        // two pages unequal. pageInfo is compared directly because it can't be null.
        return this.__typename.equals(that.__typename)
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges))
         && this.pageInfo.equals(that.pageInfo);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three rounds of multiply-by-1000003 and XOR over __typename, edges and pageInfo, in table
      // order. A null edges list adds 0, while pageInfo always contributes.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        h *= 1000003;
        h ^= pageInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper for edges and one for pageInfo, created with this mapper and reused for
     * every page it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Stores> {
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      @Override
      public Stores map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Called once per element of the edges array. Each element is read as an object and mapped
        // by the shared edgeFieldMapper, keeping the response's order, which equals and hashCode
        // then depend on.
        final List<Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgeFieldMapper.map(reader);
              }
            });
          }
        });
        // pageInfo is read after edges, as index 2. The mapped value reaches the constructor,
        // which rejects a null one, so a page missing pageInfo fails here instead of producing a
        // Stores.
        final PageInfo pageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        // Arguments follow the constructor order of __typename, edges and pageInfo.
        return new Stores(__typename, edges, pageInfo);
      }
    }
  }

  /**
   * One edge of the stores connection: its __typename and a nullable store node.
   */
  public static class Edge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Null when the edge carries no node, so readers of a page check each edge before using its
     * store.
     */
    final @Nullable Node node;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Edge(@Nonnull String __typename, @Nullable Node node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.node = node;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], node != null ? node.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "__typename=" + __typename + ", "
          + "node=" + node
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        return this.__typename.equals(that.__typename)
         && ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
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
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Parses the nested node with nodeFieldMapper, which in turn builds the banner, phone
        // numbers and operating hours.
        final Node node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });
        // Both values go straight to the constructor, which checks only __typename.
        return new Edge(__typename, node);
      }
    }
  }

  /**
   * One store; id is required, everything else may be null.
   */
  public static class Node {
    /**
     * Fourteen entries. Indices 1, 10 and 11 are custom scalars (ID, DECIMAL and DECIMAL), cast to
     * ResponseField.CustomTypeField wherever they are read or written, and indices 2, 12 and 13
     * are nested objects with their own mappers. The rest are plain strings, apart from the
     * boolean at index 3.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("banner", "banner", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("active", "active", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("municipality", "municipality", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("country", "country", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("postalCode", "postalCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("region", "region", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("latitude", "latitude", null, true, CustomType.DECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("longitude", "longitude", null, true, CustomType.DECIMAL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("phoneNumbers", "phoneNumbers", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("operatingHours", "operatingHours", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Required, and checked in the constructor, so every mapped store has an id to key on.
     */
    final @Nonnull String id;

    final @Nullable Banner banner;

    /**
     * A boxed Boolean, so a store can be active, inactive, or unknown when the response gives
     * null.
     */
    final @Nullable Boolean active;

    final @Nullable String name;

    final @Nullable String municipality;

    final @Nullable String address;

    final @Nullable String country;

    final @Nullable String postalCode;

    final @Nullable String region;

    /**
     * Held as Object because this class fixes no Java type for the DECIMAL scalar. Equality and
     * hashing go through that object's own equals and hashCode, and longitude works the same way.
     */
    final @Nullable Object latitude;

    final @Nullable Object longitude;

    /**
     * Both nested objects are nullable, and each carries its own __typename, which is required
     * once the object is present.
     */
    final @Nullable PhoneNumbers phoneNumbers;

    final @Nullable OperatingHours operatingHours;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are checked. The twelve other values, null included, are stored as
     * passed.
     */
    public Node(@Nonnull String __typename, @Nonnull String id, @Nullable Banner banner,
        @Nullable Boolean active, @Nullable String name, @Nullable String municipality,
        @Nullable String address, @Nullable String country, @Nullable String postalCode,
        @Nullable String region, @Nullable Object latitude, @Nullable Object longitude,
        @Nullable PhoneNumbers phoneNumbers, @Nullable OperatingHours operatingHours) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.banner = banner;
      this.active = active;
      this.name = name;
      this.municipality = municipality;
      this.address = address;
      this.country = country;
      this.postalCode = postalCode;
      this.region = region;
      this.latitude = latitude;
      this.longitude = longitude;
      this.phoneNumbers = phoneNumbers;
      this.operatingHours = operatingHours;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable Banner banner() {
      return this.banner;
    }

    public @Nullable Boolean active() {
      return this.active;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String municipality() {
      return this.municipality;
    }

    public @Nullable String address() {
      return this.address;
    }

    public @Nullable String country() {
      return this.country;
    }

    public @Nullable String postalCode() {
      return this.postalCode;
    }

    public @Nullable String region() {
      return this.region;
    }

    public @Nullable Object latitude() {
      return this.latitude;
    }

    public @Nullable Object longitude() {
      return this.longitude;
    }

    public @Nullable PhoneNumbers phoneNumbers() {
      return this.phoneNumbers;
    }

    public @Nullable OperatingHours operatingHours() {
      return this.operatingHours;
    }

    /**
     * Writes all fourteen fields in table order. Nested objects go through their own marshallers,
     * or as a null object when absent.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // This cast and those for latitude and longitude hold because those entries were built
          // with forCustomType. A plain entry at any of those positions would throw
          // ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeObject($responseFields[2], banner != null ? banner.marshaller() : null);
          writer.writeBoolean($responseFields[3], active);
          writer.writeString($responseFields[4], name);
          writer.writeString($responseFields[5], municipality);
          writer.writeString($responseFields[6], address);
          writer.writeString($responseFields[7], country);
          writer.writeString($responseFields[8], postalCode);
          writer.writeString($responseFields[9], region);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], latitude);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], longitude);
          writer.writeObject($responseFields[12], phoneNumbers != null ? phoneNumbers.marshaller() : null);
          writer.writeObject($responseFields[13], operatingHours != null ? operatingHours.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and cached. It nests the banner, phone numbers and the full operating hours,
        // so one store's string can be long.
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "banner=" + banner + ", "
          + "active=" + active + ", "
          + "name=" + name + ", "
          + "municipality=" + municipality + ", "
          + "address=" + address + ", "
          + "country=" + country + ", "
          + "postalCode=" + postalCode + ", "
          + "region=" + region + ", "
          + "latitude=" + latitude + ", "
          + "longitude=" + longitude + ", "
          + "phoneNumbers=" + phoneNumbers + ", "
          + "operatingHours=" + operatingHours
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
        // All fourteen fields must match. Each is compared null-safely except __typename and id,
        // which the constructor guarantees.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.banner == null) ? (that.banner == null) : this.banner.equals(that.banner))
         && ((this.active == null) ? (that.active == null) : this.active.equals(that.active))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.municipality == null) ? (that.municipality == null) : this.municipality.equals(that.municipality))
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address))
         && ((this.country == null) ? (that.country == null) : this.country.equals(that.country))
         && ((this.postalCode == null) ? (that.postalCode == null) : this.postalCode.equals(that.postalCode))
         && ((this.region == null) ? (that.region == null) : this.region.equals(that.region))
         && ((this.latitude == null) ? (that.latitude == null) : this.latitude.equals(that.latitude))
         && ((this.longitude == null) ? (that.longitude == null) : this.longitude.equals(that.longitude))
         && ((this.phoneNumbers == null) ? (that.phoneNumbers == null) : this.phoneNumbers.equals(that.phoneNumbers))
         && ((this.operatingHours == null) ? (that.operatingHours == null) : this.operatingHours.equals(that.operatingHours));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Fourteen multiply-and-XOR rounds, one per field in table order, with each null field
      // adding 0. The result is cached after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (banner == null) ? 0 : banner.hashCode();
        h *= 1000003;
        h ^= (active == null) ? 0 : active.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (municipality == null) ? 0 : municipality.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        h *= 1000003;
        h ^= (postalCode == null) ? 0 : postalCode.hashCode();
        h *= 1000003;
        h ^= (region == null) ? 0 : region.hashCode();
        h *= 1000003;
        h ^= (latitude == null) ? 0 : latitude.hashCode();
        h *= 1000003;
        h ^= (longitude == null) ? 0 : longitude.hashCode();
        h *= 1000003;
        h ^= (phoneNumbers == null) ? 0 : phoneNumbers.hashCode();
        h *= 1000003;
        h ^= (operatingHours == null) ? 0 : operatingHours.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Three child mappers, one per nested object type, reused for every store this mapper maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Node> {
      final Banner.Mapper bannerFieldMapper = new Banner.Mapper();

      final PhoneNumbers.Mapper phoneNumbersFieldMapper = new PhoneNumbers.Mapper();

      final OperatingHours.Mapper operatingHoursFieldMapper = new OperatingHours.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType is generic, so this assignment casts. The ID scalar must read as a
        // String, or this line throws ClassCastException.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Banner banner = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Banner>() {
          @Override
          public Banner read(ResponseReader reader) {
            return bannerFieldMapper.map(reader);
          }
        });
        final Boolean active = reader.readBoolean($responseFields[3]);
        final String name = reader.readString($responseFields[4]);
        final String municipality = reader.readString($responseFields[5]);
        final String address = reader.readString($responseFields[6]);
        final String country = reader.readString($responseFields[7]);
        final String postalCode = reader.readString($responseFields[8]);
        final String region = reader.readString($responseFields[9]);
        // Latitude and longitude are kept as whatever object the DECIMAL scalar reads as, with no
        // conversion here.
        final Object latitude = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final Object longitude = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
        final PhoneNumbers phoneNumbers = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<PhoneNumbers>() {
          @Override
          public PhoneNumbers read(ResponseReader reader) {
            return phoneNumbersFieldMapper.map(reader);
          }
        });
        final OperatingHours operatingHours = reader.readObject($responseFields[13], new ResponseReader.ObjectReader<OperatingHours>() {
          @Override
          public OperatingHours read(ResponseReader reader) {
            return operatingHoursFieldMapper.map(reader);
          }
        });
        // Arguments follow the constructor's parameter order, which matches the table. Several are
        // Strings, so a swap here would compile and silently mix fields.
        return new Node(__typename, id, banner, active, name, municipality, address, country, postalCode, region, latitude, longitude, phoneNumbers, operatingHours);
      }
    }
  }

  /**
   * The store's banner: a required __typename and a nullable BannerCode, carried in the response
   * as the constant's name.
   */
  public static class Banner {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Null only when the response string was null. Any other string becomes whatever
     * BannerCode.safeValueOf returns for it.
     */
    final @Nullable BannerCode code;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Banner(@Nonnull String __typename, @Nullable BannerCode code) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.code = code;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable BannerCode code() {
      return this.code;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes the constant's name, which is the string form the Mapper turns back into a
          // BannerCode.
          writer.writeString($responseFields[1], code != null ? code.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Banner{"
          + "__typename=" + __typename + ", "
          + "code=" + code
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Banner) {
        Banner that = (Banner) o;
        return this.__typename.equals(that.__typename)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code));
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Banner> {
      @Override
      public Banner map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String codeStr = reader.readString($responseFields[1]);
        // A null code string stays null. Any other string goes through BannerCode.safeValueOf, not
        // valueOf as Repeating's status does.
        final BannerCode code = codeStr != null ? BannerCode.safeValueOf(codeStr) : null;
        // __typename is checked in the constructor, so a banner without one fails here even when
        // code is valid.
        return new Banner(__typename, code);
      }
    }
  }

  /**
   * The store's three phone numbers, each a nullable string, plus the required __typename.
   */
  public static class PhoneNumbers {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("commercial", "commercial", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("main", "main", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("stephensons", "stephensons", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String commercial;

    final @Nullable String main;

    final @Nullable String stephensons;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public PhoneNumbers(@Nonnull String __typename, @Nullable String commercial,
        @Nullable String main, @Nullable String stephensons) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.commercial = commercial;
      this.main = main;
      this.stephensons = stephensons;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String commercial() {
      return this.commercial;
    }

    public @Nullable String main() {
      return this.main;
    }

    public @Nullable String stephensons() {
      return this.stephensons;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], commercial);
          writer.writeString($responseFields[2], main);
          writer.writeString($responseFields[3], stephensons);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PhoneNumbers{"
          + "__typename=" + __typename + ", "
          + "commercial=" + commercial + ", "
          + "main=" + main + ", "
          + "stephensons=" + stephensons
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PhoneNumbers) {
        PhoneNumbers that = (PhoneNumbers) o;
        return this.__typename.equals(that.__typename)
         && ((this.commercial == null) ? (that.commercial == null) : this.commercial.equals(that.commercial))
         && ((this.main == null) ? (that.main == null) : this.main.equals(that.main))
         && ((this.stephensons == null) ? (that.stephensons == null) : this.stephensons.equals(that.stephensons));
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
        h ^= (commercial == null) ? 0 : commercial.hashCode();
        h *= 1000003;
        h ^= (main == null) ? 0 : main.hashCode();
        h *= 1000003;
        h ^= (stephensons == null) ? 0 : stephensons.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PhoneNumbers> {
      @Override
      public PhoneNumbers map(ResponseReader reader) {
        // Reads the four strings in table order. No child mapper is needed, since every field is a
        // scalar.
        final String __typename = reader.readString($responseFields[0]);
        final String commercial = reader.readString($responseFields[1]);
        final String main = reader.readString($responseFields[2]);
        final String stephensons = reader.readString($responseFields[3]);
        return new PhoneNumbers(__typename, commercial, main, stephensons);
      }
    }
  }

  /**
   * A store's hours: a nullable weekly schedule list and a nullable overrides object that holds
   * the repeating date-range overrides.
   */
  public static class OperatingHours {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("schedule", "schedule", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("overrides", "overrides", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Each element is one Schedule entry, kept in response order. Nothing here sorts the entries
     * or merges entries for the same weekday.
     */
    final @Nullable List<Schedule> schedule;

    final @Nullable Overrides overrides;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public OperatingHours(@Nonnull String __typename, @Nullable List<Schedule> schedule,
        @Nullable Overrides overrides) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.schedule = schedule;
      this.overrides = overrides;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Schedule> schedule() {
      return this.schedule;
    }

    public @Nullable Overrides overrides() {
      return this.overrides;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes each schedule entry as a nested object in list order.
          writer.writeList($responseFields[1], schedule, new ResponseWriter.ListWriter<Schedule>() {
            @Override
            public void write(List<Schedule> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Schedule item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          // overrides is written after the schedule, at index 2, or as a null object when absent.
          writer.writeObject($responseFields[2], overrides != null ? overrides.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OperatingHours{"
          + "__typename=" + __typename + ", "
          + "schedule=" + schedule + ", "
          + "overrides=" + overrides
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OperatingHours) {
        OperatingHours that = (OperatingHours) o;
        // The schedule list compares with List.equals, so the same entries in another order are
        // unequal.
        return this.__typename.equals(that.__typename)
         && ((this.schedule == null) ? (that.schedule == null) : this.schedule.equals(that.schedule))
         && ((this.overrides == null) ? (that.overrides == null) : this.overrides.equals(that.overrides));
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
        h ^= (schedule == null) ? 0 : schedule.hashCode();
        h *= 1000003;
        h ^= (overrides == null) ? 0 : overrides.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OperatingHours> {
      final Schedule.Mapper scheduleFieldMapper = new Schedule.Mapper();

      final Overrides.Mapper overridesFieldMapper = new Overrides.Mapper();

      @Override
      public OperatingHours map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Called once per schedule element, each mapped by the shared scheduleFieldMapper in
        // response order.
        final List<Schedule> schedule = reader.readList($responseFields[1], new ResponseReader.ListReader<Schedule>() {
          @Override
          public Schedule read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Schedule>() {
              @Override
              public Schedule read(ResponseReader reader) {
                return scheduleFieldMapper.map(reader);
              }
            });
          }
        });
        // Parses overrides after the schedule list, as index 2, through overridesFieldMapper.
        final Overrides overrides = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Overrides>() {
          @Override
          public Overrides read(ResponseReader reader) {
            return overridesFieldMapper.map(reader);
          }
        });
        // Either part may be null, so a store can have a schedule without overrides or the
        // reverse.
        return new OperatingHours(__typename, schedule, overrides);
      }
    }
  }

  /**
   * One entry of the weekly schedule: a nullable isoWeekday and nullable start and end times.
   * Nothing here checks the weekday's range or that the start comes before the end.
   */
  public static class Schedule {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("isoWeekday", "isoWeekday", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("startTime", "startTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("endTime", "endTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Integer isoWeekday;

    /**
     * The TIME custom scalar is kept as Object, so comparisons use that object's equals; endTime
     * works the same way.
     */
    final @Nullable Object startTime;

    final @Nullable Object endTime;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Schedule(@Nonnull String __typename, @Nullable Integer isoWeekday,
        @Nullable Object startTime, @Nullable Object endTime) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.isoWeekday = isoWeekday;
      this.startTime = startTime;
      this.endTime = endTime;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer isoWeekday() {
      return this.isoWeekday;
    }

    public @Nullable Object startTime() {
      return this.startTime;
    }

    public @Nullable Object endTime() {
      return this.endTime;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // isoWeekday goes out through writeInt and the two times through writeCustom with the
          // TIME entries, matching the reads in the Mapper.
          writer.writeInt($responseFields[1], isoWeekday);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], startTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], endTime);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Schedule{"
          + "__typename=" + __typename + ", "
          + "isoWeekday=" + isoWeekday + ", "
          + "startTime=" + startTime + ", "
          + "endTime=" + endTime
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Schedule) {
        Schedule that = (Schedule) o;
        return this.__typename.equals(that.__typename)
         && ((this.isoWeekday == null) ? (that.isoWeekday == null) : this.isoWeekday.equals(that.isoWeekday))
         && ((this.startTime == null) ? (that.startTime == null) : this.startTime.equals(that.startTime))
         && ((this.endTime == null) ? (that.endTime == null) : this.endTime.equals(that.endTime));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Four rounds over __typename, isoWeekday, startTime and endTime. With all three nullable
        // fields null and t the __typename hash, h = (1000003 ^ t) * 1000003 * 1000003 * 1000003,
        // wrapping in int.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (isoWeekday == null) ? 0 : isoWeekday.hashCode();
        h *= 1000003;
        h ^= (startTime == null) ? 0 : startTime.hashCode();
        h *= 1000003;
        h ^= (endTime == null) ? 0 : endTime.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Schedule> {
      @Override
      public Schedule map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer isoWeekday = reader.readInt($responseFields[1]);
        // Both times are read with readCustomType against the TIME entries and stored as Object
        // without conversion.
        final Object startTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Object endTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new Schedule(__typename, isoWeekday, startTime, endTime);
      }
    }
  }

  /**
   * Wraps the nullable list of repeating overrides, together with the required __typename.
   */
  public static class Overrides {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("repeating", "repeating", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Each element is one date-range override, kept in response order. Nothing here checks whether
     * ranges overlap.
     */
    final @Nullable List<Repeating> repeating;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Overrides(@Nonnull String __typename, @Nullable List<Repeating> repeating) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.repeating = repeating;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Repeating> repeating() {
      return this.repeating;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes each Repeating as a nested object in list order.
          writer.writeList($responseFields[1], repeating, new ResponseWriter.ListWriter<Repeating>() {
            @Override
            public void write(List<Repeating> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Repeating item : items) {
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
        $toString = "Overrides{"
          + "__typename=" + __typename + ", "
          + "repeating=" + repeating
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Overrides) {
        Overrides that = (Overrides) o;
        return this.__typename.equals(that.__typename)
         && ((this.repeating == null) ? (that.repeating == null) : this.repeating.equals(that.repeating));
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
        h ^= (repeating == null) ? 0 : repeating.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Overrides> {
      final Repeating.Mapper repeatingFieldMapper = new Repeating.Mapper();

      @Override
      public Overrides map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Maps each element of the repeating array with the shared repeatingFieldMapper, keeping
        // response order.
        final List<Repeating> repeating = reader.readList($responseFields[1], new ResponseReader.ListReader<Repeating>() {
          @Override
          public Repeating read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Repeating>() {
              @Override
              public Repeating read(ResponseReader reader) {
                return repeatingFieldMapper.map(reader);
              }
            });
          }
        });
        // A null repeating list is stored as given; only __typename is checked.
        return new Overrides(__typename, repeating);
      }
    }
  }

  /**
   * An override of the hours from startDate to endDate. status goes through
   * ScheduleStatus.valueOf, so it must be OPEN or CLOSED.
   */
  public static class Repeating {
    /**
     * Seven entries: indices 1 and 2 are DATE scalars, 3 and 4 are TIME scalars, 5 is the status
     * carried as a plain string, and 6 is the key string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("endDate", "endDate", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("startTime", "startTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("endTime", "endTime", null, true, CustomType.TIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * The DATE scalar is kept as Object, as endDate is, so comparisons and hashing use that
     * object's own methods.
     */
    final @Nullable Object startDate;

    final @Nullable Object endDate;

    final @Nullable Object startTime;

    final @Nullable Object endTime;

    /**
     * Held as the ScheduleStatus enum even though the response field is a plain string; the Mapper
     * and the marshaller convert between the two.
     */
    final @Nullable ScheduleStatus status;

    /**
     * A free-form string stored as read. Nothing here requires it to be unique among a store's
     * overrides.
     */
    final @Nullable String key;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. Dates, times, status and key are stored as passed, with no check
     * that startDate comes before endDate.
     */
    public Repeating(@Nonnull String __typename, @Nullable Object startDate,
        @Nullable Object endDate, @Nullable Object startTime, @Nullable Object endTime,
        @Nullable ScheduleStatus status, @Nullable String key) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.startDate = startDate;
      this.endDate = endDate;
      this.startTime = startTime;
      this.endTime = endTime;
      this.status = status;
      this.key = key;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Object startDate() {
      return this.startDate;
    }

    public @Nullable Object endDate() {
      return this.endDate;
    }

    public @Nullable Object startTime() {
      return this.startTime;
    }

    public @Nullable Object endTime() {
      return this.endTime;
    }

    public @Nullable ScheduleStatus status() {
      return this.status;
    }

    public @Nullable String key() {
      return this.key;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], startDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], endDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], startTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], endTime);
          // Writes status.name(), the same string that valueOf in the Mapper turns back into the
          // constant, so the status maps back to the same enum value.
          writer.writeString($responseFields[5], status != null ? status.name() : null);
          writer.writeString($responseFields[6], key);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Repeating{"
          + "__typename=" + __typename + ", "
          + "startDate=" + startDate + ", "
          + "endDate=" + endDate + ", "
          + "startTime=" + startTime + ", "
          + "endTime=" + endTime + ", "
          + "status=" + status + ", "
          + "key=" + key
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Repeating) {
        Repeating that = (Repeating) o;
        // Compares all seven fields. status is an enum, so its equals comes down to comparing
        // constants.
        return this.__typename.equals(that.__typename)
         && ((this.startDate == null) ? (that.startDate == null) : this.startDate.equals(that.startDate))
         && ((this.endDate == null) ? (that.endDate == null) : this.endDate.equals(that.endDate))
         && ((this.startTime == null) ? (that.startTime == null) : this.startTime.equals(that.startTime))
         && ((this.endTime == null) ? (that.endTime == null) : this.endTime.equals(that.endTime))
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.key == null) ? (that.key == null) : this.key.equals(that.key));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seven multiply-and-XOR rounds, one per field in table order, with each null field adding
      // 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (startDate == null) ? 0 : startDate.hashCode();
        h *= 1000003;
        h ^= (endDate == null) ? 0 : endDate.hashCode();
        h *= 1000003;
        h ^= (startTime == null) ? 0 : startTime.hashCode();
        h *= 1000003;
        h ^= (endTime == null) ? 0 : endTime.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (key == null) ? 0 : key.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Repeating> {
      @Override
      public Repeating map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object startDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object endDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Object startTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Object endTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String statusStr = reader.readString($responseFields[5]);
        // null skips the lookup. Any other string must be the exact name of a ScheduleStatus
        // constant, because valueOf is case-sensitive and throws IllegalArgumentException
        // otherwise; that exception propagates out of map and every enclosing mapper, so the whole
        // page fails to map.
        final ScheduleStatus status = statusStr != null ? ScheduleStatus.valueOf(statusStr) : null;
        final String key = reader.readString($responseFields[6]);
        // The arguments follow the table order from startDate to key, as the constructor expects.
        return new Repeating(__typename, startDate, endDate, startTime, endTime, status, key);
      }
    }
  }

  /**
   * pageInfo and hasNextPage are required: the caller takes a null pageInfo for "start from the
   * first page", so a page without one would be requested again and again.
   */
  public static class PageInfo {
    /**
     * hasNextPage is marked not optional (false), like __typename; only endCursor may be missing.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * A primitive boolean, so there is no null state: every PageInfo says yes or no.
     */
    final boolean hasNextPage;

    /**
     * Nullable and stored as given. Nothing here ties a null endCursor to hasNextPage being false.
     */
    final @Nullable String endCursor;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename needs a null check, since hasNextPage is primitive and endCursor may be
     * null.
     */
    public PageInfo(@Nonnull String __typename, boolean hasNextPage, @Nullable String endCursor) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hasNextPage = hasNextPage;
      this.endCursor = endCursor;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public boolean hasNextPage() {
      return this.hasNextPage;
    }

    public @Nullable String endCursor() {
      return this.endCursor;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The primitive is boxed for writeBoolean, so it is never written as null.
          writer.writeBoolean($responseFields[1], hasNextPage);
          writer.writeString($responseFields[2], endCursor);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PageInfo{"
          + "__typename=" + __typename + ", "
          + "hasNextPage=" + hasNextPage + ", "
          + "endCursor=" + endCursor
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        // hasNextPage is compared with == because it is primitive; endCursor is compared
        // null-safely.
        return this.__typename.equals(that.__typename)
         && this.hasNextPage == that.hasNextPage
         && ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor));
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
        // Boolean.hashCode is 1231 for true and 1237 for false, so two PageInfos that differ only
        // in hasNextPage get different hashes. With typename hash t and a null endCursor, true
        // gives h = ((1000003 ^ t) * 1000003 ^ 1231) * 1000003.
        h ^= Boolean.valueOf(hasNextPage).hashCode();
        h *= 1000003;
        h ^= (endCursor == null) ? 0 : endCursor.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PageInfo> {
      @Override
      public PageInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean returns a Boolean that is unboxed here, so a null hasNextPage in the
        // response throws NullPointerException on this line.
        final boolean hasNextPage = reader.readBoolean($responseFields[1]);
        final String endCursor = reader.readString($responseFields[2]);
        // endCursor passes through as read, null included; only __typename is checked by the
        // constructor.
        return new PageInfo(__typename, hasNextPage, endCursor);
      }
    }
  }
}
