/*
 * Sends a BusinessInput as the $business variable and maps the returned business object into a
 * Business value with __typename plus nine nullable string fields. The constructor or the Builder
 * wraps the input in Variables, whose marshaller writes it under the key "business", and the
 * client sends QUERY_DOCUMENT or operationId with it. Data.Mapper reads the top-level business
 * field and hands its body to Business.Mapper, which reads the ten fields by index from
 * Business.$responseFields. That same index order runs through Business.marshaller, and toString,
 * equals and hashCode cover the same ten fields, so adding a field means changing each of them.
 * Data and Business are immutable and cache toString and hashCode after first use.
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
import com.zenmetix.type.BusinessInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Updates the business's contact details or segments; the reply's fields keep the names and
 * order of CustomerMembershipQuery.Business.
 */
public final class UpdateBusinessMutation implements Mutation<UpdateBusinessMutation.Data, UpdateBusinessMutation.Data, UpdateBusinessMutation.Variables> {
  /**
   * The selection lists the same fields, in the same order, as the $responseFields tables below;
   * a field added here also needs an entry there, a read in the Mapper and a write in the
   * marshaller.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateBusiness($business: BusinessInput!) {\n"
      + "  business(input: $business) {\n"
      + "    __typename\n"
      + "    address\n"
      + "    addressDetail\n"
      + "    postalCode\n"
      + "    municipality\n"
      + "    region\n"
      + "    name\n"
      + "    federalBusinessNumber\n"
      + "    segmentCode\n"
      + "    subsegmentCode\n"
      + "  }\n"
      + "}";

  /**
   * Same text as OPERATION_DEFINITION, because the selection has no fragment spreads to append.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * The returned name must match the name after "mutation" in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateBusiness";
    }
  };

  private final UpdateBusinessMutation.Variables variables;

  /**
   * Fails fast on a null input, so Variables never holds a null business.
   */
  public UpdateBusinessMutation(@Nonnull BusinessInput business) {
    Utils.checkNotNull(business, "business == null");
    variables = new UpdateBusinessMutation.Variables(business);
  }

