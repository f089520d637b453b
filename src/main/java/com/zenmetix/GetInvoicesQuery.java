/*
 * Builds and decodes the GetInvoices GraphQL query, which fetches a page of invoices through the
 * Apollo runtime. The eight inputs are set through the constructor or Builder and held in
 * Variables. Its marshaller writes them as the document's variables, and the two include flags
 * also drive the conditional ResponseField entries that decide whether filterValues and customer
 * are read. Data.Mapper walks the response from the top down: Invoices yields PageInfo,
 * FilterValues with its Member list, and one Edge per list element. Each Edge's Node is decoded as
 * AsCashInvoice or AsChargeInvoice by matching __typename against each inline fragment. Every
 * response class is immutable, writes itself back through marshaller(), and caches its toString
 * and hashCode after first use.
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
import com.zenmetix.type.InvoiceFilter;
import com.zenmetix.type.InvoiceType;
import com.zenmetix.type.Status;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One page of invoices of one invoice type: a member's or a business's cash invoices, or a
 * charge account's invoices (chargeObjectId) narrowed by project or buyer (filter). The
 * customer of cash invoices and the members of the filter values are only selected when
 * includeCustomer and includeMembers are true. Sent by PurchaseHistoryInvoicesRequest.
 */
public final class GetInvoicesQuery implements Query<GetInvoicesQuery.Data, GetInvoicesQuery.Data, GetInvoicesQuery.Variables> {
  public static final String OPERATION_DEFINITION = "query GetInvoices($id: ID, $chargeObjectId: ID, $first: Int, $after: String, $invoiceType: InvoiceType!, $filter: InvoiceFilter, $includeCustomer: Boolean!, $includeMembers: Boolean!) {\n"
      + "  invoices(id: $id, chargeObjectId: $chargeObjectId, first: $first, after: $after, invoiceType: $invoiceType, filter: $filter) {\n"
      + "    __typename\n"
      + "    pageInfo {\n"
      + "      __typename\n"
      + "      hasNextPage\n"
      + "      endCursor\n"
      + "    }\n"
      + "    filterValues @include(if: $includeMembers) {\n"
      + "      __typename\n"
      + "      members {\n"
      + "        __typename\n"
      + "        id\n"
      + "        email\n"
      + "        firstName\n"
      + "        lastName\n"
      + "        status\n"
      + "      }\n"
      + "    }\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        ... on CashInvoice {\n"
      + "          id\n"
      + "          date\n"
      + "          sales\n"
      + "          cardType\n"
      + "          store {\n"
      + "            __typename\n"
      + "            name\n"
      + "          }\n"
      + "          customer @include(if: $includeCustomer) {\n"
      + "            __typename\n"
      + "            id\n"
      + "            firstName\n"
      + "            lastName\n"
      + "            status\n"
      + "          }\n"
      + "        }\n"
      + "        ... on ChargeInvoice {\n"
      + "          id\n"
      + "          date\n"
      + "          sales\n"
      + "          cardType\n"
      + "          store {\n"
      + "            __typename\n"
      + "            name\n"
      + "          }\n"
      + "          chargeBuyer {\n"
      + "            __typename\n"
      + "            id\n"
      + "            name\n"
      + "            number\n"
      + "            status\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Identical to OPERATION_DEFINITION because the document uses only inline fragments, with no
   * named fragment definitions that would need to be appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance; the name stays GetInvoices whatever variables a query carries.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetInvoices";
    }
  };

  private final GetInvoicesQuery.Variables variables;

  /**
   * Only invoiceType is required. id, chargeObjectId, first, after and filter may each be null,
   * and the two include flags are primitives, so they always carry true or false into Variables.
   */
  public GetInvoicesQuery(@Nullable String id, @Nullable String chargeObjectId,
      @Nullable Integer first, @Nullable String after, @Nonnull InvoiceType invoiceType,
      @Nullable InvoiceFilter filter, boolean includeCustomer, boolean includeMembers) {
    // Checked here as well as in Builder.build, so even a direct constructor call cannot yield
    // Variables whose marshaller later calls name() on a null invoiceType.
    Utils.checkNotNull(invoiceType, "invoiceType == null");
    variables = new GetInvoicesQuery.Variables(id, chargeObjectId, first, after, invoiceType,
        filter, includeCustomer, includeMembers);
  }

  @Override
  public String operationId() {
    // The same constant for every instance; it does not change with any of the eight inputs.
    return "97f75a9bda581aa713968eecc4c87cfb0d3e981a7441248891184c3108efffc6";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetInvoicesQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetInvoicesQuery.Data> responseFieldMapper() {
    // A fresh mapper per call; it holds only the nested mappers it delegates to, so separate calls
    // share no state.
    return new GetInvoicesQuery.Data.Mapper();
  }

  @Override
  public GetInvoicesQuery.Data wrapData(GetInvoicesQuery.Data data) {
    // Data is both the parsed and the returned type, so it is passed through unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    // Each call returns a fresh builder with all inputs unset.
    return new Builder();
  }

  /**
   * A mutable collector for the eight inputs. Each setter stores its value and returns this, so
   * calls chain in any order and a later call overwrites an earlier one.
   */
  public static final class Builder {
    /**
     * Fields start at Java defaults: null for references and false for both flags. Example: a
     * builder given only invoiceType yields a query with includeCustomer and includeMembers false,
     * so neither customer nor filterValues is requested or read.
     */
    private @Nullable String id;

    private @Nullable String chargeObjectId;

    private @Nullable Integer first;

    private @Nullable String after;

    /**
     * A required input; build() refuses to continue while it is still null.
     */
    private @Nonnull InvoiceType invoiceType;

    private @Nullable InvoiceFilter filter;

    private boolean includeCustomer;

    private boolean includeMembers;

    Builder() {
    }

    /**
     * id and chargeObjectId are separate ID inputs. The document passes both on to invoices, and
     * either may be left null.
     */
    public Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    public Builder chargeObjectId(@Nullable String chargeObjectId) {
      this.chargeObjectId = chargeObjectId;
      return this;
    }

    /**
     * The number of invoices asked for in one page; a null is stored and sent as null.
     */
    public Builder first(@Nullable Integer first) {
      this.first = first;
      return this;
    }

    /**
     * Stored as given; a null value is still sent, as a null after variable.
     */
    public Builder after(@Nullable String after) {
      this.after = after;
      return this;
    }

    /**
     * Not checked here; a null is caught only by build().
     */
    public Builder invoiceType(@Nonnull InvoiceType invoiceType) {
      this.invoiceType = invoiceType;
      return this;
    }

    /**
     * An input object; its own marshaller decides which of its fields are written.
     */
    public Builder filter(@Nullable InvoiceFilter filter) {
      this.filter = filter;
      return this;
    }

    /**
     * Setting this true makes the customer of each cash invoice part of the request and the
     * response; the default is false.
     */
    public Builder includeCustomer(boolean includeCustomer) {
      this.includeCustomer = includeCustomer;
      return this;
    }

    /**
     * Setting this true makes filterValues and its members part of the request and the response;
     * the default is false.
     */
    public Builder includeMembers(boolean includeMembers) {
      this.includeMembers = includeMembers;
      return this;
    }

    /**
     * Throws when a required variable (invoiceType) was never set.
     */
    public GetInvoicesQuery build() {
      Utils.checkNotNull(invoiceType, "invoiceType == null");
      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // id and chargeObjectId or includeCustomer and includeMembers, would still compile but
      // change the query's meaning.
      return new GetInvoicesQuery(id, chargeObjectId, first, after, invoiceType, filter,
          includeCustomer, includeMembers);
    }
  }

  /**
   * Holds the eight inputs twice: typed fields for the accessors and the marshaller, and valueMap
   * keyed by the variable names used in the document.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nullable String id;

    private final @Nullable String chargeObjectId;

    private final @Nullable Integer first;

    private final @Nullable String after;

    private final @Nonnull InvoiceType invoiceType;

    private final @Nullable InvoiceFilter filter;

    private final boolean includeCustomer;

    private final boolean includeMembers;

    /**
     * Transient, so standard Java serialization skips it. As a LinkedHashMap it keeps insertion
     * order: id, chargeObjectId, first, after, invoiceType, filter, includeCustomer,
     * includeMembers.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable String id, @Nullable String chargeObjectId, @Nullable Integer first,
        @Nullable String after, @Nonnull InvoiceType invoiceType, @Nullable InvoiceFilter filter,
        boolean includeCustomer, boolean includeMembers) {
      // Fields are assigned first and valueMap is filled afterwards from the same parameters, so
      // the accessors and valueMap always agree.
      this.id = id;
      this.chargeObjectId = chargeObjectId;
      this.first = first;
      this.after = after;
      this.invoiceType = invoiceType;
      this.filter = filter;
      this.includeCustomer = includeCustomer;
      this.includeMembers = includeMembers;
      // Null inputs are put as entries with a null value rather than omitted, so valueMap has all
      // eight keys whatever was set.
      this.valueMap.put("id", id);
      this.valueMap.put("chargeObjectId", chargeObjectId);
      this.valueMap.put("first", first);
      this.valueMap.put("after", after);
      this.valueMap.put("invoiceType", invoiceType);
      this.valueMap.put("filter", filter);
      // The booleans are autoboxed to Boolean. The conditional response fields refer to these same
      // two names, includeCustomer and includeMembers.
      this.valueMap.put("includeCustomer", includeCustomer);
      this.valueMap.put("includeMembers", includeMembers);
    }

    public @Nullable String id() {
      return id;
    }

    public @Nullable String chargeObjectId() {
      return chargeObjectId;
    }

    public @Nullable Integer first() {
      return first;
    }

    public @Nullable String after() {
      return after;
    }

    /**
     * Non-null when built through the query constructor or Builder, since both check it; this
     * constructor does not check it itself.
     */
    public @Nonnull InvoiceType invoiceType() {
      return invoiceType;
    }

    public @Nullable InvoiceFilter filter() {
      return filter;
    }

    /**
     * Returns the flag as sent; the conditional customer field of each cash invoice is read only
     * when it is true.
     */
    public boolean includeCustomer() {
      return includeCustomer;
    }

    public boolean includeMembers() {
      return includeMembers;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view; the map is only written in the constructor, so the view's content is
      // fixed from then on.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Both ids go out as the custom ID scalar; a null value is passed on as is, so the
          // variable is sent as null.
          writer.writeCustom("id", CustomType.ID, id);
          writer.writeCustom("chargeObjectId", CustomType.ID, chargeObjectId);
          // first is written as an int and after as a string, each null when unset.
          writer.writeInt("first", first);
          writer.writeString("after", after);
          // The enum goes out as its constant name, so the value sent is exactly the Java
          // constant's spelling.
          writer.writeString("invoiceType", invoiceType.name());
          // filter writes its own fields through its marshaller; a null filter is written as a
          // null object.
          writer.writeObject("filter", filter != null ? filter.marshaller() : null);
          // Both flags are always written, true or false, since the document declares them
          // Boolean! and they have no null state here.
          writer.writeBoolean("includeCustomer", includeCustomer);
          writer.writeBoolean("includeMembers", includeMembers);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds each of the six arguments of invoices to the variable of the same
     * name (kind Variable). true marks invoices as nullable, and the empty list means there is no
     * include condition at this level.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("invoices", "invoices", new UnmodifiableMapBuilder<String, Object>(6)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
        .put("chargeObjectId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "chargeObjectId")
        .build())
        .put("first", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "first")
        .build())
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
        .put("invoiceType", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "invoiceType")
        .build())
        .put("filter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns no connection; everything below hangs off it.
     */
    final @Nullable Invoices invoices;

    /**
     * Cache for toString(). The text includes the whole nested page, so building it once avoids
     * walking every edge again.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Kept separate from $hashCode because a real hash of 0 must still count as computed.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Invoices invoices) {
      this.invoices = invoices;
    }

    public @Nullable Invoices invoices() {
      return this.invoices;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null invoices is written as an explicit null field.
          writer.writeObject($responseFields[0], invoices != null ? invoices.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // A null check followed by assignment: two threads may both build the string, but they
      // produce the same text from final fields.
      if ($toString == null) {
        $toString = "Data{"
          + "invoices=" + invoices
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
        // Equal when both hold null or when Invoices.equals holds, which compares the whole page
        // down to every node.
        return ((this.invoices == null) ? (that.invoices == null) : this.invoices.equals(that.invoices));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with invoices null the result is 1 * 1000003 ^ 0 = 1000003, the same value any
        // Data holding null produces.
        int h = 1;
        h *= 1000003;
        h ^= (invoices == null) ? 0 : invoices.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused; it in turn holds the mappers for every level below.
       */
      final Invoices.Mapper invoicesFieldMapper = new Invoices.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested mapper runs only when invoices is present; a null in the response gives a
        // Data with null invoices.
        final Invoices invoices = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Invoices>() {
          @Override
          public Invoices read(ResponseReader reader) {
            return invoicesFieldMapper.map(reader);
          }
        });

        return new Data(invoices);
      }
    }
  }

  /**
   * filterValues carries the @include(if: $includeMembers) condition, so it is neither asked
   * for nor read (null) when includeMembers is false; the same holds for a cash invoice's
   * customer and includeCustomer.
   */
  public static class Invoices {
    /**
     * Entry 2 is the only conditional field here. booleanCondition("includeMembers", false) is not
     * inverted, so the field counts only when that variable is true.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("filterValues", "filterValues", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("includeMembers", false))),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Null when the server sends no pageInfo; a caller paging through results must handle that
     * case before reading hasNextPage.
     */
    final @Nullable PageInfo pageInfo;

    final @Nullable FilterValues filterValues;

    /**
     * Stored exactly as passed, without a copy. It must not be changed afterwards, or the cached
     * toString and hashCode stop matching it.
     */
    final @Nullable List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; pageInfo, filterValues and edges may each be null.
     */
    public Invoices(@Nonnull String __typename, @Nullable PageInfo pageInfo,
        @Nullable FilterValues filterValues, @Nullable List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.pageInfo = pageInfo;
      this.filterValues = filterValues;
      this.edges = edges;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable PageInfo pageInfo() {
      return this.pageInfo;
    }

    public @Nullable FilterValues filterValues() {
      return this.filterValues;
    }

    public @Nullable List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Fields are written in the order of $responseFields, the same order in which the mapper
          // reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], pageInfo != null ? pageInfo.marshaller() : null);
          writer.writeObject($responseFields[2], filterValues != null ? filterValues.marshaller() : null);
          // Each Edge is written through its own marshaller, in list order, so the node fragments
          // nest inside their edges as they did when read.
          writer.writeList($responseFields[3], edges, new ResponseWriter.ListWriter<Edge>() {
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
        // Concatenates every nested object's toString, so on a large page the first call walks all
        // edges; later calls return the cached text.
        $toString = "Invoices{"
          + "__typename=" + __typename + ", "
          + "pageInfo=" + pageInfo + ", "
          + "filterValues=" + filterValues + ", "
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
      if (o instanceof Invoices) {
        Invoices that = (Invoices) o;
        // A deep comparison. edges compares through List.equals, which checks element by element
        // in order, so the same invoices in a different order are unequal.
        return this.__typename.equals(that.__typename)
         && ((this.pageInfo == null) ? (that.pageInfo == null) : this.pageInfo.equals(that.pageInfo))
         && ((this.filterValues == null) ? (that.filterValues == null) : this.filterValues.equals(that.filterValues))
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each of the four fields is folded in by multiply-then-XOR. A null field XORs 0, so with
        // pageInfo, filterValues and edges all null only __typename's hash is mixed in.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (pageInfo == null) ? 0 : pageInfo.hashCode();
        h *= 1000003;
        h ^= (filterValues == null) ? 0 : filterValues.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Invoices> {
      /**
       * Three nested mappers, built once per Invoices.Mapper and reused for every edge in the page
       * rather than once per element.
       */
      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      final FilterValues.Mapper filterValuesFieldMapper = new FilterValues.Mapper();

      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public Invoices map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final PageInfo pageInfo = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        // Passed the conditional ResponseField, so the reader, not this code, decides whether
        // filterValues is read at all.
        final FilterValues filterValues = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<FilterValues>() {
          @Override
          public FilterValues read(ResponseReader reader) {
            return filterValuesFieldMapper.map(reader);
          }
        });
        // The ListReader is called once per edge in the response; each element is read as an
        // object through the shared edgeFieldMapper.
        final List<Edge> edges = reader.readList($responseFields[3], new ResponseReader.ListReader<Edge>() {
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

        // The constructor rejects a null __typename, so a response missing it fails here rather
        // than producing a partial page.
        return new Invoices(__typename, pageInfo, filterValues, edges);
      }
    }
  }

  /**
   * Paging state of the connection: endCursor is sent back as after for the next page,
   * and hasNextPage false means the last page has been read.
   */
  public static class PageInfo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * A primitive boolean, so every PageInfo states whether more pages follow; there is no unknown
     * state.
     */
    final boolean hasNextPage;

    /**
     * Nullable, so a caller must check it before using it as the next page's cursor.
     */
    final @Nullable String endCursor;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public PageInfo(@Nonnull String __typename, boolean hasNextPage, @Nullable String endCursor) {
      // Only __typename is checked; hasNextPage, as a primitive, cannot be null.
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
          // Written as a primitive boolean, so a PageInfo always writes true or false, never null.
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
        // Uses == for the primitive flag and null-aware equals for endCursor.
        return this.__typename.equals(that.__typename)
         && this.hasNextPage == that.hasNextPage
         && ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with endCursor null, h = ((1000003 ^ T) * 1000003 ^ B) * 1000003 ^ 0, where T
        // is the __typename hash and B is Boolean.hashCode(): 1231 for true and 1237 for false.
        // Because the multiplier is odd, the two flag values always end in different hashes for
        // otherwise equal objects.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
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
        // Assigned to a primitive, matching the non-optional entry for hasNextPage.
        final boolean hasNextPage = reader.readBoolean($responseFields[1]);
        final String endCursor = reader.readString($responseFields[2]);

        return new PageInfo(__typename, hasNextPage, endCursor);
      }
    }
  }

  public static class FilterValues {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("members", "members", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * The member entries of the page's filter values, stored as passed without a copy.
     */
    final @Nullable List<Member> members;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * members may be null; only __typename is checked.
     */
    public FilterValues(@Nonnull String __typename, @Nullable List<Member> members) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.members = members;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Member> members() {
      return this.members;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each member is written with its own marshaller, in list order.
          writer.writeList($responseFields[1], members, new ResponseWriter.ListWriter<Member>() {
            @Override
            public void write(List<Member> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Member $item : items) {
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
        $toString = "FilterValues{"
          + "__typename=" + __typename + ", "
          + "members=" + members
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FilterValues) {
        FilterValues that = (FilterValues) o;
        // members compares through List.equals, element by element in order.
        return this.__typename.equals(that.__typename)
         && ((this.members == null) ? (that.members == null) : this.members.equals(that.members));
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
        h ^= (members == null) ? 0 : members.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FilterValues> {
      /**
       * Built once per FilterValues.Mapper and reused for every member in the list.
       */
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public FilterValues map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // One ListReader call per element; each element is decoded as an object by the shared
        // memberFieldMapper.
        final List<Member> members = reader.readList($responseFields[1], new ResponseReader.ListReader<Member>() {
          @Override
          public Member read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Member>() {
              @Override
              public Member read(ResponseReader reader) {
                return memberFieldMapper.map(reader);
              }
            });
          }
        });

        return new FilterValues(__typename, members);
      }
    }
  }

  public static class Member {
    /**
     * id is the only non-optional field besides __typename. status arrives as a plain string and
     * is turned into a Status only in the mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Required; equals and hashCode use it without a null check.
     */
    final @Nonnull String id;

    final @Nullable String email;

    final @Nullable String firstName;

    final @Nullable String lastName;

    /**
     * Kept as a Status, not the raw string; the marshaller turns it back into text with name().
     */
    final @Nullable Status status;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are checked; the four optional fields may be null.
     */
    public Member(@Nonnull String __typename, @Nonnull String id, @Nullable String email,
        @Nullable String firstName, @Nullable String lastName, @Nullable Status status) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.email = email;
      this.firstName = firstName;
      this.lastName = lastName;
      this.status = status;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String email() {
      return this.email;
    }

    public @Nullable String firstName() {
      return this.firstName;
    }

    public @Nullable String lastName() {
      return this.lastName;
    }

    public @Nullable Status status() {
      return this.status;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast relies on entry 1 having been built with forCustomType. Moving entries in
          // $responseFields would make this cast fail with a ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], email);
          writer.writeString($responseFields[3], firstName);
          writer.writeString($responseFields[4], lastName);
          // Converted back to the constant's name; a null status stays null.
          writer.writeString($responseFields[5], status != null ? status.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "email=" + email + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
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
      if (o instanceof Member) {
        Member that = (Member) o;
        // Compares all six fields, so a member with the same id but a changed email or status is
        // not equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Six fields are mixed in the order __typename, id, email, firstName, lastName, status;
        // each null optional field adds only its multiply step.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Member> {
      @Override
      public Member map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType converts the ID value with the adapter registered for CustomType.ID, and
        // its result is assigned to String, so that adapter must yield a String here.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String email = reader.readString($responseFields[2]);
        final String firstName = reader.readString($responseFields[3]);
        final String lastName = reader.readString($responseFields[4]);
        final String statusStr = reader.readString($responseFields[5]);
        // A null string skips the conversion and leaves status null; any other string goes through
        // Status.safeValueOf.
        final Status status = statusStr != null ? Status.safeValueOf(statusStr) : null;

        return new Member(__typename, id, email, firstName, lastName, status);
      }
    }
  }

  public static class Edge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Null when the edge has no node; then neither invoice fragment exists to read.
     */
    final @Nullable Node node;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Edge(@Nonnull String __typename, @Nullable Node node) {
      // Checked because equals and hashCode call methods on __typename directly.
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
          // A null node is written as a null field; otherwise the node writes __typename and its
          // matching fragment.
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
        // node compares through Node.equals, which in turn compares the fragment objects.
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
      /**
       * Built once per Edge.Mapper and reused for every edge read through this mapper.
       */
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Node.Mapper runs only for a non-null node object.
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
   * An invoice: asCashInvoice is set when its __typename is CashInvoice, asChargeInvoice
   * when it is ChargeInvoice; the other one stays null.
   */
  public static class Node {
    /**
     * Entries 1 and 2 are inline-fragment markers on __typename, each listing the one concrete
     * type it applies to; they add no separate key to the response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("CashInvoice")),
      ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("ChargeInvoice"))
    };

    /**
     * Kept even when neither fragment matches, so a node of another type still carries its type
     * name.
     */
    final @Nonnull String __typename;

    final @Nullable AsCashInvoice asCashInvoice;

    final @Nullable AsChargeInvoice asChargeInvoice;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(@Nonnull String __typename, @Nullable AsCashInvoice asCashInvoice,
        @Nullable AsChargeInvoice asChargeInvoice) {
      // Any combination of the two fragments is accepted; Node.Mapper is what fills them from
      // __typename.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.asCashInvoice = asCashInvoice;
      this.asChargeInvoice = asChargeInvoice;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable AsCashInvoice asCashInvoice() {
      return this.asCashInvoice;
    }

    public @Nullable AsChargeInvoice asChargeInvoice() {
      return this.asChargeInvoice;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each fragment writes its fields into this same writer, not as a nested object, so the
          // written node is flat like the server's response. The fragment writes __typename again
          // under the same key.
          final AsCashInvoice $asCashInvoice = asCashInvoice;
          if ($asCashInvoice != null) {
            $asCashInvoice.marshaller().marshal(writer);
          }
          final AsChargeInvoice $asChargeInvoice = asChargeInvoice;
          if ($asChargeInvoice != null) {
            $asChargeInvoice.marshaller().marshal(writer);
          }
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "asCashInvoice=" + asCashInvoice + ", "
          + "asChargeInvoice=" + asChargeInvoice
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
        // Compares __typename and both fragment slots, so two nodes of the same type compare
        // through their fragment's equals.
        return this.__typename.equals(that.__typename)
         && ((this.asCashInvoice == null) ? (that.asCashInvoice == null) : this.asCashInvoice.equals(that.asCashInvoice))
         && ((this.asChargeInvoice == null) ? (that.asChargeInvoice == null) : this.asChargeInvoice.equals(that.asChargeInvoice));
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
        h ^= (asCashInvoice == null) ? 0 : asCashInvoice.hashCode();
        h *= 1000003;
        h ^= (asChargeInvoice == null) ? 0 : asChargeInvoice.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      /**
       * Both fragment mappers are created once per Node.Mapper and reused for every node.
       */
      final AsCashInvoice.Mapper asCashInvoiceFieldMapper = new AsCashInvoice.Mapper();

      final AsChargeInvoice.Mapper asChargeInvoiceFieldMapper = new AsChargeInvoice.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional compares the node's __typename with entry 1's type list and runs this
        // reader only on a match. It passes the same reader, so the fragment reads its fields from
        // this very object. Example: a __typename of ChargeInvoice gives null here and a value
        // below, and a __typename naming neither type leaves both null.
        final AsCashInvoice asCashInvoice = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<AsCashInvoice>() {
          @Override
          public AsCashInvoice read(String conditionalType, ResponseReader reader) {
            // conditionalType is not used; the reader has already made the match.
            return asCashInvoiceFieldMapper.map(reader);
          }
        });
        final AsChargeInvoice asChargeInvoice = reader.readConditional($responseFields[2], new ResponseReader.ConditionalTypeReader<AsChargeInvoice>() {
          @Override
          public AsChargeInvoice read(String conditionalType, ResponseReader reader) {
            return asChargeInvoiceFieldMapper.map(reader);
          }
        });

        return new Node(__typename, asCashInvoice, asChargeInvoice);
      }
    }
  }

  public static class AsCashInvoice {
    /**
     * Entry 6, customer, carries booleanCondition("includeCustomer", false), so it counts only
     * when includeCustomer is true; the other six entries are unconditional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sales", "sales", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cardType", "cardType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("store", "store", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("customer", "customer", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("includeCustomer", false)))
    };

    final @Nonnull String __typename;

    /**
     * Required, like __typename; the constructor rejects null and equals uses it without a null
     * check.
     */
    final @Nonnull String id;

    /**
     * Declared as Object because its Java class is whatever the adapter registered for
     * CustomType.DATE returns; equals and hashCode depend on that class's own methods.
     */
    final @Nullable Object date;

    /**
     * Boxed so that a null sales value can be held.
     */
    final @Nullable Integer sales;

    /**
     * Parsed in the mapper from the response string; null when the server sends none.
     */
    final @Nullable CustomerCardType cardType;

    final @Nullable Store store;

    /**
     * Null whenever includeCustomer was false, and also when the server returns no customer; the
     * two cases look the same here.
     */
    final @Nullable Customer customer;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public AsCashInvoice(@Nonnull String __typename, @Nonnull String id, @Nullable Object date,
        @Nullable Integer sales, @Nullable CustomerCardType cardType, @Nullable Store store,
        @Nullable Customer customer) {
      // __typename and id are checked; the five optional fields are stored as given.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.date = date;
      this.sales = sales;
      this.cardType = cardType;
      this.store = store;
      this.customer = customer;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable Object date() {
      return this.date;
    }

    public @Nullable Integer sales() {
      return this.sales;
    }

    public @Nullable CustomerCardType cardType() {
      return this.cardType;
    }

    public @Nullable Store store() {
      return this.store;
    }

    public @Nullable Customer customer() {
      return this.customer;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // Written through the same DATE custom field it was read with, so the registered adapter
          // converts it back.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], date);
          writer.writeInt($responseFields[3], sales);
          // cardType goes back out as the constant's name; null stays null.
          writer.writeString($responseFields[4], cardType != null ? cardType.name() : null);
          writer.writeObject($responseFields[5], store != null ? store.marshaller() : null);
          writer.writeObject($responseFields[6], customer != null ? customer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Includes store and customer through their own toString, so a customer's names end up in
        // this text.
        $toString = "AsCashInvoice{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "date=" + date + ", "
          + "sales=" + sales + ", "
          + "cardType=" + cardType + ", "
          + "store=" + store + ", "
          + "customer=" + customer
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsCashInvoice) {
        AsCashInvoice that = (AsCashInvoice) o;
        // Seven fields are compared; date uses the equals of whatever class the DATE adapter
        // produced.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
         && ((this.sales == null) ? (that.sales == null) : this.sales.equals(that.sales))
         && ((this.cardType == null) ? (that.cardType == null) : this.cardType.equals(that.cardType))
         && ((this.store == null) ? (that.store == null) : this.store.equals(that.store))
         && ((this.customer == null) ? (that.customer == null) : this.customer.equals(that.customer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // date contributes date.hashCode() from the class the DATE adapter produced, so this hash
        // is only as stable as that class's hashCode.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (sales == null) ? 0 : sales.hashCode();
        h *= 1000003;
        h ^= (cardType == null) ? 0 : cardType.hashCode();
        h *= 1000003;
        h ^= (store == null) ? 0 : store.hashCode();
        h *= 1000003;
        h ^= (customer == null) ? 0 : customer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsCashInvoice> {
      /**
       * Built once per AsCashInvoice.Mapper and reused for each cash invoice on the page.
       */
      final Store.Mapper storeFieldMapper = new Store.Mapper();

      final Customer.Mapper customerFieldMapper = new Customer.Mapper();

      @Override
      public AsCashInvoice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer sales = reader.readInt($responseFields[3]);
        final String cardTypeStr = reader.readString($responseFields[4]);
        // A null string skips valueOf and leaves cardType null; only non-null strings are
        // converted.
        final CustomerCardType cardType = cardTypeStr != null ? CustomerCardType.valueOf(cardTypeStr) : null;
        final Store store = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Store>() {
          @Override
          public Store read(ResponseReader reader) {
            return storeFieldMapper.map(reader);
          }
        });
        // Passed the conditional entry 6, so whether customer is read at all follows
        // includeCustomer.
        final Customer customer = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Customer>() {
          @Override
          public Customer read(ResponseReader reader) {
            return customerFieldMapper.map(reader);
          }
        });

        // The constructor rejects a null __typename or id, so a cash invoice without an id fails
        // the whole page.
        return new AsCashInvoice(__typename, id, date, sales, cardType, store, customer);
      }
    }
  }

  public static class Store {
    /**
     * Only __typename and name are selected for a cash invoice's store.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String name;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * name may be null; only __typename is checked.
     */
    public Store(@Nonnull String __typename, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Store{"
          + "__typename=" + __typename + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Store) {
        Store that = (Store) o;
        // Store and Store1 hold the same fields but are separate classes; because of this
        // instanceof test, a Store never equals a Store1 with the same name.
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with name null the hash is (1000003 ^ T) * 1000003 ^ 0, where T is the __typename
      // hash. Store1 computes the same formula, yet the two never compare equal.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Store> {
      @Override
      public Store map(ResponseReader reader) {
        // Reads __typename, then name, in the order of $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);

        return new Store(__typename, name);
      }
    }
  }

  public static class Customer {
    /**
     * The same shape as Member without email: id is required, while the name parts and status are
     * optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String firstName;

    final @Nullable String lastName;

    final @Nullable Status status;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Customer(@Nonnull String __typename, @Nonnull String id, @Nullable String firstName,
        @Nullable String lastName, @Nullable Status status) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // id must be non-null, as for Member; equals and hashCode read it without a null check.
      this.id = Utils.checkNotNull(id, "id == null");
      this.firstName = firstName;
      this.lastName = lastName;
      this.status = status;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String firstName() {
      return this.firstName;
    }

    public @Nullable String lastName() {
      return this.lastName;
    }

    public @Nullable Status status() {
      return this.status;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast relies on entry 1 being a custom type field, as in Member.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], firstName);
          writer.writeString($responseFields[3], lastName);
          writer.writeString($responseFields[4], status != null ? status.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Customer{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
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
      if (o instanceof Customer) {
        Customer that = (Customer) o;
        // All five fields take part, so two customers with the same id but different names are
        // unequal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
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
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Customer> {
      @Override
      public Customer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ID adapter's result is assigned to String, as for Member.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String firstName = reader.readString($responseFields[2]);
        final String lastName = reader.readString($responseFields[3]);
        final String statusStr = reader.readString($responseFields[4]);
        // The same conversion as for Member: a null string skips safeValueOf and leaves status
        // null.
        final Status status = statusStr != null ? Status.safeValueOf(statusStr) : null;

        return new Customer(__typename, id, firstName, lastName, status);
      }
    }
  }

  public static class AsChargeInvoice {
    /**
     * The same layout as AsCashInvoice except entry 6, chargeBuyer, which has no condition and so
     * is read whenever the server sends it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sales", "sales", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cardType", "cardType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("store", "store", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("chargeBuyer", "chargeBuyer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable Object date;

    final @Nullable Integer sales;

    final @Nullable CustomerCardType cardType;

    /**
     * Typed Store1, not Store, although both hold the same two fields.
     */
    final @Nullable Store1 store;

    /**
     * Null when the server returns no buyer; neither include flag controls it.
     */
    final @Nullable ChargeBuyer chargeBuyer;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public AsChargeInvoice(@Nonnull String __typename, @Nonnull String id, @Nullable Object date,
        @Nullable Integer sales, @Nullable CustomerCardType cardType, @Nullable Store1 store,
        @Nullable ChargeBuyer chargeBuyer) {
      // The same checks as AsCashInvoice: __typename and id must be non-null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.date = date;
      this.sales = sales;
      this.cardType = cardType;
      this.store = store;
      this.chargeBuyer = chargeBuyer;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable Object date() {
      return this.date;
    }

    public @Nullable Integer sales() {
      return this.sales;
    }

    public @Nullable CustomerCardType cardType() {
      return this.cardType;
    }

    public @Nullable Store1 store() {
      return this.store;
    }

    public @Nullable ChargeBuyer chargeBuyer() {
      return this.chargeBuyer;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // date is written back through the same DATE custom field it was read with.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], date);
          writer.writeInt($responseFields[3], sales);
          writer.writeString($responseFields[4], cardType != null ? cardType.name() : null);
          writer.writeObject($responseFields[5], store != null ? store.marshaller() : null);
          // A null chargeBuyer is written as a null field.
          writer.writeObject($responseFields[6], chargeBuyer != null ? chargeBuyer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsChargeInvoice{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "date=" + date + ", "
          + "sales=" + sales + ", "
          + "cardType=" + cardType + ", "
          + "store=" + store + ", "
          + "chargeBuyer=" + chargeBuyer
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsChargeInvoice) {
        AsChargeInvoice that = (AsChargeInvoice) o;
        // Compared field by field like AsCashInvoice. Because of the instanceof test, an
        // AsChargeInvoice never equals an AsCashInvoice, even with identical shared fields.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
         && ((this.sales == null) ? (that.sales == null) : this.sales.equals(that.sales))
         && ((this.cardType == null) ? (that.cardType == null) : this.cardType.equals(that.cardType))
         && ((this.store == null) ? (that.store == null) : this.store.equals(that.store))
         && ((this.chargeBuyer == null) ? (that.chargeBuyer == null) : this.chargeBuyer.equals(that.chargeBuyer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example of the mixing: with date, sales, cardType, store and chargeBuyer all null, the
        // last five steps each multiply by 1000003 and XOR 0, so only __typename and id shape the
        // hash.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (sales == null) ? 0 : sales.hashCode();
        h *= 1000003;
        h ^= (cardType == null) ? 0 : cardType.hashCode();
        h *= 1000003;
        h ^= (store == null) ? 0 : store.hashCode();
        h *= 1000003;
        h ^= (chargeBuyer == null) ? 0 : chargeBuyer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsChargeInvoice> {
      /**
       * Built once per AsChargeInvoice.Mapper and reused for every charge invoice.
       */
      final Store1.Mapper store1FieldMapper = new Store1.Mapper();

      final ChargeBuyer.Mapper chargeBuyerFieldMapper = new ChargeBuyer.Mapper();

      @Override
      public AsChargeInvoice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer sales = reader.readInt($responseFields[3]);
        final String cardTypeStr = reader.readString($responseFields[4]);
        // The same rule as for cash invoices: a null string leaves cardType null, and only
        // non-null strings reach valueOf.
        final CustomerCardType cardType = cardTypeStr != null ? CustomerCardType.valueOf(cardTypeStr) : null;
        final Store1 store = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Store1>() {
          @Override
          public Store1 read(ResponseReader reader) {
            return store1FieldMapper.map(reader);
          }
        });
        // There is no conditional entry here, so chargeBuyer is read whenever it is present.
        final ChargeBuyer chargeBuyer = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<ChargeBuyer>() {
          @Override
          public ChargeBuyer read(ResponseReader reader) {
            return chargeBuyerFieldMapper.map(reader);
          }
        });

        return new AsChargeInvoice(__typename, id, date, sales, cardType, store, chargeBuyer);
      }
    }
  }

  public static class Store1 {
    /**
     * Only __typename and name are selected for a charge invoice's store.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String name;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Store1(@Nonnull String __typename, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Store1{"
          + "__typename=" + __typename + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Store1) {
        Store1 that = (Store1) o;
        // Compares only with other Store1 objects, never with Store.
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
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
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Store1> {
      @Override
      public Store1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);

        return new Store1(__typename, name);
      }
    }
  }

  public static class ChargeBuyer {
    /**
     * id is required; name, number and status are optional, and status is turned into a Status in
     * the mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String name;

    /**
     * Read with forString, so it is kept as text, not parsed into a number.
     */
    final @Nullable String number;

    final @Nullable Status status;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ChargeBuyer(@Nonnull String __typename, @Nonnull String id, @Nullable String name,
        @Nullable String number, @Nullable Status status) {
      // Checked because equals and hashCode use __typename and id without a null test.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.number = number;
      this.status = status;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String number() {
      return this.number;
    }

    public @Nullable Status status() {
      return this.status;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], number);
          // status is written back by its constant name; null stays null.
          writer.writeString($responseFields[4], status != null ? status.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ChargeBuyer{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "number=" + number + ", "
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
      if (o instanceof ChargeBuyer) {
        ChargeBuyer that = (ChargeBuyer) o;
        // All five fields are compared; number compares as text, so "007" and "7" are different.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.number == null) ? (that.number == null) : this.number.equals(that.number))
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with name, number and status null, h is built from __typename and id, followed
        // by three rounds of multiplying by 1000003 and XORing 0.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (number == null) ? 0 : number.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ChargeBuyer> {
      @Override
      public ChargeBuyer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // As for Member, the ID adapter's result is assigned to String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String number = reader.readString($responseFields[3]);
        final String statusStr = reader.readString($responseFields[4]);
        // A null string skips safeValueOf and leaves status null.
        final Status status = statusStr != null ? Status.safeValueOf(statusStr) : null;

        // The constructor rejects a null __typename or id, which then stops the mapping of the
        // whole charge invoice.
        return new ChargeBuyer(__typename, id, name, number, status);
      }
    }
  }
}
