/*
 * Fetches one business by id, with its customer count and the customers connection down to each
 * member's contact fields, role, activation token and purchase totals, and maps the response into
 * immutable nested value classes. The query object holds only its Variables: the client reads
 * queryDocument, operationId and variables to send it, then parses the response with the mapper
 * from responseFieldMapper. Parsing runs top down: Data.Mapper calls Business.Mapper, then
 * Customers.Mapper, Edge.Mapper once per list item, Node.Mapper and ActivationToken.Mapper. Each
 * mapper reads through its class's $responseFields table, and each marshaller writes that table
 * back in the same order, so reading and writing stay symmetric.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The members of the business "id", with their activation token (a pending member's is
 * non-empty) and purchase totals.
 */
public final class BusinessMembersInfoQuery implements Query<BusinessMembersInfoQuery.Data, BusinessMembersInfoQuery.Data, BusinessMembersInfoQuery.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "query BusinessMembersInfo($id: ID!) {\n"
      + "  business(id: $id) {\n"
      + "    __typename\n"
      + "    customerCount\n"
      + "    customers {\n"
      + "      __typename\n"
      + "      edges {\n"
      + "        __typename\n"
      + "        node {\n"
      + "          __typename\n"
      + "          id\n"
      + "          honorific\n"
      + "          firstName\n"
      + "          lastName\n"
      + "          phoneNumber\n"
      + "          email\n"
      + "          businessRole\n"
      + "          activationToken {\n"
      + "            __typename\n"
      + "            token\n"
      + "          }\n"
      + "          purchaseCount\n"
      + "          totalSpending\n"
      + "          totalSavings\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Returned by queryDocument and hashed for operationId. The query declares no fragments, so
   * nothing is appended to the definition.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared name object. Its string is the same name that follows the query keyword in
   * OPERATION_DEFINITION, so renaming the operation means changing both.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "BusinessMembersInfo";
    }
  };

  /**
   * Set once by the constructor and never replaced, so a query instance is immutable and can be
   * sent any number of times with the same id.
   */
  private final BusinessMembersInfoQuery.Variables variables;

  /**
   * Rejects a null id before Variables is built, so variables() can never carry a null id.
   * Builder.build runs the same check on the builder path.
   */
  public BusinessMembersInfoQuery(@Nonnull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new BusinessMembersInfoQuery.Variables(id);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "f3105be1a23321c66f001125645b384221a7703a94573eefe1024faf9a282284";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public BusinessMembersInfoQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a new Data.Mapper. Every mapper creates its child mappers in field
   * initializers, so one call builds the full chain down to ActivationToken.Mapper, and separate
   * calls share no mapper state.
   */
  @Override
  public ResponseFieldMapper<BusinessMembersInfoQuery.Data> responseFieldMapper() {
    return new BusinessMembersInfoQuery.Data.Mapper();
  }

  /**
   * Data is both the parsed type and the wrapped type of this query, so the parsed object is
   * handed back unchanged.
   */
  @Override
  public BusinessMembersInfoQuery.Data wrapData(BusinessMembersInfoQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starts a builder with id unset; id must be called before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required variable. Unlike the constructor, it lets id stay null until
   * build, where the null check happens.
   */
  public static final class Builder {
    private @Nonnull String id;

    Builder() {
    }

    /**
     * Stores the value without checking it and returns the same builder for chaining. A later call
     * replaces an earlier id.
     */
    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Fails with the message "id == null" when id was never set or was set to null. Otherwise it
     * goes through the public constructor, which checks id again.
     */
    public BusinessMembersInfoQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new BusinessMembersInfoQuery(id);
    }
  }

  /**
   * Carries the request variables in two views: the id field, which marshaller writes, and
   * valueMap, which valueMap() exposes. Both are filled from the same constructor argument, so
   * they always agree.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String id;

    /**
     * Transient, so Java serialization of Variables leaves the map out. The LinkedHashMap keeps
     * keys in insertion order; here the only key is "id".
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so code outside this package gets Variables only through the query
     * constructor, which has already rejected a null id.
     */
    Variables(@Nonnull String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public @Nonnull String id() {
      return id;
    }

    /**
     * Wraps the map in an unmodifiable view on every call. Callers can read what is sent but not
     * change it; writes through the view throw UnsupportedOperationException.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes id through writeCustom with CustomType.ID rather than writeString. This is the same
     * scalar type that Node's id field is read with.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The only root field is business. Its id argument is bound to the query variable named id
     * rather than to a literal, and the true flag makes the field optional, so a null business in
     * the response is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("business", "business", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response holds null for business, so it must be checked before customers is
     * read.
     */
    final @Nullable Business business;

    /**
     * Caches for toString and hashCode. Each is computed on the first call and then returned as
     * is, never recomputed; volatile makes a value written by one thread visible to the others.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Set only after $hashCode is stored, so a thread that reads true also sees the stored hash.
     * Zero alone could not mark an empty cache, because zero is a legal hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Business business) {
      this.business = business;
    }

    public @Nullable Business business() {
      return this.business;
    }

    /**
     * Writes business as a nested object through Business's marshaller, or writes a null object
     * when business is null. It uses the same table entry the Mapper reads.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], business != null ? business.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once from business.toString(), which caches in turn, so later calls return the same
      // string.
      if ($toString == null) {
        $toString = "Data{"
          + "business=" + business
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data objects are equal when both businesses are null, or when the businesses are equal
     * field by field, down through customers and every node.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.business == null) ? (that.business == null) : this.business.equals(that.business));
      }
      return false;
    }

    /**
     * Starts from 1, multiplies by 1000003 and XORs in the business hash. With a null business
     * this gives 1 * 1000003 ^ 0 = 1000003, and the result is then cached.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (business == null) ? 0 : business.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reused for every Data it maps. It keeps only its child mapper, so repeated map calls share
     * no per-response state.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Business.Mapper businessFieldMapper = new Business.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the business entry from the table and parses its object with businessFieldMapper.
        // The reader passed in works on that sub-object, so the child mapper sees only business's
        // own fields.
        final Business business = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Business>() {
          @Override
          public Business read(ResponseReader reader) {
            return businessFieldMapper.map(reader);
          }
        });
        return new Data(business);
      }
    }
  }

  /**
   * Holds the business's __typename, which must be present, plus its nullable customerCount and
   * customers connection.
   */
  public static class Business {
    /**
     * Index 0 is __typename, 1 is customerCount and 2 is customers. The marshaller and the Mapper
     * address entries by these positions, so reordering the table means changing both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("customerCount", "customerCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("customers", "customers", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable Integer customerCount;

    final @Nullable Customers customers;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Business(@Nonnull String __typename, @Nullable Integer customerCount,
        @Nullable Customers customers) {
      // checkNotNull throws with the message "__typename == null" when __typename is missing, and
      // the exception propagates out of every enclosing mapper. The other two fields are kept as
      // given, null included.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.customerCount = customerCount;
      this.customers = customers;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer customerCount() {
      return this.customerCount;
    }

    public @Nullable Customers customers() {
      return this.customers;
    }

    /**
     * Writes the three fields in table order. customers goes through its own marshaller, or as a
     * null object when customers is null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], customerCount);
          writer.writeObject($responseFields[2], customers != null ? customers.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Business{"
          + "__typename=" + __typename + ", "
          + "customerCount=" + customerCount + ", "
          + "customers=" + customers
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Business) {
        Business that = (Business) o;
        // __typename is compared without a null check because the constructor guarantees it. The
        // two nullable fields count as equal when both are null.
        return this.__typename.equals(that.__typename)
         && ((this.customerCount == null) ? (that.customerCount == null) : this.customerCount.equals(that.customerCount))
         && ((this.customers == null) ? (that.customers == null) : this.customers.equals(that.customers));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Chains the three fields as h = ((1 * 1000003 ^ typeHash) * 1000003 ^ countHash) * 1000003
      // ^ customersHash. Int overflow wraps silently, and a null field contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (customerCount == null) ? 0 : customerCount.hashCode();
        h *= 1000003;
        h ^= (customers == null) ? 0 : customers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Business> {
      final Customers.Mapper customersFieldMapper = new Customers.Mapper();

      @Override
      public Business map(ResponseReader reader) {
        // Reads the scalar fields in table order, then the nested customers object through
        // customersFieldMapper.
        final String __typename = reader.readString($responseFields[0]);
        final Integer customerCount = reader.readInt($responseFields[1]);
        final Customers customers = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Customers>() {
          @Override
          public Customers read(ResponseReader reader) {
            return customersFieldMapper.map(reader);
          }
        });
        return new Business(__typename, customerCount, customers);
      }
    }
  }

  /**
   * The customers connection: a required __typename and a nullable list of edges, each edge
   * wrapping one member.
   */
  public static class Customers {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable List<Edge> edges;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Customers(@Nonnull String __typename, @Nullable List<Edge> edges) {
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
          // writeList hands the edge list to this writer, which writes each edge as a nested
          // object through the edge's own marshaller, keeping list order.
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter<Edge>() {
            @Override
            public void write(List<Edge> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Edge item : items) {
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
        $toString = "Customers{"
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
      if (o instanceof Customers) {
        Customers that = (Customers) o;
        // Uses List.equals, so the same edges in a different order make two Customers unequal.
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
        h ^= __typename.hashCode();
        h *= 1000003;
        // List.hashCode also depends on element order, which keeps it consistent with equals.
        h ^= (edges == null) ? 0 : edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Customers> {
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public Customers map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls this reader once per list element. Each element is read as an object and
        // mapped by the one shared edgeFieldMapper, in response order.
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
        return new Customers(__typename, edges);
      }
    }
  }

  /**
   * One edge of the connection: its __typename and a nullable member node.
   */
  public static class Edge {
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
   * One member of the business. A non-empty activationToken.token marks a pending
   * member; a null or empty one an active member.
   */
  public static class Node {
    /**
     * Twelve entries. Index 1 is built with forCustomType so it can be cast to
     * ResponseField.CustomTypeField in both the marshaller and the Mapper, and index 8 is the
     * nested activationToken object. The indices used in both places must stay in step with this
     * table.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("honorific", "honorific", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phoneNumber", "phoneNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("businessRole", "businessRole", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("activationToken", "activationToken", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("purchaseCount", "purchaseCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalSpending", "totalSpending", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalSavings", "totalSavings", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    final @Nullable String honorific;

    final @Nullable String firstName;

    final @Nullable String lastName;

    final @Nullable String phoneNumber;

    final @Nullable String email;

    final @Nullable String businessRole;

    /**
     * Null when the response has no token object. A token object can still hold a null token, so
     * readers check both levels.
     */
    final @Nullable ActivationToken activationToken;

    /**
     * A boxed Integer, so a missing purchase count stays null rather than reading as 0. The same
     * holds for totalSpending and totalSavings.
     */
    final @Nullable Integer purchaseCount;

    final @Nullable Integer totalSpending;

    final @Nullable Integer totalSavings;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are checked. All ten other values, null included, are stored as
     * passed.
     */
    public Node(@Nonnull String __typename, @Nonnull String id, @Nullable String honorific,
        @Nullable String firstName, @Nullable String lastName, @Nullable String phoneNumber,
        @Nullable String email, @Nullable String businessRole,
        @Nullable ActivationToken activationToken, @Nullable Integer purchaseCount,
        @Nullable Integer totalSpending, @Nullable Integer totalSavings) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.honorific = honorific;
      this.firstName = firstName;
      this.lastName = lastName;
      this.phoneNumber = phoneNumber;
      this.email = email;
      this.businessRole = businessRole;
      this.activationToken = activationToken;
      this.purchaseCount = purchaseCount;
      this.totalSpending = totalSpending;
      this.totalSavings = totalSavings;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String honorific() {
      return this.honorific;
    }

    public @Nullable String firstName() {
      return this.firstName;
    }

    public @Nullable String lastName() {
      return this.lastName;
    }

    public @Nullable String phoneNumber() {
      return this.phoneNumber;
    }

    public @Nullable String email() {
      return this.email;
    }

    public @Nullable String businessRole() {
      return this.businessRole;
    }

    public @Nullable ActivationToken activationToken() {
      return this.activationToken;
    }

    public @Nullable Integer purchaseCount() {
      return this.purchaseCount;
    }

    public @Nullable Integer totalSpending() {
      return this.totalSpending;
    }

    public @Nullable Integer totalSavings() {
      return this.totalSavings;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast succeeds because index 1 was built with forCustomType. Replacing that entry
          // with a plain field would make this line throw ClassCastException.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], honorific);
          writer.writeString($responseFields[3], firstName);
          writer.writeString($responseFields[4], lastName);
          writer.writeString($responseFields[5], phoneNumber);
          writer.writeString($responseFields[6], email);
          writer.writeString($responseFields[7], businessRole);
          // activationToken is written through its own marshaller, or as a null object when it is
          // absent.
          writer.writeObject($responseFields[8], activationToken != null ? activationToken.marshaller() : null);
          writer.writeInt($responseFields[9], purchaseCount);
          writer.writeInt($responseFields[10], totalSpending);
          writer.writeInt($responseFields[11], totalSavings);
        }
      };
    }

    /**
     * Includes every field, contact details and token among them, so logging a Node logs all of
     * them.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "honorific=" + honorific + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
          + "phoneNumber=" + phoneNumber + ", "
          + "email=" + email + ", "
          + "businessRole=" + businessRole + ", "
          + "activationToken=" + activationToken + ", "
          + "purchaseCount=" + purchaseCount + ", "
          + "totalSpending=" + totalSpending + ", "
          + "totalSavings=" + totalSavings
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
        // All twelve fields must match. The nested activationToken compares its own __typename and
        // token.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.honorific == null) ? (that.honorific == null) : this.honorific.equals(that.honorific))
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.phoneNumber == null) ? (that.phoneNumber == null) : this.phoneNumber.equals(that.phoneNumber))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && ((this.businessRole == null) ? (that.businessRole == null) : this.businessRole.equals(that.businessRole))
         && ((this.activationToken == null) ? (that.activationToken == null) : this.activationToken.equals(that.activationToken))
         && ((this.purchaseCount == null) ? (that.purchaseCount == null) : this.purchaseCount.equals(that.purchaseCount))
         && ((this.totalSpending == null) ? (that.totalSpending == null) : this.totalSpending.equals(that.totalSpending))
         && ((this.totalSavings == null) ? (that.totalSavings == null) : this.totalSavings.equals(that.totalSavings));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Runs twelve multiply-and-XOR rounds, one per field in table order, with each null field
      // adding 0. The hash is then cached for the object's lifetime.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (honorific == null) ? 0 : honorific.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (businessRole == null) ? 0 : businessRole.hashCode();
        h *= 1000003;
        h ^= (activationToken == null) ? 0 : activationToken.hashCode();
        h *= 1000003;
        h ^= (purchaseCount == null) ? 0 : purchaseCount.hashCode();
        h *= 1000003;
        h ^= (totalSpending == null) ? 0 : totalSpending.hashCode();
        h *= 1000003;
        h ^= (totalSavings == null) ? 0 : totalSavings.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      final ActivationToken.Mapper activationTokenFieldMapper = new ActivationToken.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType is generic, so assigning its result to String inserts a cast. Whatever
        // the ID scalar reads as must be a String, or this line throws ClassCastException.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String honorific = reader.readString($responseFields[2]);
        final String firstName = reader.readString($responseFields[3]);
        final String lastName = reader.readString($responseFields[4]);
        final String phoneNumber = reader.readString($responseFields[5]);
        final String email = reader.readString($responseFields[6]);
        final String businessRole = reader.readString($responseFields[7]);
        // Parses the nested token object with activationTokenFieldMapper. The reads before and
        // after it follow the table's index order.
        final ActivationToken activationToken = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<ActivationToken>() {
          @Override
          public ActivationToken read(ResponseReader reader) {
            return activationTokenFieldMapper.map(reader);
          }
        });
        final Integer purchaseCount = reader.readInt($responseFields[9]);
        final Integer totalSpending = reader.readInt($responseFields[10]);
        final Integer totalSavings = reader.readInt($responseFields[11]);
        // Arguments follow the constructor's parameter order, which matches the table order.
        // Swapping two String arguments here would still compile but store values in the wrong
        // fields.
        return new Node(__typename, id, honorific, firstName, lastName, phoneNumber, email, businessRole, activationToken, purchaseCount, totalSpending, totalSavings);
      }
    }
  }

  /**
   * The member's activation token: a required __typename and a nullable token string.
   */
  public static class ActivationToken {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("token", "token", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String token;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ActivationToken(@Nonnull String __typename, @Nullable String token) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.token = token;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String token() {
      return this.token;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], token);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ActivationToken{"
          + "__typename=" + __typename + ", "
          + "token=" + token
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ActivationToken) {
        ActivationToken that = (ActivationToken) o;
        return this.__typename.equals(that.__typename)
         && ((this.token == null) ? (that.token == null) : this.token.equals(that.token));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null token the hash is (1 * 1000003 ^ typeHash) * 1000003 ^ 0, so only __typename
        // contributes.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (token == null) ? 0 : token.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless. It reads __typename and then token and builds the value; no child mapper is
     * needed because both fields are scalars.
     */
    public static final class Mapper implements ResponseFieldMapper<ActivationToken> {
      @Override
      public ActivationToken map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String token = reader.readString($responseFields[1]);
        return new ActivationToken(__typename, token);
      }
    }
  }
}
