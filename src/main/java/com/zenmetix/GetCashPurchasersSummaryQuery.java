/*
 * Defines one GraphQL query for the Apollo client that fetches a single page of purchasers under a
 * purchase summary, along with each purchaser's card type and purchase and sales counts. The
 * constructor or Builder fixes the id, first and after values in a Variables object, which writes
 * them into the request. The response is turned into immutable objects by Data.Mapper, which hands
 * each nested object to its own Mapper in turn: PurchaseSummary, then Purchasers, then PageInfo
 * and each Edge, then Node. Each response class can also write itself back out through
 * marshaller(), using the same $responseFields array that its Mapper reads.
 */
package com.zenmetix;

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
import com.zenmetix.type.CustomerCardType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One page of a business's purchasers with their cash-card totals. Walked page by page in
 * the background by PurchaseHistoryPurchasersSummaryQuietRequest.
 */
public final class GetCashPurchasersSummaryQuery implements Query<GetCashPurchasersSummaryQuery.Data, GetCashPurchasersSummaryQuery.Data, GetCashPurchasersSummaryQuery.Variables> {
  /**
   * Text sent to the server. Its selection set must stay in step with the $responseFields arrays
   * of the nested classes, because the mappers read exactly those field names. __typename is
   * requested at every level because every nested constructor rejects a null __typename.
   */
  public static final String OPERATION_DEFINITION = "query GetCashPurchasersSummary($id: ID!, $first: Int, $after: String) {\n"
      + "  purchaseSummary(id: $id) {\n"
      + "    __typename\n"
      + "    purchasers(first: $first, after: $after) {\n"
      + "      __typename\n"
      + "      pageInfo {\n"
      + "        __typename\n"
      + "        hasNextPage\n"
      + "        endCursor\n"
      + "      }\n"
      + "      edges {\n"
      + "        __typename\n"
      + "        node {\n"
      + "          __typename\n"
      + "          customerId\n"
      + "          cardType\n"
      + "          purchases\n"
      + "          sales\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Same text as the definition, because the query uses no fragments that would need to be
   * appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance for all queries of this class; the name it returns matches the operation
   * name written in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetCashPurchasersSummary";
    }
  };

  /**
   * Fixed at construction and never replaced, so fetching another page means building a new query
   * with a different after value.
   */
  private final GetCashPurchasersSummaryQuery.Variables variables;

  /**
   * Only id is checked here. A null first or after is kept and later written as a null variable,
   * for example after = null for the first page.
   */
  public GetCashPurchasersSummaryQuery(@Nonnull String id, @Nullable Integer first,
      @Nullable String after) {
    Utils.checkNotNull(id, "id == null");
    variables = new GetCashPurchasersSummaryQuery.Variables(id, first, after);
  }

  @Override
  public String operationId() {
    // A constant for the class, so every page request made with this query reports the same value
    // whatever its variables are.
    return "541928fb91dccf317f05a061aa5627fd22f30f0441a90016e4e487d3b422c7f7";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetCashPurchasersSummaryQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh root mapper on each call; that mapper creates its child mappers once and
   * reuses them for all nested objects it reads.
   */
  @Override
  public ResponseFieldMapper<GetCashPurchasersSummaryQuery.Data> responseFieldMapper() {
    return new GetCashPurchasersSummaryQuery.Data.Mapper();
  }

  /**
   * Returns its argument unchanged, because Data serves as both the raw and the wrapped type in
   * the Query type parameters.
   */
  @Override
  public GetCashPurchasersSummaryQuery.Data wrapData(GetCashPurchasersSummaryQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * An alternative to the constructor when the optional variables are set one by one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and unsynchronized. All three fields start as null until set, and only id is required
   * by build().
   */
  public static final class Builder {
    private @Nonnull String id;

    private @Nullable Integer first;

    private @Nullable String after;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public Builder first(@Nullable Integer first) {
      this.first = first;
      return this;
    }

    public Builder after(@Nullable String after) {
      this.after = after;
      return this;
    }

    /**
     * Throws when a required variable (id) was never set.
     */
    public GetCashPurchasersSummaryQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new GetCashPurchasersSummaryQuery(id, first, after);
    }
  }

  /**
   * Holds the variables in two forms: typed fields, which the marshaller writes, and valueMap,
   * whose keys match the $id, $first and $after names in the query text.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String id;

    private final @Nullable Integer first;

    private final @Nullable String after;

    /**
     * The LinkedHashMap keeps the insertion order id, first, after. Null values are stored as
     * entries rather than left out. Being transient, the map is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String id, @Nullable Integer first, @Nullable String after) {
      this.id = id;
      this.first = first;
      this.after = after;
      this.valueMap.put("id", id);
      this.valueMap.put("first", first);
      this.valueMap.put("after", after);
    }

    public @Nonnull String id() {
      return id;
    }

    public @Nullable Integer first() {
      return first;
    }

    public @Nullable String after() {
      return after;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Hands out a read-only view, so callers cannot add or change variables; the view still
      // reads through to the backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // id goes through the CustomType.ID adapter rather than being written as a plain string.
      // first and after are passed to the writer even when null.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("id", CustomType.ID, id);
          writer.writeInt("first", first);
          writer.writeString("after", after);
        }
      };
    }
  }

  /**
   * Root of the response. purchaseSummary stays null when the server returns null for it, because
   * the field is declared optional.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's id argument to the query variable id ({kind: Variable,
     * variableName: id}) rather than to a literal value. The true flag marks the field as
     * nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("purchaseSummary", "purchaseSummary", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable PurchaseSummary purchaseSummary;

    /**
     * Built on the first call and then reused. Two threads racing here produce the same string,
     * because every field it reads is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 could be a real hash result and cannot serve as a "not
     * yet computed" marker.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable PurchaseSummary purchaseSummary) {
      this.purchaseSummary = purchaseSummary;
    }

    public @Nullable PurchaseSummary purchaseSummary() {
      return this.purchaseSummary;
    }

    /**
     * Writes a null object when purchaseSummary is null; otherwise it delegates to the nested
     * marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], purchaseSummary != null ? purchaseSummary.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "purchaseSummary=" + purchaseSummary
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
        return ((this.purchaseSummary == null) ? (that.purchaseSummary == null) : this.purchaseSummary.equals(that.purchaseSummary));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash (0
      // for null). For a null purchaseSummary: h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (purchaseSummary == null) ? 0 : purchaseSummary.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every purchaseSummary object that mapper
       * reads.
       */
      final PurchaseSummary.Mapper purchaseSummaryFieldMapper = new PurchaseSummary.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested ObjectReader hands the purchaseSummary sub-reader to the PurchaseSummary
        // mapper, which reads the fields listed in PurchaseSummary.$responseFields.
        final PurchaseSummary purchaseSummary = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<PurchaseSummary>() {
          @Override
          public PurchaseSummary read(ResponseReader reader) {
            return purchaseSummaryFieldMapper.map(reader);
          }
        });

        return new Data(purchaseSummary);
      }
    }
  }

  /**
   * Wraps the purchasers connection. Only __typename is required; purchasers may be null.
   */
  public static class PurchaseSummary {
    /**
     * Index 0 is __typename and index 1 is purchasers. The purchasers field's two arguments, first
     * and after, are bound to the query variables of the same names, which is how paging reaches
     * this nested field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("purchasers", "purchasers", new UnmodifiableMapBuilder<String, Object>(2)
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

    final @Nullable Purchasers purchasers;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public PurchaseSummary(@Nonnull String __typename, @Nullable Purchasers purchasers) {
      // A response that lacks __typename fails at this point, when the Mapper constructs the
      // object, rather than later.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.purchasers = purchasers;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Purchasers purchasers() {
      return this.purchasers;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Written in the same order as the $responseFields array, __typename first and then the
          // nested purchasers object, or null.
          writer.writeObject($responseFields[1], purchasers != null ? purchasers.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PurchaseSummary{"
          + "__typename=" + __typename + ", "
          + "purchasers=" + purchasers
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PurchaseSummary) {
        PurchaseSummary that = (PurchaseSummary) o;
        return this.__typename.equals(that.__typename)
         && ((this.purchasers == null) ? (that.purchasers == null) : this.purchasers.equals(that.purchasers));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Same multiply-and-XOR scheme as in Data, applied to __typename first and then to
        // purchasers, so the hash depends on field order.
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (purchasers == null) ? 0 : purchasers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PurchaseSummary> {
      final Purchasers.Mapper purchasersFieldMapper = new Purchasers.Mapper();

      @Override
      public PurchaseSummary map(ResponseReader reader) {
        // Reads in the same order as the array indices; the index constants must match the field
        // each one names.
        final String __typename = reader.readString($responseFields[0]);
        final Purchasers purchasers = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Purchasers>() {
          @Override
          public Purchasers read(ResponseReader reader) {
            return purchasersFieldMapper.map(reader);
          }
        });

        return new PurchaseSummary(__typename, purchasers);
      }
    }
  }

  /**
   * One page of the purchasers connection: paging information plus a list of edges. Either part
   * may be null.
   */
  public static class Purchasers {
    /**
     * Index 0 is __typename, 1 is pageInfo and 2 is the edges list. The marshaller and the Mapper
     * both refer to these by index.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable PageInfo pageInfo;

    /**
     * Holds the Edge objects in the order the response listed them. It may be null when the server
     * sends no list, which is distinct from an empty list.
     */
    final @Nullable List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Purchasers(@Nonnull String __typename, @Nullable PageInfo pageInfo,
        @Nullable List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.pageInfo = pageInfo;
      this.edges = edges;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable PageInfo pageInfo() {
      return this.pageInfo;
    }

    public @Nullable List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], pageInfo != null ? pageInfo.marshaller() : null);
          // The ListWriter walks the edges in order and writes each one as a nested object through
          // that edge's own marshaller.
          writer.writeList($responseFields[2], edges, new ResponseWriter.ListWriter<Edge>() {
            @Override
            public void write(List<Edge> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Edge $item : items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Purchasers{"
          + "__typename=" + __typename + ", "
          + "pageInfo=" + pageInfo + ", "
          + "edges=" + edges
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Purchasers) {
        Purchasers that = (Purchasers) o;
        return this.__typename.equals(that.__typename)
         && ((this.pageInfo == null) ? (that.pageInfo == null) : this.pageInfo.equals(that.pageInfo))
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (pageInfo == null) ? 0 : pageInfo.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Purchasers> {
      /**
       * Both child mappers are created once and shared across all reads; edgeFieldMapper is reused
       * for every element of the edges list.
       */
      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public Purchasers map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final PageInfo pageInfo = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        // readList hands each list element to this ListReader, which reads it as an object through
        // edgeFieldMapper, producing one Edge per element in response order.
        final List<Edge> edges = reader.readList($responseFields[2], new ResponseReader.ListReader<Edge>() {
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

        return new Purchasers(__typename, pageInfo, edges);
      }
    }
  }

  /**
   * Paging state of the connection: endCursor is sent back as after for the next page,
   * and hasNextPage false means the last page has been read.
   */
  public static class PageInfo {
    /**
     * hasNextPage is declared non-null (false flag) and endCursor nullable, so a page may report
     * no cursor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Kept as a primitive because the field is declared non-optional in the response fields.
     */
    final boolean hasNextPage;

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
        h ^= this.__typename.hashCode();
        h *= 1000003;
        // Boxing gives Boolean's hash: 1231 for true and 1237 for false, so the two paging states
        // hash differently.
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
        // readBoolean's result is stored in a primitive boolean to match the non-optional field.
        final boolean hasNextPage = reader.readBoolean($responseFields[1]);
        final String endCursor = reader.readString($responseFields[2]);

        return new PageInfo(__typename, hasNextPage, endCursor);
      }
    }
  }

  /**
   * One entry of the connection, carrying a single purchaser node that may be null.
   */
  public static class Edge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * The purchaser for this edge. It is null when the response gives no node, so readers of edges
     * must check it.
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
          // Writes the node object through its own marshaller, or null when there is none, after
          // __typename, matching the array order.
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
        h ^= this.__typename.hashCode();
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
        // The shared Node mapper reads this edge's node through the nested reader.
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
   * One purchaser's row: an id, a card type, and purchase and sales counts, all of them optional
   * except __typename.
   */
  public static class Node {
    /**
     * customerId is a custom ID-typed field, cardType arrives as a string and is turned into a
     * CustomerCardType, and purchases and sales are integers. All four are nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("customerId", "customerId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cardType", "cardType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("purchases", "purchases", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sales", "sales", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Kept as the String produced by the ID custom-type read rather than as a separate type.
     */
    final @Nullable String customerId;

    final @Nullable CustomerCardType cardType;

    /**
     * Boxed Integer so that a missing count stays null instead of becoming 0; the same holds for
     * sales.
     */
    final @Nullable Integer purchases;

    final @Nullable Integer sales;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(@Nonnull String __typename, @Nullable String customerId,
        @Nullable CustomerCardType cardType, @Nullable Integer purchases, @Nullable Integer sales) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.customerId = customerId;
      this.cardType = cardType;
      this.purchases = purchases;
      this.sales = sales;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String customerId() {
      return this.customerId;
    }

    public @Nullable CustomerCardType cardType() {
      return this.cardType;
    }

    public @Nullable Integer purchases() {
      return this.purchases;
    }

    public @Nullable Integer sales() {
      return this.sales;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, and index 1 was built
          // with forCustomType. Reordering the array would break this cast.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], customerId);
          // Writes the card type back out by its constant name, the reverse of the valueOf
          // conversion in the Mapper.
          writer.writeString($responseFields[2], cardType != null ? cardType.name() : null);
          writer.writeInt($responseFields[3], purchases);
          writer.writeInt($responseFields[4], sales);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "customerId=" + customerId + ", "
          + "cardType=" + cardType + ", "
          + "purchases=" + purchases + ", "
          + "sales=" + sales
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
        return this.__typename.equals(that.__typename)
         && ((this.customerId == null) ? (that.customerId == null) : this.customerId.equals(that.customerId))
         && ((this.cardType == null) ? (that.cardType == null) : this.cardType.equals(that.cardType))
         && ((this.purchases == null) ? (that.purchases == null) : this.purchases.equals(that.purchases))
         && ((this.sales == null) ? (that.sales == null) : this.sales.equals(that.sales));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (customerId == null) ? 0 : customerId.hashCode();
        h *= 1000003;
        // cardType enters the hash through its own hashCode, or 0 when it is null, in the same
        // position it holds in the field order.
        h ^= (cardType == null) ? 0 : cardType.hashCode();
        h *= 1000003;
        h ^= (purchases == null) ? 0 : purchases.hashCode();
        h *= 1000003;
        h ^= (sales == null) ? 0 : sales.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads customerId through the same CustomTypeField cast used by the marshaller, so both
        // sides use the ID adapter.
        final String customerId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String cardTypeStr = reader.readString($responseFields[2]);
        // A null string gives a null cardType. Any other string is passed to valueOf unchanged, so
        // it is looked up by exact name without being mapped to null.
        final CustomerCardType cardType = cardTypeStr != null ? CustomerCardType.valueOf(cardTypeStr) : null;
        // purchases and sales are read as boxed values, so a null in the response reaches the Node
        // as null.
        final Integer purchases = reader.readInt($responseFields[3]);
        final Integer sales = reader.readInt($responseFields[4]);

        return new Node(__typename, customerId, cardType, purchases, sales);
      }
    }
  }
}
