/*
 * Describes one GraphQL query that takes a required ID variable and fetches a purchase summary
 * holding three nullable lists. It turns the JSON response into immutable Java objects through
 * Apollo's reader and writer interfaces, and can write those objects back out. Mapping runs top
 * down: Data.Mapper reads purchaseSummary, PurchaseSummary.Mapper reads the three lists, and each
 * item's Mapper reads its __typename and passes a type name to its Fragments.Mapper, which builds
 * the shared PurchaseSummaryFields fragment from the same object. Marshallers walk the same tree
 * in the same field order. Each nested class indexes a static $responseFields array that its
 * marshaller and its Mapper both rely on, and caches toString and hashCode in volatile fields.
 */
package com.zenmetix;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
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
import com.zenmetix.fragment.PurchaseSummaryFields;
import com.zenmetix.type.CustomType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The purchase totals of a member per card: their own (customer), their business's
 * (business) and the charge accounts they own (chargeAccount). Sent by
 * PurchaseHistorySummaryRequest; each item hands out its totals through
 * fragments().purchaseSummaryFields().
 */
public final class GetPurchaseSummaryQuery implements Query<GetPurchaseSummaryQuery.Data, GetPurchaseSummaryQuery.Data, GetPurchaseSummaryQuery.Variables> {
  /**
   * The text of the operation. $id is declared ID!, so by the GraphQL rules a value must be
   * supplied for it. Each of the three lists selects __typename beside the fragment spread because
   * the item mappers read __typename before building the fragment. The field names here must match
   * the names in the $responseFields arrays below, since the mappers look up response keys by
   * those names.
   */
  public static final String OPERATION_DEFINITION = "query GetPurchaseSummary($id: ID!) {\n"
      + "  purchaseSummary(id: $id) {\n"
      + "    __typename\n"
      + "    customer {\n"
      + "      __typename\n"
      + "      ...PurchaseSummaryFields\n"
      + "    }\n"
      + "    business {\n"
      + "      __typename\n"
      + "      ...PurchaseSummaryFields\n"
      + "    }\n"
      + "    chargeAccount {\n"
      + "      __typename\n"
      + "      ...PurchaseSummaryFields\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The document sent: the operation followed by the fragments it spreads.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION + "\n"
      + PurchaseSummaryFields.FRAGMENT_DEFINITION;

  /**
   * Matches the operation name in OPERATION_DEFINITION; name() returns this one shared instance
   * for every query object.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetPurchaseSummary";
    }
  };

  private final GetPurchaseSummaryQuery.Variables variables;

  /**
   * The null check runs before Variables is built, so a query never holds a null id;
   * Builder.build() reaches this same check.
   */
  public GetPurchaseSummaryQuery(@Nonnull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new GetPurchaseSummaryQuery.Variables(id);
  }

