/*
 * Describes a GraphQL query that takes no variables and asks the server for the current account's
 * charge accounts, each with id, number and name. The response is read into a chain of immutable
 * nested types: Data, then Me, then AsCustomer, then ChargeAccounts, then a list of Edge, then
 * Node. Each type's Mapper reads its fields from a ResponseReader in the order of its
 * $responseFields array and hands nested objects to the child type's Mapper. Each type's
 * marshaller writes the same fields back through a ResponseWriter. Every type caches its toString
 * and hashCode results after the first call.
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

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The charge accounts of the signed-in customer. Sent by ChargeAccountManager, which keeps
 * the edges for the profile's charge account list.
 */
public final class GetChargeAccountsQuery implements Query<GetChargeAccountsQuery.Data, GetChargeAccountsQuery.Data, Operation.Variables> {
  /**
   * The selection asks for __typename at every level, which is what lets Me decide whether the
   * Customer inline fragment applies. Each field named here must match an entry in the
   * $responseFields array of the nested class that reads it, in the same nesting; changing one
   * without the other makes the mappers read keys the server never sends.
   */
  public static final String OPERATION_DEFINITION = "query GetChargeAccounts {\n"
      + "  me {\n"
      + "    __typename\n"
      + "    ... on Customer {\n"
      + "      chargeAccounts {\n"
      + "        __typename\n"
      + "        edges {\n"
      + "          __typename\n"
      + "          node {\n"
      + "            __typename\n"
      + "            id\n"
      + "            number\n"
      + "            name\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * No fragment definitions are appended, so the document sent is exactly the operation
   * definition.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance is returned by name(), so every query object reports the same
   * operation name.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetChargeAccounts";
    }
  };

  /**
   * The query declares no arguments, so every instance shares the library's empty variables object
   * instead of holding its own.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  public GetChargeAccountsQuery() {
  }

  @Override
  public String operationId() {
    // A fixed identifier for this operation; it is not computed from QUERY_DOCUMENT at runtime, so
    // editing the query text leaves this value unchanged.
    return "1914dd3c4a76d9c6b20f74ee26677d496c2c0607dfc2bf5df6cce070ff6f1e67";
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
  public ResponseFieldMapper<GetChargeAccountsQuery.Data> responseFieldMapper() {
    // A new Data.Mapper is built on every call, and it builds its own chain of child mappers down
    // to Node.
    return new GetChargeAccountsQuery.Data.Mapper();
  }

  @Override
  public GetChargeAccountsQuery.Data wrapData(GetChargeAccountsQuery.Data data) {
    // Data is already the type callers receive, so it is returned as is with no wrapping.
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
   * Has no setters because the query has no variables; build() always returns a fresh, equivalent
   * query.
   */
  public static final class Builder {
    Builder() {
    }

    public GetChargeAccountsQuery build() {
      return new GetChargeAccountsQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Declares one nullable object field, me. Index 0 is shared by the Mapper when reading and the
     * marshaller when writing, so both agree on the key and the nullability.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("me", "me", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Me me;

    /**
     * Cached result of toString(). Two threads calling it for the first time may each build the
     * string; both get the same text because every field it reads is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Written only after $hashCode is set. Because both fields are volatile, a thread that sees
     * this flag as true also sees the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Me me) {
      this.me = me;
    }

    public @Nullable Me me() {
      return this.me;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When me is null, the field is written as a null object instead of calling into a
          // marshaller.
          writer.writeObject($responseFields[0], me != null ? me.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "me=" + me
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
        // Two Data values are equal when both me values are null or when they are equal under
        // Me.equals.
        return ((this.me == null) ? (that.me == null) : this.me.equals(that.me));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null me the hash is 1 × 1000003 XOR 0 = 1000003; otherwise Me's hash is XORed in.
      // Later types repeat the multiply-then-XOR step once per field, letting int overflow wrap.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (me == null) ? 0 : me.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused on every map call, so a mapper tree can read several
       * responses.
       */
      final Me.Mapper meFieldMapper = new Me.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The inner ObjectReader is handed a reader positioned on the me object, and it delegates
        // to the shared Me mapper.
        final Me me = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Me>() {
          @Override
          public Me read(ResponseReader reader) {
            return meFieldMapper.map(reader);
          }
        });

        return new Data(me);
      }
    }
  }

  /**
   * The signed-in account; asCustomer is null unless it is a Customer.
   */
  public static class Me {
    /**
     * Index 0 is the required __typename. Index 1 is an inline fragment whose type-condition list
     * names only Customer; it is keyed on __typename because the fragment's fields sit at the same
     * level as Me's own fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList("Customer"))
    };

    final @Nonnull String __typename;

    final @Nullable AsCustomer asCustomer;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Me(@Nonnull String __typename, @Nullable AsCustomer asCustomer) {
      // A missing __typename fails here with a NullPointerException carrying the given message,
      // not later when equals or hashCode dereference it.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.asCustomer = asCustomer;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable AsCustomer asCustomer() {
      return this.asCustomer;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment's marshaller writes into the same writer as Me, so the Customer fields
          // land beside __typename, not inside a nested object. When the fragment is absent, only
          // __typename is written.
          final AsCustomer $asCustomer = asCustomer;
          if ($asCustomer != null) {
            $asCustomer.marshaller().marshal(writer);
          }
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Me{"
          + "__typename=" + __typename + ", "
          + "asCustomer=" + asCustomer
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Me) {
        Me that = (Me) o;
        // __typename is compared directly because the constructor guarantees it is non-null; only
        // asCustomer needs the null-safe check.
        return this.__typename.equals(that.__typename)
         && ((this.asCustomer == null) ? (that.asCustomer == null) : this.asCustomer.equals(that.asCustomer));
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
        h ^= (asCustomer == null) ? 0 : asCustomer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Me> {
      final AsCustomer.Mapper asCustomerFieldMapper = new AsCustomer.Mapper();

      @Override
      public Me map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The conditionalType argument is ignored because only one type condition is declared, so
        // any match maps straight to AsCustomer.
        final AsCustomer asCustomer = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<AsCustomer>() {
          @Override
          public AsCustomer read(String conditionalType, ResponseReader reader) {
            return asCustomerFieldMapper.map(reader);
          }
        });

        return new Me(__typename, asCustomer);
      }
    }
  }

  public static class AsCustomer {
    /**
     * Mirrors the Customer branch of the query: a required __typename and a nullable
     * chargeAccounts object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("chargeAccounts", "chargeAccounts", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable ChargeAccounts chargeAccounts;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public AsCustomer(@Nonnull String __typename, @Nullable ChargeAccounts chargeAccounts) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.chargeAccounts = chargeAccounts;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable ChargeAccounts chargeAccounts() {
      return this.chargeAccounts;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null chargeAccounts is written as a null object, matching the nullable flag in index
          // 1.
          writer.writeObject($responseFields[1], chargeAccounts != null ? chargeAccounts.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsCustomer{"
          + "__typename=" + __typename + ", "
          + "chargeAccounts=" + chargeAccounts
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsCustomer) {
        AsCustomer that = (AsCustomer) o;
        return this.__typename.equals(that.__typename)
         && ((this.chargeAccounts == null) ? (that.chargeAccounts == null) : this.chargeAccounts.equals(that.chargeAccounts));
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
        h ^= (chargeAccounts == null) ? 0 : chargeAccounts.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsCustomer> {
      final ChargeAccounts.Mapper chargeAccountsFieldMapper = new ChargeAccounts.Mapper();

      @Override
      public AsCustomer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Delegates to the ChargeAccounts mapper held by this AsCustomer.Mapper, so the whole
        // mapper chain is built once per Data.Mapper.
        final ChargeAccounts chargeAccounts = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<ChargeAccounts>() {
          @Override
          public ChargeAccounts read(ResponseReader reader) {
            return chargeAccountsFieldMapper.map(reader);
          }
        });

        return new AsCustomer(__typename, chargeAccounts);
      }
    }
  }

  public static class ChargeAccounts {
    /**
     * The edges entry is a nullable list field; each element is an Edge object read and written
     * through Edge's own mapper and marshaller.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * May be null when the server sends no edges. When present, it holds the edges in the order
     * the server returned them.
     */
    final @Nullable List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ChargeAccounts(@Nonnull String __typename, @Nullable List<Edge> edges) {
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
          // The ListWriter visits the items in order and writes each edge as a nested object
          // through that edge's marshaller.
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
        $toString = "ChargeAccounts{"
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
      if (o instanceof ChargeAccounts) {
        ChargeAccounts that = (ChargeAccounts) o;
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
        // Uses List.hashCode, so reordering the edges changes this hash just as it changes
        // equality.
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ChargeAccounts> {
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public ChargeAccounts map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader is invoked per element; each element is read as an object and mapped by
        // the single Edge mapper this ChargeAccounts.Mapper owns.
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

        return new ChargeAccounts(__typename, edges);
      }
    }
  }

  public static class Edge {
    /**
     * Each edge carries its own __typename and one nullable node object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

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
          // A null node is written as a null object, matching the nullable flag in index 1.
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

  public static class Node {
    /**
     * The order here fixes the indexes used below: 0 for __typename, 1 for the id custom type, 2
     * for number, 3 for name. Only __typename and id are declared non-nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String number;

    final @Nullable String name;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Node(@Nonnull String __typename, @Nonnull String id, @Nullable String number,
        @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The id is required; a response missing it fails construction here with a
      // NullPointerException.
      this.id = Utils.checkNotNull(id, "id == null");
      this.number = number;
      this.name = name;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String number() {
      return this.number;
    }

    public @Nullable String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds because index 1 was built with forCustomType. Reordering the array
          // would make this cast, and the matching one in the Mapper, fail at runtime.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], number);
          writer.writeString($responseFields[3], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "number=" + number + ", "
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
      if (o instanceof Node) {
        Node that = (Node) o;
        // All four fields take part. The two required strings are compared directly, and number
        // and name use a null-safe check so that two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.number == null) ? (that.number == null) : this.number.equals(that.number))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The step is applied four times, once each for __typename, id, number and name in that
      // order; a null number or name contributes 0 to its step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (number == null) ? 0 : number.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ID custom type is read with the same cast as the marshaller and assigned to a
        // String, which is the type this class stores for id.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String number = reader.readString($responseFields[2]);
        final String name = reader.readString($responseFields[3]);

        // The constructor rejects a null __typename or id, so a node lacking either fails during
        // mapping.
        return new Node(__typename, id, number, name);
      }
    }
  }
}
