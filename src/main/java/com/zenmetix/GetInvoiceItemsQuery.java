/*
 * Builds and decodes the GetInvoiceItems GraphQL query for one invoice id, using the Apollo
 * runtime. A caller creates the query directly or through Builder. The id goes into Variables,
 * whose marshaller writes it as the $id variable of OPERATION_DEFINITION. Data.Mapper reads the
 * response and passes each nested object to the next mapper: Data to Invoice, Invoice to Invoice1,
 * and Invoice1 to one Item per list element. Each response class is immutable, can write itself
 * back out through marshaller(), and caches its toString and hashCode after first use.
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
 * The line items of one invoice (description, quantity, sales in cents). Sent by
 * PurchaseHistoryInvoiceItemsRequest for the invoice detail screen.
 */
public final class GetInvoiceItemsQuery implements Query<GetInvoiceItemsQuery.Data, GetInvoiceItemsQuery.Data, GetInvoiceItemsQuery.Variables> {
  /**
   * The response classes mirror this document's selections one to one. The outer invoice field
   * becomes Data.invoice, the nested invoice becomes Invoice.invoice, items becomes
   * Invoice1.items, and each element becomes an Item. Every object level also selects __typename,
   * which is why each class below requires one.
   */
  public static final String OPERATION_DEFINITION = "query GetInvoiceItems($id: ID!) {\n"
      + "  invoice(id: $id) {\n"
      + "    __typename\n"
      + "    invoice {\n"
      + "      __typename\n"
      + "      items {\n"
      + "        __typename\n"
      + "        description\n"
      + "        quantity\n"
      + "        sales\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Identical to OPERATION_DEFINITION because the document holds one operation and no named
   * fragments that would need to be appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance for every query object; the name does not depend on the id variable.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetInvoiceItems";
    }
  };

  private final GetInvoiceItemsQuery.Variables variables;

  /**
   * Utils.checkNotNull throws a NullPointerException with the message "id == null", so no query
   * object exists without an id and Variables never has to check it.
   */
  public GetInvoiceItemsQuery(@Nonnull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new GetInvoiceItemsQuery.Variables(id);
  }

  @Override
  public String operationId() {
    // The same constant for every instance; unlike the variables, it does not change with the
    // invoice id.
    return "e8e9927b52440efe3721440f66f1f3c8e66ab9e79715f92951879787712b0d69";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetInvoiceItemsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetInvoiceItemsQuery.Data> responseFieldMapper() {
    // A fresh mapper per call; it only holds the nested mappers it delegates to, so separate calls
    // share no state.
    return new GetInvoiceItemsQuery.Data.Mapper();
  }

  @Override
  public GetInvoiceItemsQuery.Data wrapData(GetInvoiceItemsQuery.Data data) {
    // Data is both the parsed type and the type handed to callers here, so no wrapping is needed.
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
     * Null until id(...) is called; only build() reads it.
     */
    private @Nonnull String id;

    Builder() {
    }

    /**
     * Stores the value as given; a null argument is not rejected here but in build().
     */
    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Throws when a required variable (id) was never set.
     */
    public GetInvoiceItemsQuery build() {
      Utils.checkNotNull(id, "id == null");
      // Delegates to the public constructor, which checks id again, so a builder-made query and a
      // directly constructed one hold identical Variables.
      return new GetInvoiceItemsQuery(id);
    }
  }

  /**
   * Holds the single $id input in two forms: the typed field used by id() and the marshaller, and
   * valueMap for lookups by variable name.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String id;

    /**
     * Transient, so standard Java serialization skips it. As a LinkedHashMap it keeps keys in
     * insertion order; here there is only the one key "id".
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public @Nonnull String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the map; nothing writes to the map after the constructor, so callers
      // always see the single id entry.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written as the custom ID scalar rather than a plain string, matching the ID!
          // declaration of $id in the document.
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One entry per field selected at this level. The argument map records that invoice's id
     * argument takes its value from the variable named id (kind Variable), and true marks the
     * field as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("invoice", "invoice", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns no invoice for the id; callers must check it before descending
     * into it.
     */
    final @Nullable Invoice invoice;

    /**
     * Cache for toString(); null means not built yet. All fields are final, so a string built once
     * stays correct.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag rather than treating a stored 0 as unset, because 0 is a valid hash and
     * would otherwise be recomputed on every call.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Invoice invoice) {
      this.invoice = invoice;
    }

    public @Nullable Invoice invoice() {
      return this.invoice;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null invoice is written as an explicit null value for the field; otherwise the
          // nested Invoice writes its own fields.
          writer.writeObject($responseFields[0], invoice != null ? invoice.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "invoice=" + invoice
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
        // Null-aware comparison: two null invoices are equal, a null and a non-null one are not,
        // and two non-null ones compare through Invoice.equals.
        return ((this.invoice == null) ? (that.invoice == null) : this.invoice.equals(that.invoice));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two threads may both compute the hash; they store the same value because every field read
      // is final, and volatile makes the stored hash and flag visible to other threads.
      if (!$hashCodeMemoized) {
        // Example: with invoice null, h starts at 1, becomes 1 * 1000003 = 1000003, and 1000003 ^
        // 0 leaves 1000003 as the hash. With larger values the multiplication overflows, which
        // Java int arithmetic wraps without error.
        int h = 1;
        h *= 1000003;
        h ^= (invoice == null) ? 0 : invoice.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for each map call it serves.
       */
      final Invoice.Mapper invoiceFieldMapper = new Invoice.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader runs this anonymous ObjectReader only when the response holds an invoice
        // object; a null invoice yields null and Invoice.Mapper is not called.
        final Invoice invoice = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Invoice>() {
          @Override
          public Invoice read(ResponseReader reader) {
            return invoiceFieldMapper.map(reader);
          }
        });

        return new Data(invoice);
      }
    }
  }

  public static class Invoice {
    /**
     * __typename is non-optional (false) and the nested invoice optional (true). The entry order
     * is the order in which the marshaller writes and the mapper reads.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("invoice", "invoice", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Holds the line items; null when the server returns no nested invoice.
     */
    final @Nullable Invoice1 invoice;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Invoice(@Nonnull String __typename, @Nullable Invoice1 invoice) {
      // Checked here because equals and hashCode call methods on __typename without a null test.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.invoice = invoice;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable Invoice1 invoice() {
      return this.invoice;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], invoice != null ? invoice.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Invoice{"
          + "__typename=" + __typename + ", "
          + "invoice=" + invoice
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Invoice) {
        Invoice that = (Invoice) o;
        // __typename is compared first, so two objects with the same nested content but different
        // type names are unequal.
        return this.__typename.equals(that.__typename)
         && ((this.invoice == null) ? (that.invoice == null) : this.invoice.equals(that.invoice));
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
        h ^= (invoice == null) ? 0 : invoice.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Invoice> {
      final Invoice1.Mapper invoice1FieldMapper = new Invoice1.Mapper();

      @Override
      public Invoice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same pattern one level down: Invoice1.Mapper runs only for a non-null nested
        // invoice.
        final Invoice1 invoice = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Invoice1>() {
          @Override
          public Invoice1 read(ResponseReader reader) {
            return invoice1FieldMapper.map(reader);
          }
        });

        return new Invoice(__typename, invoice);
      }
    }
  }

  public static class Invoice1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Stored exactly as passed, with no copy. The list must not change after construction, or the
     * cached toString and hashCode stop matching its content.
     */
    final @Nullable List<Item> items;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Invoice1(@Nonnull String __typename, @Nullable List<Item> items) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.items = items;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable List<Item> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each Item is written through its own marshaller, in list order.
          writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter<Item>() {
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
        $toString = "Invoice1{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof Invoice1) {
        Invoice1 that = (Invoice1) o;
        return this.__typename.equals(that.__typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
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
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Invoice1> {
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Invoice1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader runs once per element of items, and each element is read as an object
        // through the one shared itemFieldMapper.
        final List<Item> items = reader.readList($responseFields[1], new ResponseReader.ListReader<Item>() {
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

        return new Invoice1(__typename, items);
      }
    }
  }

  public static class Item {
    /**
     * Only __typename is required. description, quantity and sales are nullable, so a null value
     * in the response becomes a null field rather than an error.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("quantity", "quantity", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("sales", "sales", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final @Nullable String description;

    /**
     * A boxed Integer, not an int, so a null quantity from the response can be held; the same
     * holds for sales.
     */
    final @Nullable Integer quantity;

    final @Nullable Integer sales;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Item(@Nonnull String __typename, @Nullable String description,
        @Nullable Integer quantity, @Nullable Integer sales) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.description = description;
      this.quantity = quantity;
      this.sales = sales;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable Integer quantity() {
      return this.quantity;
    }

    public @Nullable Integer sales() {
      return this.sales;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], description);
          // writeInt takes the boxed values, so a null quantity or sales is written as null.
          writer.writeInt($responseFields[2], quantity);
          writer.writeInt($responseFields[3], sales);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Item{"
          + "__typename=" + __typename + ", "
          + "description=" + description + ", "
          + "quantity=" + quantity + ", "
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
      if (o instanceof Item) {
        Item that = (Item) o;
        return this.__typename.equals(that.__typename)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.quantity == null) ? (that.quantity == null) : this.quantity.equals(that.quantity))
         && ((this.sales == null) ? (that.sales == null) : this.sales.equals(that.sales));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each nullable field XORs in 0 when null, though its multiply step still runs. Two Items
        // that differ only in a null versus a non-null description therefore usually hash
        // differently.
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (quantity == null) ? 0 : quantity.hashCode();
        h *= 1000003;
        h ^= (sales == null) ? 0 : sales.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {
      @Override
      public Item map(ResponseReader reader) {
        // Fields are read in the same order as $responseFields and the marshaller: index 0 is
        // __typename, 1 description, 2 quantity and 3 sales.
        final String __typename = reader.readString($responseFields[0]);
        final String description = reader.readString($responseFields[1]);
        final Integer quantity = reader.readInt($responseFields[2]);
        final Integer sales = reader.readInt($responseFields[3]);

        // The constructor rejects a null __typename, so one bad element stops the whole items list
        // from mapping.
        return new Item(__typename, description, quantity, sales);
      }
    }
  }
}
