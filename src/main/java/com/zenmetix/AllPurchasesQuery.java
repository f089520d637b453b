/*
 * Defines the AllPurchases GraphQL query for the Apollo client: the query text, its three
 * variables, and an immutable class for each level of the response (purchases, edges, node, store,
 * customer, deactivation). A caller creates an instance with the constructor or the Builder, and
 * Variables carries first, after and the required id both as a map and as an input marshaller.
 * When a response arrives, Data.Mapper reads the purchases object and hands each nested level to
 * its own Mapper, so the value objects are built from the innermost level outward. Each
 * marshaller() writes the same fields back in the same order, and every response class caches its
 * toString and hashCode after first use.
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
import com.zenmetix.type.DeactivationType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One page of a member's purchases, newest first, with a cursor on each edge. Sent by
 * GraphQLContentManager.fetchPurchaseHistory; PurchaseHistoryManagerDeprecated stores the page.
 */
public final class AllPurchasesQuery implements Query<AllPurchasesQuery.Data, AllPurchasesQuery.Data, AllPurchasesQuery.Variables> {
  /**
   * This is the query text sent to the server. Only $id is declared non-null (ID!), which matches
   * the null check in the constructor and in Builder.build. Every selection set asks for
   * __typename, and that is why each nested class below holds a non-null __typename. A field added
   * here also needs a matching entry in that level's $responseFields, constructor, mapper and
   * marshaller, or the new field will be fetched but never read.
   */
  public static final String OPERATION_DEFINITION = "query AllPurchases($first: Int, $after: String, $id: ID!) {\n"
      + "  purchases(first: $first, after: $after, id: $id) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      cursor\n"
      + "      node {\n"
      + "        __typename\n"
      + "        id\n"
      + "        date\n"
      + "        sales\n"
      + "        store {\n"
      + "          __typename\n"
      + "          name\n"
      + "        }\n"
      + "        customer {\n"
      + "          __typename\n"
      + "          firstName\n"
      + "          lastName\n"
      + "          deactivation {\n"
      + "            __typename\n"
      + "            deactivationType\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The same string as OPERATION_DEFINITION. queryDocument() returns it as the document to send.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance, since the name "AllPurchases" never changes. It matches the
   * operation name in the query text.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AllPurchases";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() hands out the same object on
   * every call.
   */
  private final AllPurchasesQuery.Variables variables;

  /**
   * first and after may be null, so a first-page request can leave out both the page size and the
   * cursor. id is checked before Variables is built, so a null id fails here and never reaches the
   * server.
   */
  public AllPurchasesQuery(@Nullable Integer first, @Nullable String after, @Nonnull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new AllPurchasesQuery.Variables(first, after, id);
  }

