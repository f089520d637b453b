/*
 * Defines a GraphQL query that fetches one purchase by a required id, together with its store, its
 * customer and that customer's deactivation, and its line items, and maps the response into nested
 * immutable objects. Callers create it with the constructor or with Builder. The id is kept in
 * Variables, which exposes it both through valueMap() and through an input marshaller. On a
 * response, Data.Mapper reads the purchase field and passes each nested object or list element to
 * the matching child Mapper. Each child Mapper reads fields in the order of its own
 * $responseFields table. The marshallers walk the same tables to write the tree back out, and
 * every class caches its string and hash lazily.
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
 * One purchase with its line items. Sent by GraphQLContentManager.fetchPurchaseDetail;
 * PurchaseHistoryManagerDeprecated stores it as a PurchaseHistoryDetailRealmModel.
 */
public final class PurchaseQuery implements Query<PurchaseQuery.Data, PurchaseQuery.Data, PurchaseQuery.Variables> {
  /**
   * Every selection here must match the order of the matching $responseFields table, because
   * mappers and marshallers address fields by index. $id is declared ID!, so a non-null id must
   * reach Variables.
   */
  public static final String OPERATION_DEFINITION = "query Purchase($id: ID!) {\n"
      + "  purchase(id: $id) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    date\n"
      + "    sales\n"
      + "    store {\n"
      + "      __typename\n"
      + "      name\n"
      + "    }\n"
      + "    customer {\n"
      + "      __typename\n"
      + "      firstName\n"
      + "      lastName\n"
      + "      deactivation {\n"
      + "        __typename\n"
      + "        deactivationType\n"
      + "      }\n"
      + "    }\n"
      + "    items {\n"
      + "      __typename\n"
      + "      description\n"
      + "      sales\n"
      + "      lineNumber\n"
      + "      quantity\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Purchase";
    }
  };

  /**
   * Set once in the constructor, so a query's id never changes after it is created.
   */
  private final PurchaseQuery.Variables variables;

  public PurchaseQuery(@Nonnull String id) {
    // The check runs before Variables is built, so a null id fails at construction and never
    // reaches a request.
    Utils.checkNotNull(id, "id == null");
    variables = new PurchaseQuery.Variables(id);
  }

  @Override
  public String operationId() {
    // The same constant is returned for every id; only the variables differ between two purchase
    // requests.
    return "9d44893ddc9e761f78cdb077b77c76e611e4d5a62f5d760dc4b1d42e57c0f029";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public PurchaseQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<PurchaseQuery.Data> responseFieldMapper() {
    // Each call makes a new mapper, and that mapper holds one child mapper per nested type below
    // it.
    return new PurchaseQuery.Data.Mapper();
  }

  @Override
  public PurchaseQuery.Data wrapData(PurchaseQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until id() is called, and build() rejects that null.
     */
    private @Nonnull String id;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      // Returns this so that calls chain, as in builder().id(x).build(). A null is accepted here
      // and rejected only by build().
      this.id = id;
      return this;
    }

    /**
     * Throws when a required variable (id) was never set.
     */
    public PurchaseQuery build() {
      Utils.checkNotNull(id, "id == null");
      // The constructor checks id a second time, so direct construction is guarded the same way.
      return new PurchaseQuery(id);
    }
  }

  /**
   * Carries the single id variable in two forms: a map for valueMap() and a marshaller that writes
   * the typed input.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String id;

    /**
     * Holds the id under its variable name. LinkedHashMap keeps insertion order, and transient
     * leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String id) {
      this.id = id;
      // The key "id" must match $id in the query text and the variableName in Data's argument map.
      this.valueMap.put("id", id);
    }

    public @Nonnull String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, and any attempt to change the map through it throws
      // UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The id is written as the ID custom type, which matches its ID! declaration in the
          // query text.
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The purchase field takes one argument, id. The argument is described not as a literal but as
     * the operation variable named id, through the inner map {kind: Variable, variableName: id}.
     * The field is optional, so Data.purchase may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("purchase", "purchase", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Purchase purchase;

    /**
     * These volatile fields cache toString and hashCode. Every data field is final, so the cached
     * values never go stale.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Purchase purchase) {
      this.purchase = purchase;
    }

    public @Nullable Purchase purchase() {
      return this.purchase;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing purchase is written as a null object, which avoids calling marshaller() on
          // null.
          writer.writeObject($responseFields[0], purchase != null ? purchase.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "purchase=" + purchase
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
        // Two Data objects are equal when both purchases are null or the purchases are equal.
        return ((this.purchase == null) ? (that.purchase == null) : this.purchase.equals(that.purchase));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With purchase null, h = 1 * 1000003 = 1000003, then xor 0 leaves 1000003. The hash is
      // stored before the flag is set.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (purchase == null) ? 0 : purchase.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Purchase.Mapper purchaseFieldMapper = new Purchase.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader for the purchase object is passed to the shared Purchase mapper.
        final Purchase purchase = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Purchase>() {
          @Override
          public Purchase read(ResponseReader reader) {
            return purchaseFieldMapper.map(reader);
          }
        });

        return new Data(purchase);
      }
    }
  }

  public static class Purchase {
    /**
     * Only __typename and id are required (false). The other five fields may come back null.
     * Indexes 1 and 2 are built with forCustomType, which is why the mapper and the marshaller
     * cast them to ResponseField.CustomTypeField.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sales", "sales", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("store", "store", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("customer", "customer", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nonnull String id;

    /**
     * Typed as Object because the DATE custom type is read through readCustomType, so callers must
     * cast to the form that the custom type mapping yields.
     */
    final @Nullable Object date;

    final @Nullable Integer sales;

    final @Nullable Store store;

    final @Nullable Customer customer;

    /**
     * Null when the response has no items. Otherwise it holds one Item per list element, in
     * response order.
     */
    final @Nullable List<Item> items;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Purchase(@Nonnull String __typename, @Nonnull String id, @Nullable Object date,
        @Nullable Integer sales, @Nullable Store store, @Nullable Customer customer,
        @Nullable List<Item> items) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both required fields are checked here, so every Purchase has a type name and an id.
      this.id = Utils.checkNotNull(id, "id == null");
      this.date = date;
      this.sales = sales;
      this.store = store;
      this.customer = customer;
      this.items = items;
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

    public @Nullable List<Item> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The casts hold only while indexes 1 and 2 stay custom-type fields, so reordering the
          // table would break them.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], date);
          writer.writeInt($responseFields[3], sales);
          // A null store or customer is written as a null object, which avoids calling
          // marshaller() on null.
          writer.writeObject($responseFields[4], store != null ? store.marshaller() : null);
          writer.writeObject($responseFields[5], customer != null ? customer.marshaller() : null);
          // Each Item is written as its own object through its own marshaller, in list order.
          writer.writeList($responseFields[6], items, new ResponseWriter.ListWriter<Item>() {
            @Override
            public void write(List<Item> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item $item : items) {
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
        $toString = "Purchase{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "date=" + date + ", "
          + "sales=" + sales + ", "
          + "store=" + store + ", "
          + "customer=" + customer + ", "
          + "items=" + items
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Purchase) {
        Purchase that = (Purchase) o;
        // The two required fields are compared directly. Each optional field is compared
        // null-safely. items is compared as a List, so both order and element equality count.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
         && ((this.sales == null) ? (that.sales == null) : this.sales.equals(that.sales))
         && ((this.store == null) ? (that.store == null) : this.store.equals(that.store))
         && ((this.customer == null) ? (that.customer == null) : this.customer.equals(that.customer))
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // The seven fields are folded in by a multiply by 1000003 and then an xor, in the same
        // order as equals, so equal purchases hash equally. Each null field adds 0 after its
        // multiply step.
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
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Purchase> {
      /**
       * Each Purchase mapper creates its child mappers once and reuses them for every nested
       * object and every list element it reads.
       */
      final Store.Mapper storeFieldMapper = new Store.Mapper();

      final Customer.Mapper customerFieldMapper = new Customer.Mapper();

      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Purchase map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The id is read as a custom type but stored as a String, so the ID mapping must yield a
        // String here.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer sales = reader.readInt($responseFields[3]);
        // The store and customer objects are handed to their own child mappers, using the same
        // pattern as Data.Mapper.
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
        // Each list element is read as an object and passed to the shared Item mapper, so the list
        // keeps the order of the response.
        final List<Item> items = reader.readList($responseFields[6], new ResponseReader.ListReader<Item>() {
          @Override
          public Item read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
              @Override
              public Item read(ResponseReader reader) {
                return itemFieldMapper.map(reader);
              }
            });
          }
        });

        return new Purchase(__typename, id, date, sales, store, customer, items);
      }
    }
  }

  public static class Store {
    /**
     * Index 0, __typename, is required, and index 1, name, is optional. The marshaller and the
     * mapper both use these indexes.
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

    public Store(@Nonnull String __typename, @Nullable String name) {
      // A null __typename fails here, while name may be null.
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
        // Store objects are equal when the type names match and the names are equal, where null
        // equals only null.
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // __typename and then name are folded in as in equals. For example, a null name adds 0
        // after its multiply step.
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
        final String name = reader.readString($responseFields[1]);

        return new Store(__typename, name);
      }
    }
  }

  public static class Customer {
    /**
     * Only __typename is required. firstName, lastName and the deactivation object may all be
     * null.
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
      // A null __typename fails here, and the other three fields are kept as given.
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
          // A null deactivation is written as a null object, which avoids calling marshaller() on
          // null.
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
        // The type names are compared directly. Each name and the deactivation object are compared
        // null-safely.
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
        // The four fields are folded in by a multiply and then an xor, in the same order as
        // equals, with 0 for each null field.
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
       * One Deactivation mapper is created per Customer mapper and reused for each customer it
       * reads.
       */
      final Deactivation.Mapper deactivationFieldMapper = new Deactivation.Mapper();

      @Override
      public Customer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String firstName = reader.readString($responseFields[1]);
        final String lastName = reader.readString($responseFields[2]);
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
     * deactivationType is declared here as a string field. The mapper turns it into a
     * DeactivationType, and the marshaller writes back the constant's name().
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("deactivationType", "deactivationType", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Held as the enum constant, not as the raw string from the response.
     */
    final @Nullable DeactivationType deactivationType;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Deactivation(@Nonnull String __typename, @Nullable DeactivationType deactivationType) {
      // A null __typename fails here, while a null type is kept.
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
          // Writes the constant's name(), which is the same text the mapper passes to valueOf, so
          // writing and then reading gives back the same constant. A null type is written as null.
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
        // The type names are compared directly. The enum constants are compared null-safely, so
        // null equals only null.
        return this.__typename.equals(that.__typename)
         && ((this.deactivationType == null) ? (that.deactivationType == null) : this.deactivationType.equals(that.deactivationType));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // __typename and then deactivationType are folded in, with 0 for a null type.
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
        // A null string gives a null type. A string that matches no DeactivationType constant
        // exactly makes valueOf throw IllegalArgumentException, so the whole read fails instead of
        // yielding null.
        final DeactivationType deactivationType = deactivationTypeStr != null ? DeactivationType.valueOf(deactivationTypeStr) : null;

        return new Deactivation(__typename, deactivationType);
      }
    }
  }

  public static class Item {
    /**
     * Only __typename is required. description is an optional string, and sales, lineNumber and
     * quantity are optional ints read as nullable Integers.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sales", "sales", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("lineNumber", "lineNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("quantity", "quantity", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String description;

    final @Nullable Integer sales;

    final @Nullable Integer lineNumber;

    final @Nullable Integer quantity;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Item(@Nonnull String __typename, @Nullable String description, @Nullable Integer sales,
        @Nullable Integer lineNumber, @Nullable Integer quantity) {
      // A null __typename fails here, and the four optional fields are kept as given.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.description = description;
      this.sales = sales;
      this.lineNumber = lineNumber;
      this.quantity = quantity;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable Integer sales() {
      return this.sales;
    }

    public @Nullable Integer lineNumber() {
      return this.lineNumber;
    }

    public @Nullable Integer quantity() {
      return this.quantity;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each field is written at its table index, and null values pass through as nulls.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], description);
          writer.writeInt($responseFields[2], sales);
          writer.writeInt($responseFields[3], lineNumber);
          writer.writeInt($responseFields[4], quantity);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Item{"
          + "__typename=" + __typename + ", "
          + "description=" + description + ", "
          + "sales=" + sales + ", "
          + "lineNumber=" + lineNumber + ", "
          + "quantity=" + quantity
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Item) {
        Item that = (Item) o;
        // The type names are compared directly. description and the three Integers are compared
        // null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.sales == null) ? (that.sales == null) : this.sales.equals(that.sales))
         && ((this.lineNumber == null) ? (that.lineNumber == null) : this.lineNumber.equals(that.lineNumber))
         && ((this.quantity == null) ? (that.quantity == null) : this.quantity.equals(that.quantity));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // The five fields are folded in by a multiply by 1000003 and then an xor, in the same
        // order as equals, with 0 for each null field.
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (sales == null) ? 0 : sales.hashCode();
        h *= 1000003;
        h ^= (lineNumber == null) ? 0 : lineNumber.hashCode();
        h *= 1000003;
        h ^= (quantity == null) ? 0 : quantity.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {
      @Override
      public Item map(ResponseReader reader) {
        // Fields are read in table order. A null __typename makes the constructor throw, which
        // fails this item and so the whole items list read.
        final String __typename = reader.readString($responseFields[0]);
        final String description = reader.readString($responseFields[1]);
        final Integer sales = reader.readInt($responseFields[2]);
        final Integer lineNumber = reader.readInt($responseFields[3]);
        final Integer quantity = reader.readInt($responseFields[4]);

        return new Item(__typename, description, sales, lineNumber, quantity);
      }
    }
  }
}