  @Override
  public String operationId() {
    // The SHA-256 of QUERY_DOCUMENT; the two must be edited together.
    return "4efdc0834d9602a57c83e40e487022298ec216bb43aacfb6a69229b0612ba50b";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateBusinessMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateBusinessMutation.Data> responseFieldMapper() {
    // A new mapper per call; its only state is the nested Business.Mapper.
    return new UpdateBusinessMutation.Data.Mapper();
  }

  @Override
  public UpdateBusinessMutation.Data wrapData(UpdateBusinessMutation.Data data) {
    // Data already serves as the caller-facing type, so it is passed through unchanged.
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
   * Collects the single required input; the setter does not check for null, so the check happens
   * once, in build().
   */
  public static final class Builder {
    private @Nonnull BusinessInput business;

    Builder() {
    }

    public Builder business(@Nonnull BusinessInput business) {
      this.business = business;
      return this;
    }

    /**
     * Throws when business(...) was never called or was given null, before any operation is built.
     */
    public UpdateBusinessMutation build() {
      Utils.checkNotNull(business, "business == null");
      return new UpdateBusinessMutation(business);
    }
  }

  /**
   * Exposes the single $business variable both as valueMap for generic access and through
   * marshaller() for the JSON variables object.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull BusinessInput business;

    /**
     * Transient keeps the map out of Java serialization, and the constructor fills it with the one
     * entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull BusinessInput business) {
      this.business = business;
      // The key is the variable name $business from the definition, which is also the name the
      // argument map in Data.$responseFields refers to.
      this.valueMap.put("business", business);
    }

    public @Nonnull BusinessInput business() {
      return business;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers cannot add or replace variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must match the variable name, and BusinessInput writes its own fields through
          // its marshaller.
          writer.writeObject("business", business.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Binds business's "input" argument to the variable named "business", and the true flag lets
     * the reply's business be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("business", "business", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "business")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply's business is null, which the true flag above permits.
     */
    final @Nullable Business business;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Business business) {
      this.business = business;
    }

    public @Nullable Business business() {
      return this.business;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null business is written as an explicit null rather than calling Business's
          // marshaller.
          writer.writeObject($responseFields[0], business != null ? business.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "business=" + business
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
        return ((this.business == null) ? (that.business == null) : this.business.equals(that.business));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Final fields make the unsynchronized memo give the same result on every computation; with
      // business null, h = 1 × 1000003 XOR 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (business == null) ? 0 : business.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Business.Mapper businessFieldMapper = new Business.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader calls businessFieldMapper only when business is a non-null object.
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

  public static class Business {
    /**
     * Index order is the contract shared with Mapper and marshaller: 0 is __typename, 1 to 5 are
     * the address parts, 6 is name, 7 is federalBusinessNumber, 8 and 9 are the two codes. Only
     * entry 0 carries false, so it is the only field the reader treats as required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("addressDetail", "addressDetail", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("postalCode", "postalCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("municipality", "municipality", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("region", "region", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("federalBusinessNumber", "federalBusinessNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("segmentCode", "segmentCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subsegmentCode", "subsegmentCode", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The one field the constructor rejects when null; the other nine fields keep a null from the
     * reply as is.
     */
    final @Nonnull String __typename;

    final @Nullable String address;

    final @Nullable String addressDetail;

    final @Nullable String postalCode;

    final @Nullable String municipality;

    final @Nullable String region;

    final @Nullable String name;

    final @Nullable String federalBusinessNumber;

    final @Nullable String segmentCode;

    final @Nullable String subsegmentCode;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The parameters follow the table's order, and Mapper passes them positionally, so swapping
     * two parameters of the same String type would compile but silently exchange their values.
     */
    public Business(@Nonnull String __typename, @Nullable String address,
        @Nullable String addressDetail, @Nullable String postalCode, @Nullable String municipality,
        @Nullable String region, @Nullable String name, @Nullable String federalBusinessNumber,
        @Nullable String segmentCode, @Nullable String subsegmentCode) {
      // checkNotNull returns its argument, so the check and the assignment happen in one step.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.address = address;
      this.addressDetail = addressDetail;
      this.postalCode = postalCode;
      this.municipality = municipality;
      this.region = region;
      this.name = name;
      this.federalBusinessNumber = federalBusinessNumber;
      this.segmentCode = segmentCode;
      this.subsegmentCode = subsegmentCode;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public @Nullable String address() {
      return this.address;
    }

    public @Nullable String addressDetail() {
      return this.addressDetail;
    }

    public @Nullable String postalCode() {
      return this.postalCode;
    }

    public @Nullable String municipality() {
      return this.municipality;
    }

    public @Nullable String region() {
      return this.region;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String federalBusinessNumber() {
      return this.federalBusinessNumber;
    }

    public @Nullable String segmentCode() {
      return this.segmentCode;
    }

    public @Nullable String subsegmentCode() {
      return this.subsegmentCode;
    }

    /**
     * Writes indices 0 to 9 in order, and each call takes its descriptor from the table, so the
     * output key comes from $responseFields rather than from the variable name.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], address);
          writer.writeString($responseFields[2], addressDetail);
          writer.writeString($responseFields[3], postalCode);
          writer.writeString($responseFields[4], municipality);
          writer.writeString($responseFields[5], region);
          writer.writeString($responseFields[6], name);
          writer.writeString($responseFields[7], federalBusinessNumber);
          writer.writeString($responseFields[8], segmentCode);
          writer.writeString($responseFields[9], subsegmentCode);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after the first call; a null field prints as "null", so it cannot be told apart
        // from the string "null".
        $toString = "Business{"
          + "__typename=" + __typename + ", "
          + "address=" + address + ", "
          + "addressDetail=" + addressDetail + ", "
          + "postalCode=" + postalCode + ", "
          + "municipality=" + municipality + ", "
          + "region=" + region + ", "
          + "name=" + name + ", "
          + "federalBusinessNumber=" + federalBusinessNumber + ", "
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
      if (o instanceof Business) {
        Business that = (Business) o;
        // __typename needs no null guard because the constructor rejects null, but each of the
        // other nine fields is compared null-aware, so nulls in the same places still count as
        // equal.
        return this.__typename.equals(that.__typename)
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address))
         && ((this.addressDetail == null) ? (that.addressDetail == null) : this.addressDetail.equals(that.addressDetail))
         && ((this.postalCode == null) ? (that.postalCode == null) : this.postalCode.equals(that.postalCode))
         && ((this.municipality == null) ? (that.municipality == null) : this.municipality.equals(that.municipality))
         && ((this.region == null) ? (that.region == null) : this.region.equals(that.region))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.federalBusinessNumber == null) ? (that.federalBusinessNumber == null) : this.federalBusinessNumber.equals(that.federalBusinessNumber))
         && ((this.segmentCode == null) ? (that.segmentCode == null) : this.segmentCode.equals(that.segmentCode))
         && ((this.subsegmentCode == null) ? (that.subsegmentCode == null) : this.subsegmentCode.equals(that.subsegmentCode));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The running value is multiplied by 1000003 before each XOR and wraps on int overflow, so
      // field order matters and a null field contributes 0. Worked example: the first step gives 1
      // × 1000003 = 1000003, then XOR with __typename's hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (addressDetail == null) ? 0 : addressDetail.hashCode();
        h *= 1000003;
        h ^= (postalCode == null) ? 0 : postalCode.hashCode();
        h *= 1000003;
        h ^= (municipality == null) ? 0 : municipality.hashCode();
        h *= 1000003;
        h ^= (region == null) ? 0 : region.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (federalBusinessNumber == null) ? 0 : federalBusinessNumber.hashCode();
        h *= 1000003;
        h ^= (segmentCode == null) ? 0 : segmentCode.hashCode();
        h *= 1000003;
        h ^= (subsegmentCode == null) ? 0 : subsegmentCode.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Business> {
      @Override
      public Business map(ResponseReader reader) {
        // Each read must use the index of its own field; reading index 8 into subsegmentCode, for
        // example, would silently swap the two codes.
        final String __typename = reader.readString($responseFields[0]);
        final String address = reader.readString($responseFields[1]);
        final String addressDetail = reader.readString($responseFields[2]);
        final String postalCode = reader.readString($responseFields[3]);
        final String municipality = reader.readString($responseFields[4]);
        final String region = reader.readString($responseFields[5]);
        final String name = reader.readString($responseFields[6]);
        final String federalBusinessNumber = reader.readString($responseFields[7]);
        final String segmentCode = reader.readString($responseFields[8]);
        final String subsegmentCode = reader.readString($responseFields[9]);
        // The arguments follow the constructor's parameter order, which matches the table's index
        // order.
        return new Business(__typename, address, addressDetail, postalCode, municipality, region, name, federalBusinessNumber, segmentCode, subsegmentCode);
      }
    }
  }
}
