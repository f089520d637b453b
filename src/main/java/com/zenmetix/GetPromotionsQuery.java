/*
 * Declares a GraphQL query that fetches one page of a promotion group's promotions, paged with the
 * optional variables first and after. Callers fill a Builder, whose build() creates Variables;
 * Variables both exposes a value map and writes the same entries to an InputFieldWriter. A
 * response is read top-down: Data.Mapper hands the promotionGroup object to PromotionGroup.Mapper,
 * then to Promotions.Mapper, which reads each list item through Edge.Mapper and Node.Mapper, plus
 * one PageInfo through PageInfo.Mapper. Each response type's marshaller writes back the fields its
 * Mapper reads, in the same order. The reader and the writer both find fields by index in the
 * type's $responseFields table. Each response object is immutable and caches its toString and
 * hashCode.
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
import com.zenmetix.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One page of the promotions of the promotion group "id". The promotion fields keep the names
 * and order of GetPromotionQuery's selection, limited to the ones the app stores.
 */
public final class GetPromotionsQuery implements Query<GetPromotionsQuery.Data, GetPromotionsQuery.Data, GetPromotionsQuery.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "query GetPromotions($id: ID!, $first: Int, $after: String) {\n"
      + "  promotionGroup(id: $id) {\n"
      + "    __typename\n"
      + "    promotions(first: $first, after: $after) {\n"
      + "      __typename\n"
      + "      edges {\n"
      + "        __typename\n"
      + "        node {\n"
      + "          __typename\n"
      + "          description\n"
      + "          discountPercent\n"
      + "          endDate\n"
      + "          code\n"
      + "          id\n"
      + "          imageUrl\n"
      + "          originalPriceCents\n"
      + "          productDescription\n"
      + "          productSku\n"
      + "          productUrl\n"
      + "          promotionUrl\n"
      + "          salePriceCents\n"
      + "          sortOrder\n"
      + "          startDate\n"
      + "          status\n"
      + "          subtitle\n"
      + "          terms\n"
      + "          title\n"
      + "        }\n"
      + "      }\n"
      + "      pageInfo {\n"
      + "        __typename\n"
      + "        hasNextPage\n"
      + "        endCursor\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Holds the same string as OPERATION_DEFINITION, and queryDocument() returns it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance serves every query object; the name it returns matches the operation name
   * written in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetPromotions";
    }
  };

  /**
   * Set once in the constructor; this is the query object's only per-instance state.
   */
  private final GetPromotionsQuery.Variables variables;

  /**
   * Every argument is checked for null before Variables is built, so callers who want to leave
   * first or after out must pass Input.absent() rather than null.
   */
  public GetPromotionsQuery(@Nonnull String id, @Nonnull Input<Integer> first, @Nonnull Input<String> after) {
    Utils.checkNotNull(id, "id == null");
    Utils.checkNotNull(first, "first == null");
    Utils.checkNotNull(after, "after == null");
    variables = new GetPromotionsQuery.Variables(id, first, after);
  }

  /**
   * The returned string is a constant, so it is the same for every instance whatever its variables
   * hold.
   */
  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "5cdd7eaeb07c0f1a289b13ef24cb3368e2d6d4990381d98195bbc040be85e6a7";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetPromotionsQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a fresh Data.Mapper, which creates its own chain of child mappers.
   */
  @Override
  public ResponseFieldMapper<GetPromotionsQuery.Data> responseFieldMapper() {
    return new GetPromotionsQuery.Data.Mapper();
  }

  /**
   * Returns its argument as is, because the query declares Data both as the parsed type and as the
   * wrapped type.
   */
  @Override
  public GetPromotionsQuery.Data wrapData(GetPromotionsQuery.Data data) {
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
   * A mutable collector that is not shared between threads; first and after start absent, and id
   * starts null until id() is called.
   */
  public static final class Builder {
    private @Nonnull String id;

    /**
     * Left absent unless first() is called, so a build() without it sends neither a "first" entry
     * in the value map nor a written first input.
     */
    private Input<Integer> first = Input.absent();

    private Input<String> after = Input.absent();

    Builder() {
    }

    /**
     * Stores the value without a check; a null id is only rejected later, in build().
     */
    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Input.fromNullable marks the input as defined even for null, so first(null) sends an
     * explicit null while never calling first() sends nothing.
     */
    public Builder first(@Nullable Integer first) {
      this.first = Input.fromNullable(first);
      return this;
    }

    public Builder after(@Nullable String after) {
      this.after = Input.fromNullable(after);
      return this;
    }

    /**
     * Fails with the message "id == null" if id() was never called; the builder is left unchanged,
     * so it can be reused to build more queries.
     */
    public GetPromotionsQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new GetPromotionsQuery(id, first, after);
    }
  }

  /**
   * Holds the query's three variables and fills valueMap eagerly in its constructor, so valueMap()
   * and marshaller() agree about which entries exist.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String id;

    private final @Nonnull Input<Integer> first;

    private final @Nonnull Input<String> after;

    /**
     * A LinkedHashMap keeps insertion order, so the entries always come out as id, then first,
     * then after; transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String id, @Nonnull Input<Integer> first, @Nonnull Input<String> after) {
      this.id = id;
      this.first = first;
      this.after = after;
      // id goes in unconditionally. For example, a builder given only id("g1") yields {id=g1}, and
      // adding first(10) yields {id=g1, first=10}.
      this.valueMap.put("id", id);
      // A variable is sent only once its builder method was called; after(null) sends an
      // explicit null.
      if (first.defined) {
        this.valueMap.put("first", first.value);
      }
      if (after.defined) {
        this.valueMap.put("after", after.value);
      }
    }

    public @Nonnull String id() {
      return id;
    }

    public @Nonnull Input<Integer> first() {
      return first;
    }

    public @Nonnull Input<String> after() {
      return after;
    }

    /**
     * Returns a read-only view of the same map rather than a copy of it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes id through the custom ID type, then applies the same defined checks as the
      // constructor. For example, with first defined as 25 and after absent, only id and first=25
      // are written.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("id", CustomType.ID, id);
          if (first.defined) {
            // A defined input can hold null, so writeInt may be handed a null value here.
            writer.writeInt("first", first.value);
          }
          if (after.defined) {
            writer.writeString("after", after.value);
          }
        }
      };
    }
  }

  /**
   * Root of the parsed response; its single, nullable field is promotionGroup.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry: the field's id argument is bound to the query variable named "id", and the true
     * flag marks the field as optional, so a null value is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("promotionGroup", "promotionGroup", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response's promotionGroup is null.
     */
    final @Nullable PromotionGroup promotionGroup;

    /**
     * Cached string, built on the first toString call; volatile so a value written by one thread
     * is seen by others.
     */
    private volatile String $toString;

    /**
     * Together with $hashCodeMemoized, this caches the hash. A race between threads only computes
     * the same value twice, because every input field is final.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Takes no null check because promotionGroup is optional.
     */
    public Data(@Nullable PromotionGroup promotionGroup) {
      this.promotionGroup = promotionGroup;
    }

    public @Nullable PromotionGroup promotionGroup() {
      return this.promotionGroup;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when promotionGroup is null; otherwise it delegates to the nested
          // marshaller, which mirrors the shape the Mapper reads.
          writer.writeObject($responseFields[0], promotionGroup != null ? promotionGroup.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and reused; the nested objects' own cached strings appear inside it.
      if ($toString == null) {
        $toString = "Data{"
          + "promotionGroup=" + promotionGroup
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
        // Compares with null safety: two Data objects that both hold a null group are equal.
        return ((this.promotionGroup == null) ? (that.promotionGroup == null) : this.promotionGroup.equals(that.promotionGroup));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked number: with a null promotionGroup, h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (promotionGroup == null) ? 0 : promotionGroup.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one PromotionGroup.Mapper and reuses it for every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final PromotionGroup.Mapper promotionGroupFieldMapper = new PromotionGroup.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader passes the reader for the nested promotionGroup object to the child
        // mapper; the object's fields are read through that nested reader.
        final PromotionGroup promotionGroup = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<PromotionGroup>() {
          @Override
          public PromotionGroup read(ResponseReader reader) {
            return promotionGroupFieldMapper.map(reader);
          }
        });
        return new Data(promotionGroup);
      }
    }
  }

  /**
   * The promotion group object, holding its type name and one nullable page of promotions.
   */
  public static class PromotionGroup {
    /**
     * Index 0 is the required __typename and index 1 is promotions; the promotions arguments first
     * and after are bound to the query variables of the same names.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("promotions", "promotions", new UnmodifiableMapBuilder<String, Object>(2)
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

    final @Nonnull String __typename;

    final @Nullable Promotions promotions;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public PromotionGroup(@Nonnull String __typename, @Nullable Promotions promotions) {
      // __typename is required, so a null value makes the constructor throw with the message
      // "__typename == null".
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.promotions = promotions;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Promotions promotions() {
      return this.promotions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Written in table order, with index 0 first and then index 1, matching the order the
          // Mapper reads.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], promotions != null ? promotions.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PromotionGroup{"
          + "__typename=" + __typename + ", "
          + "promotions=" + promotions
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PromotionGroup) {
        PromotionGroup that = (PromotionGroup) o;
        // __typename is compared directly because the constructor guarantees it is non-null;
        // promotions is compared with null safety.
        return this.__typename.equals(that.__typename)
         && ((this.promotions == null) ? (that.promotions == null) : this.promotions.equals(that.promotions));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and then XORs in one field's hash; int arithmetic wraps on
      // overflow, which is harmless for a hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (promotions == null) ? 0 : promotions.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PromotionGroup> {
      final Promotions.Mapper promotionsFieldMapper = new Promotions.Mapper();

      @Override
      public PromotionGroup map(ResponseReader reader) {
        // Reads in table order: __typename at index 0, then the promotions object at index 1.
        final String __typename = reader.readString($responseFields[0]);
        final Promotions promotions = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Promotions>() {
          @Override
          public Promotions read(ResponseReader reader) {
            return promotionsFieldMapper.map(reader);
          }
        });
        // The constructor throws here if the response carried no __typename.
        return new PromotionGroup(__typename, promotions);
      }
    }
  }

  /**
   * One page of promotions: a nullable list of edges and a required pageInfo.
   */
  public static class Promotions {
    /**
     * edges is an optional list and pageInfo is not optional; these table flags match the
     * nullability that the constructor enforces.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Stored as the list passed in; it is null when the response's edges is null.
     */
    final @Nullable List<Edge> edges;

    final @Nonnull PageInfo pageInfo;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Promotions(@Nonnull String __typename, @Nullable List<Edge> edges,
        @Nonnull PageInfo pageInfo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.edges = edges;
      // A null pageInfo makes the constructor throw with the message "pageInfo == null", so the
      // Mapper fails on a page without one.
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
          // The ListWriter writes each Edge through its own marshaller, keeping the list's order.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter<Edge>() {
            @Override
            public void write(List<Edge> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Edge item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          // Calls pageInfo.marshaller() directly, which is safe because the constructor rules out
          // a null pageInfo.
          writer.writeObject($responseFields[2], pageInfo.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Promotions{"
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
      if (o instanceof Promotions) {
        Promotions that = (Promotions) o;
        // The edges lists are compared with List.equals, so the same edges in a different order
        // make two pages unequal.
        return this.__typename.equals(that.__typename)
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges))
         && this.pageInfo.equals(that.pageInfo);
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
        // List.hashCode depends on element order, matching the order-sensitive equals above.
        h ^= (edges == null) ? 0 : edges.hashCode();
        h *= 1000003;
        h ^= pageInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Edge.Mapper and one PageInfo.Mapper, each reused for every item and every page.
     */
    public static final class Mapper implements ResponseFieldMapper<Promotions> {
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      @Override
      public Promotions map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader is invoked once per list item; each item is read as an object and mapped
        // by edgeFieldMapper, so the resulting list keeps the response's order.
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
        // Read after the edges list, matching index 2 in the table.
        final PageInfo pageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        return new Promotions(__typename, edges, pageInfo);
      }
    }
  }

  /**
   * One list entry, wrapping its type name and a nullable promotion node.
   */
  public static class Edge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Null when the response's node is null for this edge.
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
          // Writes a null object for a missing node instead of calling a marshaller on it.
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
        // __typename is compared directly and node with null safety.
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

    /**
     * Holds one Node.Mapper, which is reused for every edge.
     */
    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The nested node object is passed to nodeFieldMapper through its own reader.
        final Node node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });
        return new Edge(__typename, node);
      }
    }
  }

  /**
   * One promotion, holding 19 response fields; only __typename and id are required.
   */
  public static class Node {
    /**
     * The Mapper and the marshaller both address entries by position. Indexes 3, 5 and 14 are cast
     * to CustomTypeField, so those entries must remain forCustomType entries or the casts fail.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("discountPercent", "discountPercent", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("endDate", "endDate", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("originalPriceCents", "originalPriceCents", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productDescription", "productDescription", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productSku", "productSku", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productUrl", "productUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("promotionUrl", "promotionUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("salePriceCents", "salePriceCents", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sortOrder", "sortOrder", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.UTCDATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subtitle", "subtitle", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("terms", "terms", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String description;

    final @Nullable String discountPercent;

    /**
     * Declared as Object because its runtime type depends on the adapter used for
     * CustomType.UTCDATETIME; equals and hashCode rely on that type's own methods.
     */
    final @Nullable Object endDate;

    final @Nullable String code;

    /**
     * Read through the custom ID type and required; the constructor rejects a null id.
     */
    final @Nonnull String id;

    final @Nullable String imageUrl;

    /**
     * Integer rather than int, so a missing value stays null instead of turning into 0.
     */
    final @Nullable Integer originalPriceCents;

    final @Nullable String productDescription;

    final @Nullable String productSku;

    final @Nullable String productUrl;

    final @Nullable String promotionUrl;

    final @Nullable Integer salePriceCents;

    final @Nullable Integer sortOrder;

    /**
     * Has the same custom date type as endDate and the same Object typing.
     */
    final @Nullable Object startDate;

    final @Nullable String status;

    final @Nullable String subtitle;

    final @Nullable String terms;

    final @Nullable String title;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are checked; every other argument may be null and is stored as given.
     */
    public Node(@Nonnull String __typename, @Nullable String description,
        @Nullable String discountPercent, @Nullable Object endDate, @Nullable String code,
        @Nonnull String id, @Nullable String imageUrl, @Nullable Integer originalPriceCents,
        @Nullable String productDescription, @Nullable String productSku,
        @Nullable String productUrl, @Nullable String promotionUrl,
        @Nullable Integer salePriceCents, @Nullable Integer sortOrder, @Nullable Object startDate,
        @Nullable String status, @Nullable String subtitle, @Nullable String terms,
        @Nullable String title) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.description = description;
      this.discountPercent = discountPercent;
      this.endDate = endDate;
      this.code = code;
      this.id = Utils.checkNotNull(id, "id == null");
      this.imageUrl = imageUrl;
      this.originalPriceCents = originalPriceCents;
      this.productDescription = productDescription;
      this.productSku = productSku;
      this.productUrl = productUrl;
      this.promotionUrl = promotionUrl;
      this.salePriceCents = salePriceCents;
      this.sortOrder = sortOrder;
      this.startDate = startDate;
      this.status = status;
      this.subtitle = subtitle;
      this.terms = terms;
      this.title = title;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable String discountPercent() {
      return this.discountPercent;
    }

    public @Nullable Object endDate() {
      return this.endDate;
    }

    public @Nullable String code() {
      return this.code;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String imageUrl() {
      return this.imageUrl;
    }

    public @Nullable Integer originalPriceCents() {
      return this.originalPriceCents;
    }

    public @Nullable String productDescription() {
      return this.productDescription;
    }

    public @Nullable String productSku() {
      return this.productSku;
    }

    public @Nullable String productUrl() {
      return this.productUrl;
    }

    public @Nullable String promotionUrl() {
      return this.promotionUrl;
    }

    public @Nullable Integer salePriceCents() {
      return this.salePriceCents;
    }

    public @Nullable Integer sortOrder() {
      return this.sortOrder;
    }

    public @Nullable Object startDate() {
      return this.startDate;
    }

    public @Nullable String status() {
      return this.status;
    }

    public @Nullable String subtitle() {
      return this.subtitle;
    }

    public @Nullable String terms() {
      return this.terms;
    }

    public @Nullable String title() {
      return this.title;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], description);
          writer.writeString($responseFields[2], discountPercent);
          // The cast is needed because the table's element type is ResponseField, while
          // writeCustom takes a CustomTypeField.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], endDate);
          writer.writeString($responseFields[4], code);
          // id is written through the custom ID type, just as it is read in the Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], id);
          writer.writeString($responseFields[6], imageUrl);
          // The Integer value is passed as is, so a null price is written as null.
          writer.writeInt($responseFields[7], originalPriceCents);
          writer.writeString($responseFields[8], productDescription);
          writer.writeString($responseFields[9], productSku);
          writer.writeString($responseFields[10], productUrl);
          writer.writeString($responseFields[11], promotionUrl);
          writer.writeInt($responseFields[12], salePriceCents);
          writer.writeInt($responseFields[13], sortOrder);
          // Index 14 is the other date entry, written with the same cast as endDate.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], startDate);
          writer.writeString($responseFields[15], status);
          writer.writeString($responseFields[16], subtitle);
          writer.writeString($responseFields[17], terms);
          writer.writeString($responseFields[18], title);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once on first use and then reused, which saves rebuilding this 19-field string on
        // every call.
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "description=" + description + ", "
          + "discountPercent=" + discountPercent + ", "
          + "endDate=" + endDate + ", "
          + "code=" + code + ", "
          + "id=" + id + ", "
          + "imageUrl=" + imageUrl + ", "
          + "originalPriceCents=" + originalPriceCents + ", "
          + "productDescription=" + productDescription + ", "
          + "productSku=" + productSku + ", "
          + "productUrl=" + productUrl + ", "
          + "promotionUrl=" + promotionUrl + ", "
          + "salePriceCents=" + salePriceCents + ", "
          + "sortOrder=" + sortOrder + ", "
          + "startDate=" + startDate + ", "
          + "status=" + status + ", "
          + "subtitle=" + subtitle + ", "
          + "terms=" + terms + ", "
          + "title=" + title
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
        // __typename and id are compared directly because they are non-null; every other field is
        // compared with null safety, so null equals null.
        return this.__typename.equals(that.__typename)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.discountPercent == null) ? (that.discountPercent == null) : this.discountPercent.equals(that.discountPercent))
         && ((this.endDate == null) ? (that.endDate == null) : this.endDate.equals(that.endDate))
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && this.id.equals(that.id)
         && ((this.imageUrl == null) ? (that.imageUrl == null) : this.imageUrl.equals(that.imageUrl))
         && ((this.originalPriceCents == null) ? (that.originalPriceCents == null) : this.originalPriceCents.equals(that.originalPriceCents))
         && ((this.productDescription == null) ? (that.productDescription == null) : this.productDescription.equals(that.productDescription))
         && ((this.productSku == null) ? (that.productSku == null) : this.productSku.equals(that.productSku))
         && ((this.productUrl == null) ? (that.productUrl == null) : this.productUrl.equals(that.productUrl))
         && ((this.promotionUrl == null) ? (that.promotionUrl == null) : this.promotionUrl.equals(that.promotionUrl))
         && ((this.salePriceCents == null) ? (that.salePriceCents == null) : this.salePriceCents.equals(that.salePriceCents))
         && ((this.sortOrder == null) ? (that.sortOrder == null) : this.sortOrder.equals(that.sortOrder))
         && ((this.startDate == null) ? (that.startDate == null) : this.startDate.equals(that.startDate))
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.subtitle == null) ? (that.subtitle == null) : this.subtitle.equals(that.subtitle))
         && ((this.terms == null) ? (that.terms == null) : this.terms.equals(that.terms))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds all 19 fields in table order, with one multiply and one XOR per field; a null field
      // contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (discountPercent == null) ? 0 : discountPercent.hashCode();
        h *= 1000003;
        h ^= (endDate == null) ? 0 : endDate.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        h *= 1000003;
        h ^= (originalPriceCents == null) ? 0 : originalPriceCents.hashCode();
        h *= 1000003;
        h ^= (productDescription == null) ? 0 : productDescription.hashCode();
        h *= 1000003;
        h ^= (productSku == null) ? 0 : productSku.hashCode();
        h *= 1000003;
        h ^= (productUrl == null) ? 0 : productUrl.hashCode();
        h *= 1000003;
        h ^= (promotionUrl == null) ? 0 : promotionUrl.hashCode();
        h *= 1000003;
        h ^= (salePriceCents == null) ? 0 : salePriceCents.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : sortOrder.hashCode();
        h *= 1000003;
        h ^= (startDate == null) ? 0 : startDate.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (subtitle == null) ? 0 : subtitle.hashCode();
        h *= 1000003;
        h ^= (terms == null) ? 0 : terms.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Needs no child mappers, because every field of a node is a scalar or a custom scalar.
     */
    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        // Each read uses the table entry whose index matches the marshaller's write, so reads and
        // writes stay aligned field by field.
        final String __typename = reader.readString($responseFields[0]);
        final String description = reader.readString($responseFields[1]);
        final String discountPercent = reader.readString($responseFields[2]);
        // The adapter for UTCDATETIME decides the type of the value returned here.
        final Object endDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String code = reader.readString($responseFields[4]);
        // readCustomType returns a generic type, and the assignment treats it as a String; the
        // adapter for CustomType.ID must therefore yield a String, or the assignment fails with a
        // ClassCastException.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String imageUrl = reader.readString($responseFields[6]);
        // readInt yields an Integer, so a null in the response stays null.
        final Integer originalPriceCents = reader.readInt($responseFields[7]);
        final String productDescription = reader.readString($responseFields[8]);
        final String productSku = reader.readString($responseFields[9]);
        final String productUrl = reader.readString($responseFields[10]);
        final String promotionUrl = reader.readString($responseFields[11]);
        final Integer salePriceCents = reader.readInt($responseFields[12]);
        final Integer sortOrder = reader.readInt($responseFields[13]);
        final Object startDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        final String status = reader.readString($responseFields[15]);
        final String subtitle = reader.readString($responseFields[16]);
        final String terms = reader.readString($responseFields[17]);
        final String title = reader.readString($responseFields[18]);
        // The arguments are positional and many of them are Strings, so swapping two of them still
        // compiles but stores the values in the wrong fields; this order must follow the
        // constructor's parameter list.
        return new Node(__typename, description, discountPercent, endDate, code, id, imageUrl, originalPriceCents, productDescription, productSku, productUrl, promotionUrl, salePriceCents, sortOrder, startDate, status, subtitle, terms, title);
      }
    }
  }

  /**
   * pageInfo and hasNextPage are required: the caller takes a null pageInfo for "start from the
   * first page", so a page without one would be requested again and again.
   */
  public static class PageInfo {
    /**
     * hasNextPage is not optional, matching its primitive field; endCursor is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * A primitive, so it can never hold null.
     */
    final boolean hasNextPage;

    /**
     * Stored as received; null when the response gives no cursor.
     */
    final @Nullable String endCursor;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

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
          // The primitive value is boxed to a Boolean for writeBoolean.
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
        // hasNextPage is compared with ==, and endCursor with null safety.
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
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two pages that differ only
        // in hasNextPage still hash differently.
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
        // readBoolean yields a Boolean that is unboxed into a primitive here, so a null value in
        // the response would throw a NullPointerException.
        final boolean hasNextPage = reader.readBoolean($responseFields[1]);
        final String endCursor = reader.readString($responseFields[2]);
        // The constructor still rejects a null __typename.
        return new PageInfo(__typename, hasNextPage, endCursor);
      }
    }
  }
}