  /**
   * Returns a fixed identifier string. Nothing in this class derives it from QUERY_DOCUMENT, so
   * editing the document text leaves it unchanged.
   */
  @Override
  public String operationId() {
    return "34c72c6dbc8fac665759a8920501a3608de85758fa151f02239d7148bf00786e";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetPurchaseSummaryQuery.Variables variables() {
    return variables;
  }

  /**
   * Creates a new Data.Mapper on each call, and that mapper in turn creates the nested mappers for
   * the lists and fragments.
   */
  @Override
  public ResponseFieldMapper<GetPurchaseSummaryQuery.Data> responseFieldMapper() {
    return new GetPurchaseSummaryQuery.Data.Mapper();
  }

  /**
   * Data is both the response type and the wrapped type in the Query signature, so the parsed
   * value is handed back unchanged.
   */
  @Override
  public GetPurchaseSummaryQuery.Data wrapData(GetPurchaseSummaryQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starts an empty Builder; id stays null until id(...) is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the variable before the query is built. The setter accepts null, so a missing id
   * surfaces only when build() is called.
   */
  public static final class Builder {
    private @Nonnull String id;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Throws when a required variable (id) was never set.
     */
    public GetPurchaseSummaryQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new GetPurchaseSummaryQuery(id);
    }
  }

  /**
   * Holds the single id argument in two places: a field for the typed getter, and valueMap, which
   * is filled once in the constructor under the key "id" to match $id in OPERATION_DEFINITION.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String id;

    /**
     * LinkedHashMap keeps keys in insertion order, and transient excludes the map from default
     * Java serialization of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public @Nonnull String id() {
      return id;
    }

    /**
     * Callers get a read-only view of the map, so any put or remove through the view throws
     * UnsupportedOperationException.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes id under the name "id" with CustomType.ID as its scalar type, rather than as a plain
     * string write.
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

  /**
   * Root of the response tree. It holds the one top-level field, which is null when the response
   * carries no summary.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map binds purchaseSummary's id argument to the query variable named id rather
     * than to a literal value, and the true flag marks the field as nullable. Index 0 is the only
     * entry, and both marshaller() and Mapper use it.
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
     * Caches for toString and hashCode. They are volatile so a value written by one thread is
     * visible to others, and the fields they are built from are final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable PurchaseSummary purchaseSummary) {
      this.purchaseSummary = purchaseSummary;
    }

    public @Nullable PurchaseSummary purchaseSummary() {
      return this.purchaseSummary;
    }

    /**
     * A null purchaseSummary is written as null instead of calling its marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], purchaseSummary != null ? purchaseSummary.marshaller() : null);
        }
      };
    }

    /**
     * Built on the first call and reused afterwards; the text nests the output of
     * PurchaseSummary.toString().
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "purchaseSummary=" + purchaseSummary
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data objects are equal when both summaries are null or when the two summaries are equal.
     */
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

    /**
     * Worked value: with a null summary, h becomes 1 * 1000003 ^ 0 = 1000003. $hashCode is stored
     * before $hashCodeMemoized is set, so a thread that sees the flag as true also sees the stored
     * value. If the two writes were swapped, that thread could return the default 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (purchaseSummary == null) ? 0 : purchaseSummary.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the single top-level field with a nested PurchaseSummary.Mapper, which is created once
     * per Data.Mapper and reused for each response it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final PurchaseSummary.Mapper purchaseSummaryFieldMapper = new PurchaseSummary.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader is the callback that turns the nested object into a PurchaseSummary.
        // The result may be null, in line with the field's nullable flag.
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
   * The summary object: a required __typename plus three nullable lists, whose items are mapped by
   * their own classes.
   */
  public static class PurchaseSummary {
    /**
     * The index order is the contract shared by marshaller() and Mapper: 0 is __typename
     * (required, false flag), then customer, business and chargeAccount (nullable lists).
     * Reordering the entries without updating both sets of indexes would pair values with the
     * wrong fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("customer", "customer", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("business", "business", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("chargeAccount", "chargeAccount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable List<Customer> customer;

    final @Nullable List<Business> business;

    final @Nullable List<ChargeAccount> chargeAccount;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; any of the lists may be null, and the list instances are stored
     * as given.
     */
    public PurchaseSummary(@Nonnull String __typename, @Nullable List<Customer> customer,
        @Nullable List<Business> business, @Nullable List<ChargeAccount> chargeAccount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.customer = customer;
      this.business = business;
      this.chargeAccount = chargeAccount;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Customer> customer() {
      return this.customer;
    }

    public @Nullable List<Business> business() {
      return this.business;
    }

    public @Nullable List<ChargeAccount> chargeAccount() {
      return this.chargeAccount;
    }

    /**
     * Writes the four fields in $responseFields order. Each list item is written through its own
     * marshaller, in list order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], customer, new ResponseWriter.ListWriter<Customer>() {
            @Override
            public void write(List<Customer> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Customer $item : items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeList($responseFields[2], business, new ResponseWriter.ListWriter<Business>() {
            @Override
            public void write(List<Business> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Business $item : items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeList($responseFields[3], chargeAccount, new ResponseWriter.ListWriter<ChargeAccount>() {
            @Override
            public void write(List<ChargeAccount> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ChargeAccount $item : items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Built once on first use; list contents print through each item's toString.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PurchaseSummary{"
          + "__typename=" + __typename + ", "
          + "customer=" + customer + ", "
          + "business=" + business + ", "
          + "chargeAccount=" + chargeAccount
          + "}";
      }
      return $toString;
    }

    /**
     * __typename is compared directly because the constructor never lets it be null. Each list is
     * compared null-safely, and list equality depends on the items' equals, taken in order.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PurchaseSummary) {
        PurchaseSummary that = (PurchaseSummary) o;
        return this.__typename.equals(that.__typename)
         && ((this.customer == null) ? (that.customer == null) : this.customer.equals(that.customer))
         && ((this.business == null) ? (that.business == null) : this.business.equals(that.business))
         && ((this.chargeAccount == null) ? (that.chargeAccount == null) : this.chargeAccount.equals(that.chargeAccount));
      }
      return false;
    }

    /**
     * Starts at 1. For each of the four fields in order, it multiplies by 1000003 and then XORs in
     * that field's hash; a null list adds 0, and int overflow simply wraps. After the first field,
     * h equals 1000003 ^ __typename.hashCode(), and that value is multiplied again before the
     * customer hash is mixed in.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (customer == null) ? 0 : customer.hashCode();
        h *= 1000003;
        h ^= (business == null) ? 0 : business.hashCode();
        h *= 1000003;
        h ^= (chargeAccount == null) ? 0 : chargeAccount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper per list item type. Each is created once and reused for every item in every
     * list this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<PurchaseSummary> {
      final Customer.Mapper customerFieldMapper = new Customer.Mapper();

      final Business.Mapper businessFieldMapper = new Business.Mapper();

      final ChargeAccount.Mapper chargeAccountFieldMapper = new ChargeAccount.Mapper();

      @Override
      public PurchaseSummary map(ResponseReader reader) {
        // Fields are read in $responseFields order. __typename is marked required by its field
        // definition, and the constructor rejects null.
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader is called once per list element. Each element is read as an object and
        // mapped by customerFieldMapper.
        final List<Customer> customer = reader.readList($responseFields[1], new ResponseReader.ListReader<Customer>() {
          @Override
          public Customer read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Customer>() {
              @Override
              public Customer read(ResponseReader reader) {
                return customerFieldMapper.map(reader);
              }
            });
          }
        });
        // Same per-element read as customer, using the business item mapper.
        final List<Business> business = reader.readList($responseFields[2], new ResponseReader.ListReader<Business>() {
          @Override
          public Business read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Business>() {
              @Override
              public Business read(ResponseReader reader) {
                return businessFieldMapper.map(reader);
              }
            });
          }
        });
        // Same per-element read again, using the charge account item mapper.
        final List<ChargeAccount> chargeAccount = reader.readList($responseFields[3], new ResponseReader.ListReader<ChargeAccount>() {
          @Override
          public ChargeAccount read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ChargeAccount>() {
              @Override
              public ChargeAccount read(ResponseReader reader) {
                return chargeAccountFieldMapper.map(reader);
              }
            });
          }
        });

        // The constructor throws if __typename came back null; null lists are passed through.
        return new PurchaseSummary(__typename, customer, business, chargeAccount);
      }
    }
  }

  /**
   * One entry of the customer list: its __typename plus the fragment data read from the same JSON
   * object.
   */
  public static class Customer {
    /**
     * Entry 1 is a fragment field keyed on __typename, with PurchaseSummaryItem as its type
     * condition. Mapper reads it with readConditional, whose callback receives a type name that
     * Fragments.Mapper checks.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("PurchaseSummaryItem"))
    };

    final @Nonnull String __typename;

    final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both parts are required, so a null from the Mapper makes this constructor throw.
     */
    public Customer(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename first, then lets the fragment write its fields into the same writer. The
     * fragment's fields therefore land directly on this object rather than under a separate key.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Customer{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    /**
     * Compares the type name and the fragment data; the constructor makes both non-null, so no
     * null checks are needed.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Customer) {
        Customer that = (Customer) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Same scheme as PurchaseSummary.hashCode, over two fields: h = ((1000003 ^ typenameHash) *
     * 1000003) ^ fragmentsHash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds a Customer in two reads over the same object: first __typename, then the fragment
     * keyed on it.
     */
    public static final class Mapper implements ResponseFieldMapper<Customer> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Customer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // conditionalType is the type name the reader hands to the callback. Fragments.Mapper uses
        // it to decide whether PurchaseSummaryFields applies.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });

        return new Customer(__typename, fragments);
      }
    }

    /**
     * The named fragments spread on this object, read from the same object and chosen by its
     * __typename.
     */
    public static class Fragments {
      final @Nonnull PurchaseSummaryFields purchaseSummaryFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull PurchaseSummaryFields purchaseSummaryFields) {
        this.purchaseSummaryFields = Utils.checkNotNull(purchaseSummaryFields, "purchaseSummaryFields == null");
      }

      public @Nonnull PurchaseSummaryFields purchaseSummaryFields() {
        return this.purchaseSummaryFields;
      }

      /**
       * Delegates to the fragment's own marshaller, which writes into the caller's writer.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final PurchaseSummaryFields $purchaseSummaryFields = purchaseSummaryFields;
            if ($purchaseSummaryFields != null) {
              $purchaseSummaryFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "purchaseSummaryFields=" + purchaseSummaryFields
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.purchaseSummaryFields.equals(that.purchaseSummaryFields);
        }
        return false;
      }

      /**
       * One-field form of the same hash: h = 1000003 ^ purchaseSummaryFields.hashCode().
       */
      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= this.purchaseSummaryFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Turns a type name into Fragments. It is created once per Customer.Mapper and reused for
       * every item.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final PurchaseSummaryFields.Mapper purchaseSummaryFieldsFieldMapper = new PurchaseSummaryFields.Mapper();

        /**
         * A type outside PurchaseSummaryFields.POSSIBLE_TYPES leaves the fragment unread, and
         * the constructor then throws, as the fragment is required on this object.
         */
        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          PurchaseSummaryFields purchaseSummaryFields = null;
          // Example: a conditionalType found in POSSIBLE_TYPES makes the fragment mapper read from
          // this same reader. Any other type name leaves the local null for the check on the
          // return line.
          if (PurchaseSummaryFields.POSSIBLE_TYPES.contains(conditionalType)) {
            purchaseSummaryFields = purchaseSummaryFieldsFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(purchaseSummaryFields, "purchaseSummaryFields == null"));
        }
      }
    }
  }

  /**
   * A business list item, read and written the same way as Customer, with its own Fragments class
   * of identical shape.
   */
  public static class Business {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("PurchaseSummaryItem"))
    };

    final @Nonnull String __typename;

    final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both parts are required, as in Customer.
     */
    public Business(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename first, then writes the fragment's fields flat into the same object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Business{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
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
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Same two-field hash as Customer: h = ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Same two-step read as Customer.Mapper: the type name first, then the fragment.
     */
    public static final class Mapper implements ResponseFieldMapper<Business> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Business map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The conditional read here decides, by type name, whether Business.Fragments can be built
        // at all.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });

        return new Business(__typename, fragments);
      }
    }

    /**
     * The named fragments spread on this object, read from the same object and chosen by its
     * __typename.
     */
    public static class Fragments {
      final @Nonnull PurchaseSummaryFields purchaseSummaryFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull PurchaseSummaryFields purchaseSummaryFields) {
        this.purchaseSummaryFields = Utils.checkNotNull(purchaseSummaryFields, "purchaseSummaryFields == null");
      }

      public @Nonnull PurchaseSummaryFields purchaseSummaryFields() {
        return this.purchaseSummaryFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final PurchaseSummaryFields $purchaseSummaryFields = purchaseSummaryFields;
            if ($purchaseSummaryFields != null) {
              $purchaseSummaryFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "purchaseSummaryFields=" + purchaseSummaryFields
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.purchaseSummaryFields.equals(that.purchaseSummaryFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= this.purchaseSummaryFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Holds its own PurchaseSummaryFields.Mapper and shares no state with the Customer or
       * ChargeAccount fragment mappers.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final PurchaseSummaryFields.Mapper purchaseSummaryFieldsFieldMapper = new PurchaseSummaryFields.Mapper();

        /**
         * A type outside PurchaseSummaryFields.POSSIBLE_TYPES leaves the fragment unread, and
         * the constructor then throws, as the fragment is required on this object.
         */
        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          PurchaseSummaryFields purchaseSummaryFields = null;
          // Only a type name contained in POSSIBLE_TYPES triggers the read; otherwise the local
          // stays null.
          if (PurchaseSummaryFields.POSSIBLE_TYPES.contains(conditionalType)) {
            purchaseSummaryFields = purchaseSummaryFieldsFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(purchaseSummaryFields, "purchaseSummaryFields == null"));
        }
      }
    }
  }

  /**
   * A charge account list item, with the same structure and the same read and write order as
   * Customer and Business.
   */
  public static class ChargeAccount {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("PurchaseSummaryItem"))
    };

    final @Nonnull String __typename;

    final @Nonnull Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename or fragments, so every ChargeAccount carries both.
     */
    public ChargeAccount(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nonnull Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename and then the fragment's fields into one writer, as the other item types
     * do.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ChargeAccount{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ChargeAccount) {
        ChargeAccount that = (ChargeAccount) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Same two-field hash: a null is impossible here, because the constructor checked both fields.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Two reads over one object: __typename, then the conditional fragment keyed on it.
     */
    public static final class Mapper implements ResponseFieldMapper<ChargeAccount> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ChargeAccount map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The callback receives the type name and forwards it, so the fragment mapper can test it
        // against POSSIBLE_TYPES.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });

        return new ChargeAccount(__typename, fragments);
      }
    }

    /**
     * The named fragments spread on this object, read from the same object and chosen by its
     * __typename.
     */
    public static class Fragments {
      final @Nonnull PurchaseSummaryFields purchaseSummaryFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull PurchaseSummaryFields purchaseSummaryFields) {
        this.purchaseSummaryFields = Utils.checkNotNull(purchaseSummaryFields, "purchaseSummaryFields == null");
      }

      public @Nonnull PurchaseSummaryFields purchaseSummaryFields() {
        return this.purchaseSummaryFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final PurchaseSummaryFields $purchaseSummaryFields = purchaseSummaryFields;
            if ($purchaseSummaryFields != null) {
              $purchaseSummaryFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "purchaseSummaryFields=" + purchaseSummaryFields
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.purchaseSummaryFields.equals(that.purchaseSummaryFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= this.purchaseSummaryFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Created once per ChargeAccount.Mapper; its fragment mapper is reused for each item in the
       * chargeAccount list.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final PurchaseSummaryFields.Mapper purchaseSummaryFieldsFieldMapper = new PurchaseSummaryFields.Mapper();

        /**
         * A type outside PurchaseSummaryFields.POSSIBLE_TYPES leaves the fragment unread, and
         * the constructor then throws, as the fragment is required on this object.
         */
        @Override
        public @Nonnull Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          PurchaseSummaryFields purchaseSummaryFields = null;
          // Only a type name found in POSSIBLE_TYPES leads to the fragment being read from this
          // reader.
          if (PurchaseSummaryFields.POSSIBLE_TYPES.contains(conditionalType)) {
            purchaseSummaryFields = purchaseSummaryFieldsFieldMapper.map(reader);
          }
          // A null reaching this check makes the map call throw, which aborts mapping of the whole
          // list item.
          return new Fragments(Utils.checkNotNull(purchaseSummaryFields, "purchaseSummaryFields == null"));
        }
      }
    }
  }
}
