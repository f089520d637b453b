/*
 * Sends one GraphQL mutation that takes a single customer input object and reads back the updated
 * customer record. A caller builds the mutation with a non-null CustomerInput, either directly or
 * through Builder, and the constructor stores it in Variables. The client runtime then takes the
 * query text, writes the input as the "client" variable through the Variables marshaller, and
 * turns the response into Data through responseFieldMapper. Data.Mapper reads the nested
 * "customer" object and hands it to Customer.Mapper, which reads thirteen fields by index in the
 * same order as the selection set. Data and Customer are immutable and compute their string form
 * and hash code once, on first use.
 */
package com.zenmetix;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.zenmetix.type.CustomType;
import com.zenmetix.type.CustomerInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class UpdateClientMutation implements Mutation<UpdateClientMutation.Data, UpdateClientMutation.Data, UpdateClientMutation.Variables> {
  /**
   * The selection set must stay aligned with Customer.responseFields, which has one entry per
   * selected field. The mapper and marshaller reach those entries by index, so adding or
   * reordering a field means changing the query text, the array, the Customer constructor, the
   * mapper and the marshaller together.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateClient($client: CustomerInput!) {\n"
      + "  customer(input: $client) {\n"
      + "    __typename\n"
      + "    email\n"
      + "    firstName\n"
      + "    honorific\n"
      + "    id\n"
      + "    lastName\n"
      + "    newsletter\n"
      + "    phoneNumber\n"
      + "    phoneNumberExtension\n"
      + "    locale\n"
      + "    passwordChangeRequired\n"
      + "    segmentCode\n"
      + "    subsegmentCode\n"
      + "  }\n"
      + "}";

  /**
   * Identical to OPERATION_DEFINITION because the document holds a single operation and no
   * fragments.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One instance is shared by every mutation object; its name matches the operation name declared
   * in the query text.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateClient";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so an instance always sends the input it
   * was created with.
   */
  private final UpdateClientMutation.Variables variables;

  /**
   * The null check fails here, before Variables is built, so Variables never receives a null input
   * from this path.
   */
  public UpdateClientMutation(@Nonnull CustomerInput client) {
    Utils.checkNotNull(client, "client == null");
    variables = new UpdateClientMutation.Variables(client);
  }

  @Override
  public String operationId() {
    return "a943f95c1faa1bdedb91195c62b4963d636f2d2bf749c5df5e9241bcb5447665";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateClientMutation.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a new Data.Mapper, which creates its own Customer.Mapper.
   */
  @Override
  public ResponseFieldMapper<UpdateClientMutation.Data> responseFieldMapper() {
    return new UpdateClientMutation.Data.Mapper();
  }

  /**
   * Data serves as both the raw and the wrapped result type, so the data passes through unchanged.
   */
  @Override
  public UpdateClientMutation.Data wrapData(UpdateClientMutation.Data data) {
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
   * client stays null until client(...) is called; build() checks it, so a builder used without it
   * fails at build time rather than when the mutation is sent.
   */
  public static final class Builder {
    private @Nonnull CustomerInput client;

    Builder() {
    }

    /**
     * Stores the value without a check, so a null is caught only in build(); a second call
     * replaces the earlier value.
     */
    public Builder client(@Nonnull CustomerInput client) {
      this.client = client;
      return this;
    }

    /**
     * The constructor repeats this null check, so a null input fails on either path.
     */
    public UpdateClientMutation build() {
      Utils.checkNotNull(client, "client == null");
      return new UpdateClientMutation(client);
    }
  }

  /**
   * Holds the top-level result, where customer is null if the response carries null for the
   * optional "customer" field.
   */
  public static class Data implements Operation.Data {
    /**
     * The single field "customer" takes its "input" argument from the variable named "client". The
     * map with kind "Variable" and variableName "client" matches $client in the query text, and
     * the true marks the field as optional.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forObject("customer", "customer", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "client")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Customer customer;

    /**
     * Holds the cached string. volatile makes a value written by one thread visible to the others;
     * two threads may both build it, but the fields are final, so both build the same text.
     */
    private volatile String $toString;

    /**
     * Holds a real value only once $hashCodeMemoized is true; the separate flag is needed because
     * 0 is a valid hash.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Customer customer) {
      this.customer = customer;
    }

    public @Nullable Customer customer() {
      return this.customer;
    }

    /**
     * Writes the result back into response form, the reverse of Mapper; a null customer is written
     * as a null field value.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject(responseFields[0], customer != null ? customer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards; the nested text comes from
      // Customer.toString.
      if ($toString == null) {
        $toString = "Data{"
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
      if (o instanceof UpdateClientMutation.Data) {
        UpdateClientMutation.Data that = (UpdateClientMutation.Data) o;
        // Null-safe comparison, so two Data objects whose customers are both null are equal.
        return ((this.customer == null) ? (that.customer == null) : this.customer.equals(that.customer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null customer, h = 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (customer == null) ? 0 : customer.hashCode();
        // $hashCode is written before the flag, so a thread that sees the volatile flag set also
        // sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateClientMutation.Data> {
      final Customer.Mapper customerFieldMapper = new Customer.Mapper();

      @Override
      public UpdateClientMutation.Data map(ResponseReader reader) {
        // The ObjectReader turns the nested "customer" object into a Customer through
        // customerFieldMapper, using responseFields[0] as the field descriptor.
        final Customer customer = reader.readObject(responseFields[0], new ResponseReader.ObjectReader<Customer>() {
          @Override
          public Customer read(ResponseReader reader) {
            return customerFieldMapper.map(reader);
          }
        });
        return new UpdateClientMutation.Data(customer);
      }
    }
  }

  /**
   * Carries the operation's one variable, both as a map and as a marshaller that writes it.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull CustomerInput client;

    /**
     * LinkedHashMap keeps insertion order; transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull CustomerInput client) {
      this.client = client;
      // The key "client" must match the $client variable name in the query text and the name the
      // marshaller writes.
      this.valueMap.put("client", client);
    }

    public @Nonnull CustomerInput client() {
      return client;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates the writing of the input's fields to CustomerInput's own marshaller. client
          // is non-null because the only shown caller, the outer constructor, checks it first.
          writer.writeObject("client", client.marshaller());
        }
      };
    }
  }

  /**
   * Immutable copy of the returned customer, with one field per entry in responseFields.
   */
  public static class Customer {
    /**
     * Index order is fixed: 0 __typename through 12 subsegmentCode, with id at 4 as a custom ID
     * type. Only __typename and id are non-optional, marked false, and these indexes are used
     * directly by marshaller() and Mapper.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("honorific", "honorific", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("newsletter", "newsletter", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phoneNumber", "phoneNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phoneNumberExtension", "phoneNumberExtension", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("locale", "locale", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("passwordChangeRequired", "passwordChangeRequired", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("segmentCode", "segmentCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subsegmentCode", "subsegmentCode", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * __typename and id are the only fields that are non-null, and the constructor enforces this.
     */
    final @Nonnull String __typename;

    final @Nullable String email;

    final @Nullable String firstName;

    final @Nullable String honorific;

    final @Nonnull String id;

    final @Nullable String lastName;

    final @Nullable Boolean newsletter;

    final @Nullable String phoneNumber;

    final @Nullable String phoneNumberExtension;

    final @Nullable String locale;

    final @Nullable Boolean passwordChangeRequired;

    final @Nullable String segmentCode;

    final @Nullable String subsegmentCode;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Customer(@Nonnull String __typename, @Nullable String email, @Nullable String firstName,
        @Nullable String honorific, @Nonnull String id, @Nullable String lastName,
        @Nullable Boolean newsletter, @Nullable String phoneNumber,
        @Nullable String phoneNumberExtension, @Nullable String locale,
        @Nullable Boolean passwordChangeRequired, @Nullable String segmentCode,
        @Nullable String subsegmentCode) {
      // A response without __typename or id fails here instead of producing a Customer without a
      // type name or identity.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.email = email;
      this.firstName = firstName;
      this.honorific = honorific;
      // All other fields are stored as given, so null means that value was absent or null in the
      // response.
      this.id = Utils.checkNotNull(id, "id == null");
      this.lastName = lastName;
      this.newsletter = newsletter;
      this.phoneNumber = phoneNumber;
      this.phoneNumberExtension = phoneNumberExtension;
      this.locale = locale;
      this.passwordChangeRequired = passwordChangeRequired;
      this.segmentCode = segmentCode;
      this.subsegmentCode = subsegmentCode;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String email() {
      return this.email;
    }

    public @Nullable String firstName() {
      return this.firstName;
    }

    public @Nullable String honorific() {
      return this.honorific;
    }

    public @Nonnull String id() {
      return this.id;
    }

    public @Nullable String lastName() {
      return this.lastName;
    }

    public @Nullable Boolean newsletter() {
      return this.newsletter;
    }

    public @Nullable String phoneNumber() {
      return this.phoneNumber;
    }

    public @Nullable String phoneNumberExtension() {
      return this.phoneNumberExtension;
    }

    public @Nullable String locale() {
      return this.locale;
    }

    public @Nullable Boolean passwordChangeRequired() {
      return this.passwordChangeRequired;
    }

    public @Nullable String segmentCode() {
      return this.segmentCode;
    }

    public @Nullable String subsegmentCode() {
      return this.subsegmentCode;
    }

    /**
     * Writes the fields in index order, so the output mirrors the selection set.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], __typename);
          writer.writeString(responseFields[1], email);
          writer.writeString(responseFields[2], firstName);
          writer.writeString(responseFields[3], honorific);
          // The cast is needed because writeCustom takes a CustomTypeField, which is what
          // forCustomType built at index 4.
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[4], id);
          writer.writeString(responseFields[5], lastName);
          writer.writeBoolean(responseFields[6], newsletter);
          writer.writeString(responseFields[7], phoneNumber);
          writer.writeString(responseFields[8], phoneNumberExtension);
          writer.writeString(responseFields[9], locale);
          writer.writeBoolean(responseFields[10], passwordChangeRequired);
          writer.writeString(responseFields[11], segmentCode);
          writer.writeString(responseFields[12], subsegmentCode);
        }
      };
    }

    @Override
    public String toString() {
      // Built once on the first call; every later call returns the same string.
      if ($toString == null) {
        $toString = "Customer{"
          + "__typename=" + __typename + ", "
          + "email=" + email + ", "
          + "firstName=" + firstName + ", "
          + "honorific=" + honorific + ", "
          + "id=" + id + ", "
          + "lastName=" + lastName + ", "
          + "newsletter=" + newsletter + ", "
          + "phoneNumber=" + phoneNumber + ", "
          + "phoneNumberExtension=" + phoneNumberExtension + ", "
          + "locale=" + locale + ", "
          + "passwordChangeRequired=" + passwordChangeRequired + ", "
          + "segmentCode=" + segmentCode + ", "
          + "subsegmentCode=" + subsegmentCode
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
        // __typename and id are compared directly because the constructor guarantees they are
        // non-null; the remaining fields use null-safe checks.
        return this.__typename.equals(that.__typename)
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.honorific == null) ? (that.honorific == null) : this.honorific.equals(that.honorific))
         && this.id.equals(that.id)
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.newsletter == null) ? (that.newsletter == null) : this.newsletter.equals(that.newsletter))
         && ((this.phoneNumber == null) ? (that.phoneNumber == null) : this.phoneNumber.equals(that.phoneNumber))
         && ((this.phoneNumberExtension == null) ? (that.phoneNumberExtension == null) : this.phoneNumberExtension.equals(that.phoneNumberExtension))
         && ((this.locale == null) ? (that.locale == null) : this.locale.equals(that.locale))
         && ((this.passwordChangeRequired == null) ? (that.passwordChangeRequired == null) : this.passwordChangeRequired.equals(that.passwordChangeRequired))
         && ((this.segmentCode == null) ? (that.segmentCode == null) : this.segmentCode.equals(that.segmentCode))
         && ((this.subsegmentCode == null) ? (that.subsegmentCode == null) : this.subsegmentCode.equals(that.subsegmentCode));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and then XORs in the next field's hash, with null counting
      // as 0. Field order therefore matters: swapping the email and firstName values usually
      // changes the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (honorific == null) ? 0 : honorific.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (newsletter == null) ? 0 : newsletter.hashCode();
        h *= 1000003;
        h ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
        h *= 1000003;
        h ^= (phoneNumberExtension == null) ? 0 : phoneNumberExtension.hashCode();
        h *= 1000003;
        h ^= (locale == null) ? 0 : locale.hashCode();
        h *= 1000003;
        h ^= (passwordChangeRequired == null) ? 0 : passwordChangeRequired.hashCode();
        h *= 1000003;
        h ^= (segmentCode == null) ? 0 : segmentCode.hashCode();
        h *= 1000003;
        h ^= (subsegmentCode == null) ? 0 : subsegmentCode.hashCode();
        $hashCode = h;
        // The flag is set after $hashCode is stored, so other threads see the flag only once the
        // value is ready.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads every field by its descriptor, in array order, and passes the values to the
     * constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Customer> {
      @Override
      public Customer map(ResponseReader reader) {
        final String __typename = reader.readString(responseFields[0]);
        final String email = reader.readString(responseFields[1]);
        final String firstName = reader.readString(responseFields[2]);
        final String honorific = reader.readString(responseFields[3]);
        // The custom-type read returns Object, and the cast requires the adapter for the ID type
        // to yield a String; anything else throws ClassCastException.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) responseFields[4]);
        final String lastName = reader.readString(responseFields[5]);
        final Boolean newsletter = reader.readBoolean(responseFields[6]);
        final String phoneNumber = reader.readString(responseFields[7]);
        final String phoneNumberExtension = reader.readString(responseFields[8]);
        final String locale = reader.readString(responseFields[9]);
        final Boolean passwordChangeRequired = reader.readBoolean(responseFields[10]);
        final String segmentCode = reader.readString(responseFields[11]);
        final String subsegmentCode = reader.readString(responseFields[12]);
        // The arguments follow the constructor's parameter order. A null __typename or id from the
        // response makes this call throw.
        return new Customer(__typename, email, firstName, honorific, id, lastName, newsletter, phoneNumber, phoneNumberExtension, locale, passwordChangeRequired, segmentCode, subsegmentCode);
      }
    }
  }
}