  /**
   * Returns a fixed id string for this operation. It is a constant and is not computed from the
   * query text at run time.
   */
  @Override
  public String operationId() {
    return "9a89c21922a73146dd5c47748a175861ce06f0213d4960ba906f56d089141710";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public AllPurchasesQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AllPurchasesQuery.Data> responseFieldMapper() {
    return new AllPurchasesQuery.Data.Mapper();
  }

  /**
   * The query's data type and its wrapped type are both Data, so the parsed data is passed through
   * unchanged.
   */
  @Override
  public AllPurchasesQuery.Data wrapData(AllPurchasesQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Offers an alternative to the constructor when only some of the optional variables are set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the variables one at a time through chained calls. Every setter returns the same
   * Builder instance.
   */
  public static final class Builder {
    private @Nullable Integer first;

    private @Nullable String after;

    private @Nonnull String id;

    Builder() {
    }

    public Builder first(@Nullable Integer first) {
      this.first = first;
      return this;
    }

    public Builder after(@Nullable String after) {
      this.after = after;
      return this;
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Throws when a required variable (id) was never set.
     */
    public AllPurchasesQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new AllPurchasesQuery(first, after, id);
    }
  }

  /**
   * Holds the query's variables in two forms: valueMap() for code that reads variables by name,
   * and marshaller() for writing the request's input fields.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nullable Integer first;

    private final @Nullable String after;

    private final @Nonnull String id;

    /**
     * Because it is a LinkedHashMap, entries keep their insertion order: first, after, id. The
     * field is transient, so Java serialization skips the map, while the three final fields it
     * mirrors are still written.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nullable Integer first, @Nullable String after, @Nonnull String id) {
      this.first = first;
      this.after = after;
      this.id = id;
      // The put calls run even when first or after is null, so the map always has all three keys,
      // and absent values appear as null entries rather than missing keys.
      this.valueMap.put("first", first);
      this.valueMap.put("after", after);
      this.valueMap.put("id", id);
    }

    public @Nullable Integer first() {
      return first;
    }

    public @Nullable String after() {
      return after;
    }

    public @Nonnull String id() {
      return id;
    }

    /**
     * Wraps the backing map so callers cannot change the variables through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Each call returns a new marshaller, and that marshaller writes this instance's final fields.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("first", first);
          writer.writeString("after", after);
          // id is written as the ID custom type and not as a plain string, which matches its ID!
          // declaration in the query.
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds one entry, for the purchases field. Its argument map binds each query argument to the
     * variable of the same name (kind "Variable"), so the request's first, after and id are
     * substituted there. The true flag marks the field as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("purchases", "purchases", new UnmodifiableMapBuilder<String, Object>(3)
        .put("first", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "first")
        .build())
        .put("after", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no purchases object. marshaller(), equals and hashCode all
     * allow for that case.
     */
    final @Nullable Purchases purchases;

    /**
     * Stays null until the first toString call, which fills it. After that the cached string is
     * returned.
     */
    private volatile String $toString;

    /**
     * This value is valid only once $hashCodeMemoized is true.
     */
    private volatile int $hashCode;

    /**
     * hashCode writes this flag after $hashCode. Because both fields are volatile, a thread that
     * sees true also sees the stored hash. Two threads racing on the first call may both compute
     * it, but they get the same value because the fields are final.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Purchases purchases) {
      this.purchases = purchases;
    }

    public @Nullable Purchases purchases() {
      return this.purchases;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null purchases is written as a null object. This avoids calling marshaller() on a
          // missing value.
          writer.writeObject($responseFields[0], purchases != null ? purchases.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built once. Since purchases is final, the cached text cannot go stale for
      // this object's own fields.
      if ($toString == null) {
        $toString = "Data{"
          + "purchases=" + purchases
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // A same-instance check returns true early. Otherwise two Data objects are equal when their
      // purchases are equal, and two null purchases also count as equal.
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.purchases == null) ? (that.purchases == null) : this.purchases.equals(that.purchases));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at 1, then the result is multiplied by 1000003 and XORed with each field's
      // hash. With purchases null the result is 1 × 1000003 ^ 0 = 1000003. In the other classes,
      // each extra field repeats the multiply-then-XOR step, and int overflow simply wraps around.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (purchases == null) ? 0 : purchases.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * A single Purchases.Mapper is created with this mapper and reused for every response it
       * reads.
       */
      final Purchases.Mapper purchasesFieldMapper = new Purchases.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader is the hook through which the nested purchases object is handed to
        // purchasesFieldMapper. The mapped result, or null for an absent object, goes into the new
        // Data.
        final Purchases purchases = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Purchases>() {
          @Override
          public Purchases read(ResponseReader reader) {
            return purchasesFieldMapper.map(reader);
          }
        });

        return new Data(purchases);
      }
    }
  }

  public static class Purchases {
    /**
     * The index order matters: marshaller() and Mapper.map look fields up by position (0
     * __typename, 1 edges). The edges list is nullable, while __typename is not.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required by the constructor's check. A response level that has no __typename makes
     * construction throw with the message "__typename == null".
     */
    final @Nonnull String __typename;

    /**
     * May be null when the response has no edges list. Callers that walk the page must check for
     * null before iterating.
     */
    final @Nullable List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Purchases(@Nonnull String __typename, @Nullable List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.edges = edges;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each edge is written through its own marshaller, in list order, so the cursors come
          // out in the same sequence they were read.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter<Edge>() {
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
        $toString = "Purchases{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof Purchases) {
        Purchases that = (Purchases) o;
        // The __typename field is non-null, so it is compared directly. edges gets the same
        // null-safe comparison as purchases in Data.
        return this.__typename.equals(that.__typename)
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
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A single Edge.Mapper is kept and reused for every item in the edges list.
     */
    public static final class Mapper implements ResponseFieldMapper<Purchases> {
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public Purchases map(ResponseReader reader) {
        // Both reads use the positions fixed in $responseFields: 0 for __typename, and 1 for edges
        // just below.
        final String __typename = reader.readString($responseFields[0]);
        // The list reader is called once per list item, and each item is read as an object by
        // edgeFieldMapper, so the list keeps the server's order.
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

        return new Purchases(__typename, edges);
      }
    }
  }

  public static class Edge {
    /**
     * Holds three fields: __typename and cursor are required strings, and node is a nullable
     * object. The cursor is what a caller passes back as the after variable to fetch the next
     * page.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cursor", "cursor", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String cursor;

    final @Nullable Node node;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A missing __typename or cursor throws here, inside Edge.Mapper.map, which aborts the parse
     * of the whole response.
     */
    public Edge(@Nonnull String __typename, @Nonnull String cursor, @Nullable Node node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The cursor is required because paging depends on it. An edge without a cursor is rejected
      // here instead of being kept with nothing to page from.
      this.cursor = Utils.checkNotNull(cursor, "cursor == null");
      this.node = node;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String cursor() {
      return this.cursor;
    }

    public @Nullable Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], cursor);
          // An edge with no node is written as a null object, just as Data writes a null
          // purchases.
          writer.writeObject($responseFields[2], node != null ? node.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "__typename=" + __typename + ", "
          + "cursor=" + cursor + ", "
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
        // Two edges are equal only when their typename, cursor and node all match. Edges with the
        // same node but different cursors therefore differ.
        return this.__typename.equals(that.__typename)
         && this.cursor.equals(that.cursor)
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
        h ^= this.cursor.hashCode();
        h *= 1000003;
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A single Node.Mapper is created with this mapper and shared by every edge in a page.
     */
    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String cursor = reader.readString($responseFields[1]);
        final Node node = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });

        return new Edge(__typename, cursor, node);
      }
    }
  }

  public static class Node {
    /**
     * The order of this array is relied on by index throughout Node. Entries 1 and 2 are created
     * with forCustomType, and that is why the marshaller and the mapper cast them to
     * CustomTypeField. Reordering the array would send those casts and reads to the wrong fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sales", "sales", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("store", "store", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("customer", "customer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    /**
     * Typed as Object because it is read as the DATE custom type. Its Java class depends on how
     * the client maps that custom type.
     */
    final @Nullable Object date;

    final @Nullable Integer sales;

    final @Nullable Store store;

    final @Nullable Customer customer;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are required. date, sales, store and customer may each be absent in
     * the response and are stored as null.
     */
    public Node(@Nonnull String __typename, @Nonnull String id, @Nullable Object date,
        @Nullable Integer sales, @Nullable Store store, @Nullable Customer customer) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.date = date;
      this.sales = sales;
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
          // Both custom-type fields are written through CustomTypeField, so id and date go out
          // through the same custom-type handling they were read with.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], date);
          writer.writeInt($responseFields[3], sales);
          writer.writeObject($responseFields[4], store != null ? store.marshaller() : null);
          writer.writeObject($responseFields[5], customer != null ? customer.marshaller() : null);
        }
      };
    }

    /**
     * The nested store and customer are included through their own cached toString methods.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "date=" + date + ", "
          + "sales=" + sales + ", "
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
      if (o instanceof Node) {
        Node that = (Node) o;
        // All six fields are compared, so two nodes with the same id but, for example, different
        // sales values are not equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
         && ((this.sales == null) ? (that.sales == null) : this.sales.equals(that.sales))
         && ((this.store == null) ? (that.store == null) : this.store.equals(that.store))
         && ((this.customer == null) ? (that.customer == null) : this.customer.equals(that.customer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds in the six fields in declaration order. Each null field contributes 0 after its
      // multiply step.
      if (!$hashCodeMemoized) {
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
        h ^= (store == null) ? 0 : store.hashCode();
        h *= 1000003;
        h ^= (customer == null) ? 0 : customer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      final Store.Mapper storeFieldMapper = new Store.Mapper();

      final Customer.Mapper customerFieldMapper = new Customer.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType is generic, so assigning the result to a String fixes id's type. The
        // mapping for the ID custom type has to produce a String for this to work.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // Kept as a plain Object, so no type is imposed on the DATE custom type here.
        final Object date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer sales = reader.readInt($responseFields[3]);
        final Store store = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Store>() {
          @Override
          public Store read(ResponseReader reader) {
            return storeFieldMapper.map(reader);
          }
        });
        final Customer customer = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Customer>() {
          @Override
          public Customer read(ResponseReader reader) {
            return customerFieldMapper.map(reader);
          }
        });

        // The store and customer passed in are each null when the response left them out, as the
        // Node constructor allows.
        return new Node(__typename, id, date, sales, store, customer);
      }
    }
  }

  public static class Store {
    /**
     * Holds two fields at index 0 (__typename) and index 1 (name). Only name may be null.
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
     * Only the typename is checked. A store without a name is kept, with name set to null.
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

    public static final class Mapper implements ResponseFieldMapper<Store> {
      @Override
      public Store map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read as a plain string. A null name passes straight into the Store constructor.
        final String name = reader.readString($responseFields[1]);

        return new Store(__typename, name);
      }
    }
  }

  public static class Customer {
    /**
     * Four entries in the order __typename, firstName, lastName, deactivation. The marshaller and
     * the Mapper depend on this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("deactivation", "deactivation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String firstName;

    final @Nullable String lastName;

    final @Nullable Deactivation deactivation;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Customer(@Nonnull String __typename, @Nullable String firstName,
        @Nullable String lastName, @Nullable Deactivation deactivation) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.firstName = firstName;
      this.lastName = lastName;
      this.deactivation = deactivation;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String firstName() {
      return this.firstName;
    }

    public @Nullable String lastName() {
      return this.lastName;
    }

    public @Nullable Deactivation deactivation() {
      return this.deactivation;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], firstName);
          writer.writeString($responseFields[2], lastName);
          // A customer without a deactivation is written as a null object, the same null-safe
          // pattern used for every nested object in this query.
          writer.writeObject($responseFields[3], deactivation != null ? deactivation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Customer{"
          + "__typename=" + __typename + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
          + "deactivation=" + deactivation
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
        return this.__typename.equals(that.__typename)
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.deactivation == null) ? (that.deactivation == null) : this.deactivation.equals(that.deactivation));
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
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (deactivation == null) ? 0 : deactivation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Customer> {
      /**
       * A single Deactivation.Mapper is created with this mapper and reused for every customer in
       * the page.
       */
      final Deactivation.Mapper deactivationFieldMapper = new Deactivation.Mapper();

      @Override
      public Customer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String firstName = reader.readString($responseFields[1]);
        final String lastName = reader.readString($responseFields[2]);
        // The nested deactivation object is read through deactivationFieldMapper. The result is
        // null when the customer has none.
        final Deactivation deactivation = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Deactivation>() {
          @Override
          public Deactivation read(ResponseReader reader) {
            return deactivationFieldMapper.map(reader);
          }
        });

        return new Customer(__typename, firstName, lastName, deactivation);
      }
    }
  }

  public static class Deactivation {
    /**
     * deactivationType is declared as a plain string field. The conversion to and from the
     * DeactivationType enum happens in the marshaller and the Mapper, not in the response reader.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("deactivationType", "deactivationType", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Null when the response has no deactivationType value. Any non-null value has already been
     * matched to an enum constant by name.
     */
    final @Nullable DeactivationType deactivationType;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Deactivation(@Nonnull String __typename, @Nullable DeactivationType deactivationType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deactivationType = deactivationType;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable DeactivationType deactivationType() {
      return this.deactivationType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The enum is written back by its constant name, which is the same string Mapper.map
          // passes to valueOf. A constant therefore round-trips: writing a constant C gives
          // C.name(), and valueOf(C.name()) gives back C.
          writer.writeString($responseFields[1], deactivationType != null ? deactivationType.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Deactivation{"
          + "__typename=" + __typename + ", "
          + "deactivationType=" + deactivationType
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Deactivation) {
        Deactivation that = (Deactivation) o;
        return this.__typename.equals(that.__typename)
         && ((this.deactivationType == null) ? (that.deactivationType == null) : this.deactivationType.equals(that.deactivationType));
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
        h ^= (deactivationType == null) ? 0 : deactivationType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Deactivation> {
      @Override
      public Deactivation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String deactivationTypeStr = reader.readString($responseFields[1]);
        // A null string stays null. Any other string must exactly match the name of a
        // DeactivationType constant, because Enum.valueOf throws IllegalArgumentException for a
        // name it does not know, and that stops the parse of the response.
        final DeactivationType deactivationType = deactivationTypeStr != null ? DeactivationType.valueOf(deactivationTypeStr) : null;

        return new Deactivation(__typename, deactivationType);
      }
    }
  }
}
